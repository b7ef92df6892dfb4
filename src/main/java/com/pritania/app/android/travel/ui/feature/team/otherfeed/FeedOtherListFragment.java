/*
 * Shows one team's list of feed entries of a single numeric type, which newInstance passes in
 * along with the team's BundleArguments. onActivityCreated reads the arguments and sets the
 * toolbar title from the type. It then wires the adapter, the divider and both refresh paths to a
 * fragment-scoped TeamViewModel, asks that view model for the team's entries of the type, and
 * observes the result. Each result is pushed into the binding and drives the swipe spinner; on
 * success it fills the adapter or flags the empty state. Tapping a row stores its issue id in the
 * shared arguments and opens a detail screen chosen by team role.
 */
package com.pritania.app.android.travel.ui.feature.team.otherfeed;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.OtherFeedBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;

import java.util.Collections;

import javax.inject.Inject;

/**
 * 其它类型的列表，复习，通知，公告
 */
public class FeedOtherListFragment extends Fragment implements AppBindings {

    /**
     * Binding component tied to this fragment; it is passed both to the layout inflation and to
     * the row adapter.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    /**
     * Set in onCreateView and read by every later setup step and by the result observer.
     */
    FragmentValueHolder<OtherFeedBinding> bindingHolder;

    /**
     * Set in setupList; observeFeed reads it, so setupList has to run first.
     */
    FragmentValueHolder<FeedOtherListAdapter> adapterHolder;

    @Inject
    ScreenNavigator navigator;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private TeamViewModel viewModel;

    private BundleArguments teamArguments;

    /**
     * Key under which newInstance stores the feed type and onActivityCreated reads it back.
     */
    private static String feedTypeKey = "arg_feed_type";

    /**
     * Stays 0 when no arguments were set, and 0 matches none of the toolbar cases.
     */
    private int feedType;

    private boolean initialLoad = true;

    /**
     * Stores the team context under "team_context" and the type under feedTypeKey;
     * onActivityCreated reads them back with the same keys, so the two places must stay in step.
     */
    public static FeedOtherListFragment newInstance(BundleArguments teamContext, int feedType) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamContext);
        args.putInt(feedTypeKey, feedType);
        FeedOtherListFragment fragment = new FeedOtherListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with bindingComponent and not attached to container; the returned root is
        // attached by the fragment manager.
        OtherFeedBinding binding = DataBindingUtil.inflate(inflater, R.layout.feed_other_list_fragment, container, false, bindingComponent);
        this.bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
            feedType = getArguments().getInt(feedTypeKey);
            timber.log.Timber.d(teamArguments.toString());
        }

        // Order matters: setupToolbar needs feedType from the arguments, and observeFeed needs the
        // viewModel and adapterHolder that setupList creates.
        setupToolbar();

        setupList();

        observeFeed();
    }

    private void setupToolbar() {
        // Each known type picks its own title string, e.g. 100101 selects post_title_notice; any
        // other value, including 0, leaves the title empty.
        String toolbarTitle = "";
        if (feedType == 100100) {
            toolbarTitle = getString(R.string.post_title_homework);
        }
        if (feedType == 100101) {
            toolbarTitle = getString(R.string.post_title_notice);
        }
        if (feedType == 100102) {
            toolbarTitle = getString(R.string.post_title_announcement);
        }
        ToolbarConfig toolbarConfig = new ToolbarConfig(toolbarTitle, true);
        bindingHolder.getValue().setItem(toolbarConfig);

        // The left toolbar button pops the fragment back stack rather than finishing the activity.
        bindingHolder.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timber.log.Timber.d("----- 点击返回");
                getFragmentManager().popBackStack();
            }
        });
    }

    private void setupList() {
        // Scoped to this fragment, so the TeamViewModel lives as long as this fragment's view
        // model store and is not shared with the hosting activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        final FeedOtherListAdapter adapter = new FeedOtherListAdapter(this.bindingComponent, bean -> {
            timber.log.Timber.d(bean.toString());
            // The issue id is written into the shared teamArguments object before navigating, so
            // the detail screen receives it through those same arguments.
            teamArguments.setIssueId(bean.getIssueId());
            // team role 2 opens the plain detail view, any other role the managing one
            if (teamArguments.getTeamRole() == 2) {
                navigator.showFeedDetail(teamArguments, bean.getIssueType());
            } else {
                navigator.showFeedDetailsManage(teamArguments, bean.getIssueType());
            }
        });
        adapterHolder = new FragmentValueHolder<>(this, adapter);
        bindingHolder.getValue().otherFeedList.setAdapter(adapter);

        LeftPaddingDividerItemDecoration decoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setVerticalPaddingLeft(SizeUtils.dp2px(75.0f));
        bindingHolder.getValue().otherFeedList.addItemDecoration(decoration);

        // Pull-to-refresh and the binding's Refreshable presenter both call refreshIssueType, so a
        // swipe and a retry from the layout take the same path.
        bindingHolder.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refreshIssueType();
            }
        });

        bindingHolder.getValue().setPresenter(new Refreshable() {
            @Override
            public void refresh() {
                viewModel.refreshIssueType();
            }
        });
    }

    private void observeFeed() {
        // Without team arguments nothing is requested or observed, and the list stays empty.
        if (teamArguments != null) {
            viewModel.requestIssueType(teamArguments.getTeamId(), feedType);
            viewModel.getIssueTypeResult().observe(this, resource -> {
                bindingHolder.getValue().setResource(resource);

                // The spinner mirrors the resource: it is on only while LOADING, so both SUCCESS
                // and failure stop it.
                if (resource.status == Status.LOADING) {
                    bindingHolder.getValue().refreshLayout.setRefreshing(true);
                } else {
                    bindingHolder.getValue().refreshLayout.setRefreshing(false);
                }

                if (resource.status == Status.SUCCESS) {
                    if (resource.data != null) {
                        timber.log.Timber.d(" ,teamId: %s, size:%s", teamArguments.getTeamId(), resource.data.getTotals());
                        // A positive total clears the empty flag and shows the rows, e.g. totals 3
                        // gives hasCourses false and three rows; a total of 0 empties the adapter
                        // and sets hasCourses true.
                        if (resource.data.getTotals() > 0) {
                            bindingHolder.getValue().setHasCourses(false);
                            adapterHolder.getValue().setItems(resource.data.getRows());
                        } else {
                            adapterHolder.getValue().setItems(Collections.emptyList());
                            bindingHolder.getValue().setHasCourses(true);
                        }
                    } else {
                        // Success without data only raises the empty flag; the adapter keeps
                        // whatever items it already had.
                        bindingHolder.getValue().setHasCourses(true);
                    }
                }
            });
        }
    }

}
