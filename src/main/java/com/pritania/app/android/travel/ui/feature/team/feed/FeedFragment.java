/*
 * Shows a team's screen as a pager of two child fragments, a news page and an archive page, under
 * a tab strip and a toolbar titled with the team name. newInstance stores the team in the
 * arguments. onCreateView inflates the binding and keeps it in a FragmentValueHolder.
 * onActivityCreated then reads the team back, wires the toolbar and buttons, and builds the pager,
 * so it needs both the arguments and the binding. The presenter is set from outside through
 * FeedFragmentInjector and is used only when the settings or upload-list buttons are tapped.
 */
package com.pritania.app.android.travel.ui.feature.team.feed;

import android.arch.lifecycle.ViewModelProvider;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.databinding.FeedListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsFragment;
import com.pritania.app.android.travel.vo.ToolbarConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A team's screen: its feed and its files as two tabs, the team's settings behind the toolbar's
 * menu button, and the upload list behind the button shown on the files tab.
 */
public class FeedFragment extends Fragment implements AppBindings {

    /**
     * Set by FeedFragmentInjector.injectPresenter; read only inside the click listeners, so it
     * must be in place before those buttons are tapped.
     */
    ScreenNavigator presenter;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Filled in onCreateView and read in onActivityCreated, which runs after it.
     */
    FragmentValueHolder<FeedListBinding> binding;
    /**
     * Passed to DataBindingUtil.inflate as the binding component for this fragment's layout.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    private BundleArguments teamArguments;

    /**
     * The team goes under "team_context" and the list under "team_list"; onActivityCreated reads
     * only "team_context", so the fragment needs to be built here to have its team.
     */
    public static FeedFragment newInstance(BundleArguments teamArguments, ArrayList<BundleArguments> teamList) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamArguments);
        args.putParcelableArrayList("team_list", teamList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedListBinding feedBinding = DataBindingUtil.inflate(inflater, R.layout.feed_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, feedBinding);
        return feedBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null unless newInstance set it, so this line relies on the fragment
        // having been built there.
        teamArguments = getArguments().getParcelable("team_context");
        FeedListBinding views = binding.getValue();

        ToolbarConfig toolbarConfig = new ToolbarConfig(teamArguments.getTeamName(), true);
        toolbarConfig.setShowMenu(true);
        toolbarConfig.setMenuIconRes(R.drawable.ico_team_more);
        views.setFeedDetailVo(toolbarConfig);
        // Teacher mode is true only for role value 1; any other role turns it off.
        views.setTeacherMode(teamArguments.getTeamRole() == 1);
        // Back pops the fragment manager's back stack, leaving this screen.
        views.toolbar.leftButton.setOnClickListener(v -> getFragmentManager().popBackStack());
        views.toolbar.rightButton.setOnClickListener(v -> presenter.showSettings(teamArguments));
        views.ibtnGotoUploadList.setOnClickListener(v -> presenter.showArchiveUploadList(teamArguments));

        List<Fragment> pages = Arrays.asList(NewsFragment.newInstance(teamArguments), ArchiveFragment.newInstance(teamArguments));
        List<String> titles = Arrays.asList(getString(R.string.feed_tab_news), getString(R.string.feed_tab_archive));
        // Both badge counts are 0, and FeedFragmentPagerAdapter draws a badge only for counts
        // above 0, so neither tab shows one.
        FeedFragmentPagerAdapter pagerAdapter = new FeedFragmentPagerAdapter(getActivity(), getChildFragmentManager(),
                pages, titles, Arrays.asList(0, 0));
        views.feedViewPager.setAdapter(pagerAdapter);
        views.feedTabLayout.setupWithViewPager(views.feedViewPager);
        // Page 1 is the archive tab, and the upload button is shown only there. This sets it for
        // the starting page, because the listener below reacts only to later page changes.
        views.ibtnGotoUploadList.setVisibility(views.feedViewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
        views.feedViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                views.ibtnGotoUploadList.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
