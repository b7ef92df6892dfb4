package com.pritania.app.android.travel.ui.feature.home;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.api.Summary.AllNavigationSummary;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.MainActivityBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.livedata.ScopedEventBus;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.TabPagerAdapter;
import com.pritania.app.android.travel.ui.feature.mine.MineFragment;
import com.pritania.app.android.travel.ui.feature.team.TeamFragment;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskListFragment;
import com.pritania.app.android.travel.ui.widget.BadgeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The logged-in first screen: the tab screens (teams, letters, tour news, tasks, mine) in a pager
 * under a bottom navigation. The first of my teams is the current team: its id, my member id in it
 * and its role go into OnlineClassApp.launchTimestamp, launchElapsed and initCount (1 = leader),
 * which the tabs read, and they are set again when tour news switches the team (ScopedEventBus
 * key 0). The tabs are made once that team is known.
 */
public class HomeFragment extends Fragment implements AppBindings {

    ScreenNavigator tabController;
    ViewModelProvider.Factory viewModelFactory;

    FragmentValueHolder<MainActivityBinding> binding;
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    private TeamViewModel viewModel;
    private List<String> tabTitles;
    private List<Fragment> tabFragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        // Observed with the fragment, not its view, as owner: coming back from the back stack
        // replays nothing, so a team chosen since is kept.
        viewModel.getSimpleTeams().observe(this, teams -> {
            if (teams != null && !teams.isEmpty()) {
                selectTeam(teams.get(0));
            }
            createTabs(teams);
            showTabs();
        });
        viewModel.getMemberResult().observe(this, result -> {
            if (result.status == Status.SUCCESS && result.data != null && result.data.getMemberId() != null) {
                OnlineClassApp.launchElapsed = result.data.getMemberId();
                viewModel.requestSummary(OnlineClassApp.launchElapsed);
            }
        });
        viewModel.getSummaryResult().observe(this, result -> {
            if (result.status == Status.SUCCESS && result.data != null && binding.getValue() != null) {
                showBadges(result.data);
            }
        });
        // The push device id that registration posts goes to the server for the user logged in.
        LiveDataBus.observe(0, this, value -> {
            if (value instanceof AuthBean) {
                viewModel.requestAuth((AuthBean) value);
            }
        });
        viewModel.getAuthResult().observe(this, result -> { });
        ScopedEventBus.observeKeyed(0, this, value -> {
            if (value instanceof SimpleTeamEntity) {
                selectTeam((SimpleTeamEntity) value);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivityBinding homeBinding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false, bindingComponent);
        homeBinding.setFragment(this);
        binding = new FragmentValueHolder<>(this, homeBinding);
        return homeBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabTitles = Arrays.asList(getString(R.string.team_title), getString(R.string.tour_chat_list),
                getString(R.string.home_tab_tour), getString(R.string.tour_task), getString(R.string.home_tab_mine));
        MainActivityBinding views = binding.getValue();
        views.bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        Menu menu = views.bottomNav.getMenu();
        for (int i = 0; i < tabTitles.size(); i++) {
            menu.add(Menu.NONE, i, i, tabTitles.get(i));
        }
        views.bottomNav.setOnNavigationItemSelectedListener(item -> {
            views.viewPager.setCurrentItem(item.getItemId());
            return true;
        });
        views.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                views.bottomNav.getMenu().getItem(position).setChecked(true);
            }
        });
        // A view made again after the back stack gets the tabs made before.
        if (tabFragments != null) {
            showTabs();
            viewModel.requestSummary(OnlineClassApp.launchElapsed);
        }
    }

    /**
     * The unread counts of the letters, tour news and tasks tabs, each on a badge at the top right
     * of its item; a badge shows only while its count is above 0.
     */
    private void showBadges(AllNavigationSummary summary) {
        int[] counts = {0, summary.getMessageHasNoRead(), summary.getArticleHasNoRead(), summary.getTaskHasNoRead(), 0};
        ViewGroup items = (ViewGroup) binding.getValue().bottomNav.getChildAt(0);
        for (int i = 0; i < items.getChildCount() && i < counts.length; i++) {
            ViewGroup item = (ViewGroup) items.getChildAt(i);
            View last = item.getChildAt(item.getChildCount() - 1);
            BadgeView badge = last instanceof BadgeView ? (BadgeView) last : null;
            if (badge == null) {
                badge = new BadgeView(getContext());
                badge.setBadgeMargin(0, 2, 12, 0);
                badge.setTextSize(10);
                item.addView(badge);
            }
            badge.setText(String.valueOf(counts[i]));
            badge.setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void selectTeam(SimpleTeamEntity team) {
        OnlineClassApp.launchTimestamp = team.getId();
        OnlineClassApp.initCount = team.getRole();
        // My member id in the team comes with its member info.
        viewModel.requestTeam(team.getId());
    }

    private void createTabs(List<SimpleTeamEntity> teams) {
        TeamFragment teamFragment = new TeamFragment();
        Bundle teamArgs = new Bundle();
        teamArgs.putString("param1", tabTitles.get(0));
        teamFragment.setArguments(teamArgs);

        BundleArguments tourArguments = currentTeam(teams);
        tourArguments.setTeamList(teams);
        tourArguments.setFeedNewsType(102102);

        tabFragments = new ArrayList<>();
        tabFragments.add(teamFragment);
        tabFragments.add(LetterFragment.newInstance(currentTeam(teams)));
        tabFragments.add(TourNewsFragment.newInstance(tourArguments, null));
        tabFragments.add(TaskListFragment.newInstance(currentTeam(teams)));
        tabFragments.add(new MineFragment());
    }

    /**
     * A new arguments object for each tab, as some tabs change theirs.
     */
    private BundleArguments currentTeam(List<SimpleTeamEntity> teams) {
        String teamName = teams != null && !teams.isEmpty() ? teams.get(0).getName() : null;
        return new BundleArguments(OnlineClassApp.launchTimestamp, teamName, OnlineClassApp.initCount);
    }

    private void showTabs() {
        MainActivityBinding views = binding.getValue();
        views.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles));
        // A tab chosen while the tabs were still loading opens now.
        views.viewPager.setCurrentItem(views.bottomNav.getSelectedItemId());
    }
}
