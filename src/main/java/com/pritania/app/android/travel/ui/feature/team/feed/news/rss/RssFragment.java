package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.RssTabBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.feed.FeedFragmentPagerAdapter;
import com.pritania.app.android.travel.ui.widget.BadgeView;
import com.pritania.app.android.travel.vo.ToolbarConfig;

import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements AppBindings {

    ScreenNavigator navigator;
    ViewModelProvider.Factory viewModelFactory;
    FragmentValueHolder<RssTabBinding> binding;
    private BundleArguments arguments;
    private FragmentValueHolder<List<String>> tabTitles;
    private FragmentValueHolder<List<Fragment>> tabFragments;
    private FragmentValueHolder<List<Integer>> badgeCounts;
    private FragmentValueHolder<FeedFragmentPagerAdapter> pagerAdapter;
    private FragmentValueHolder<List<BadgeView>> badgeViews;
    private int unreadTotal = 0;
    private NewRssViewModel viewModel;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    public static RssFragment newInstance(BundleArguments arguments){
        RssFragment rssFragment = new RssFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context",arguments);
        rssFragment.setArguments(bundle);
        return rssFragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {

        RssTabBinding tabBinding = DataBindingUtil.inflate(inflater, R.layout.feed_news_rss_fragment, container, false,bindingComponent);
        binding = new FragmentValueHolder<>(this,tabBinding);
        return tabBinding.getRoot();
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments()!=null){
            arguments =  getArguments().getParcelable("team_context");
        }
        setupHeader();
        setupTabTitles();
        setupViewPager();
    }

    private void setupHeader() {
        ToolbarConfig config = new ToolbarConfig(arguments.getTeamName(), true);
        binding.getValue().setItem(config);
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timber.log.Timber.d("----- 点击返回");
                getFragmentManager().popBackStack();
            }
        });
    }

    private void setupTabTitles() {
        tabTitles = new FragmentValueHolder<>(this,new ArrayList<>());
        badgeCounts = new FragmentValueHolder<>(this,new ArrayList<>());
        tabFragments = new FragmentValueHolder<>(this,new ArrayList<>());

        tabTitles.getValue().add(getResources().getString(R.string.feed_rss_tab_layout_title_info));
        tabTitles.getValue().add(getResources().getString(R.string.feed_rss_tab_layout_title_comment));
        badgeCounts.getValue().add(0);
        badgeCounts.getValue().add(0);
        for (int idx = 0; idx < tabTitles.getValue().size(); idx++) {
            tabFragments.getValue().add(NewRssFragment.newInstance(arguments,idx));
        }
    }

    private void setupViewPager() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewRssViewModel.class);
        pagerAdapter = new FragmentValueHolder<>(this,new FeedFragmentPagerAdapter(
                getActivity(),
                getChildFragmentManager(),
                tabFragments.getValue(),
                tabTitles.getValue(),
                badgeCounts.getValue()));
        binding.getValue().viewPager.setAdapter(pagerAdapter.getValue());
        binding.getValue().tabLayout.setupWithViewPager(binding.getValue().viewPager);
        binding.getValue().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                timber.log.Timber.d(" onTabSelected------ tab pos:%s", tab.getPosition());
                if(tab.getPosition()==1) {
                    onCommentTabEntered();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                timber.log.Timber.d(" onTabUnselected------ tab pos:%s", tab.getPosition());
                if(tab.getPosition()==0) {
                    onInfoTabLeft();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                timber.log.Timber.d(" onTabReselected------ tab pos:%s", tab.getPosition());
            }
        });
        setupBadges();
        refreshTabViews();
        observeBadgeCounts();
    }

    private void setupBadges() {
        if(badgeViews==null){
            badgeViews = new FragmentValueHolder<>(this,new ArrayList<>());
            // 初始化所有 badge
            for (int idx = 0; idx < tabFragments.getValue().size(); idx++) {
                BadgeView badgeView = new BadgeView(getContext());
                badgeView.setBadgeMargin(0, 6, 10, 0);
                badgeView.setTextSize(10);
                badgeViews.getValue().add(badgeView);
            }
        }
    }

    private void refreshTabViews() {
        TabLayout tabLayout = binding.getValue().tabLayout;
        for (int idx = 0; idx < tabFragments.getValue().size(); idx++) {
            TabLayout.Tab tab = tabLayout.getTabAt(idx);
            View tabView = tab.getCustomView();
            // detach the old custom view before a new one is set
            if (tabView != null) {
                ViewParent parent = tabView.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(tabView);
                }
            }
            View newTabView = pagerAdapter.getValue().createTabView(idx);
            tab.setCustomView(newTabView);
        }

        int pos = tabLayout.getSelectedTabPosition();
        tabLayout.getTabAt(pos).getCustomView().setSelected(true);
    }

    private void observeBadgeCounts() {
        if(arguments!=null){
            viewModel.requestNewMsgCount(arguments.getTeamId());
            viewModel.getNewMsgCount().observe(this,(resource -> {
                if (resource.status == Status.SUCCESS) {
                   badgeCounts.getValue().set(0,resource.data.getTotalMsg());
                   timber.log.Timber.d("----- mBadgeCountList 0 :%s",badgeCounts.getValue().get(0));
                   refreshTabViews();
                   onInfoTabLeft();
                   unreadTotal = resource.data.getTotalMsg();
                }
            }));
            // the mark-read calls run only while their results are observed
            viewModel.getMarkInfoResult().observe(this, resource -> { });
            viewModel.getActionError().observe(this, resource -> { });
            viewModel.getUnreadCount().observe(this,(resource -> {
                if (resource.status == Status.SUCCESS) {
                   badgeCounts.getValue().set(1,resource.data.getTotalMsg());
                   refreshTabViews();
                   if (0 == unreadTotal && resource.data.getTotalMsg() > 0) {
                       binding.getValue().viewPager.setCurrentItem(1);
                       binding.getValue().tabLayout.getTabAt(1).select();
                       onCommentTabEntered();
                   }
                }
            }));
        }
    }


    private void onInfoTabLeft() {
        viewModel.requestMarkInfoRead(arguments.getTeamId());
    }

    /**
     *  Rss 评论页被查看
     */
    private void onCommentTabEntered() {
        viewModel.requestMarkRead(arguments.getTeamId());
    }
}
