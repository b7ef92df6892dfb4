/*
 * Shows a paged list of tour messages that can switch between dynamics and notices. The remind
 * switch decides which adapter the RecyclerView holds and which view model load requestData calls.
 * Page 1 is requested on resume, on pull-to-refresh, from the empty-state refresh and on switch
 * changes, while the endless scroll listener asks loadMoreData for later pages. observeData
 * follows both result streams: on success each one stores totalPages, merges rows into its own
 * list and gives the adapter clones. currentPage, loadMore and showDynamic are written before a
 * request and read by the observers, so a response is handled against the page and list last
 * requested.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.MessageListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.TourDynamicBean;
import com.pritania.app.android.travel.data.model.api.TourDynamicEntity;
import com.pritania.app.android.travel.data.model.api.TourNoticeBean;
import com.pritania.app.android.travel.data.model.api.TourNoticeEntity;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.EndlessRecyclerViewScrollListener;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.widget.EzSwitchButton;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.vo.CommonRvItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The UI controller for the message list screen.
 */
public class MessageListFragment extends Fragment implements AppBindings {
    /**
     * Package-private so they can be assigned from outside. viewModelFactory must be set before
     * onViewCreated and screenNavigator before any row is tapped.
     */
    FragmentValueHolder<MessageListBinding> bindingHolder;
    ViewModelProvider.Factory viewModelFactory;
    UserRepository userRepository;
    /**
     * The observers reach the adapters through these holders; the plain adapter fields are used
     * when swapping the RecyclerView adapter.
     */
    FragmentValueHolder<DynamicAdapter> dynamicAdapterHolder;
    FragmentValueHolder<NoticeAdapter> noticeAdapterHolder;
    ScreenNavigator screenNavigator;
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    private TourViewModel viewModel;
    private DynamicAdapter dynamicAdapter;
    private NoticeAdapter noticeAdapter;
    /**
     * Created in onCreateView around layoutManager. requestData resets it for every request that
     * is not a load-more.
     */
    private FragmentValueHolder<EndlessRecyclerViewScrollListener> scrollListenerHolder;
    private LinearLayoutManager layoutManager;
    private LoadingDialog loadingDialog;
    /**
     * Rows gathered across pages for the dynamics list; the adapter only ever receives clones of
     * them.
     */
    private List<TourDynamicBean> dynamicItems = new ArrayList<>();
    private List<TourNoticeBean> noticeItems = new ArrayList<>();
    /**
     * Starts true to match dynamicAdapter, which is attached first. The remind switch listener
     * keeps it in step with the switch, and onViewStateRestored once the switch is restored.
     */
    private boolean showDynamic = true;
    /**
     * One-based page of the last request. The observers clear the stored list only when this is 1.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response; loadMoreData compares against it.
     */
    private int totalPages = 1;
    /**
     * True while a next-page request is running. In that case the LOADING state shows the
     * load-more footer instead of the refresh spinner.
     */
    private boolean loadMore = false;

    public static MessageListFragment newInstance(BundleArguments arguments) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MessageListBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.tour_message_list_fragment, container, false, bindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);
        layoutManager = new LinearLayoutManager(getContext());

        EndlessRecyclerViewScrollListener scrollListener =
                new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // Passes the listener's page number on; loadMoreData decides whether
                        // another page exists.
                        loadMoreData(page);
                    }
                };
        scrollListenerHolder = new FragmentValueHolder<>(this, scrollListener);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so the notice and dynamic LiveData persist across configuration
        // changes of this fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        timber.log.Timber.i("==== onViewCreated!");
        setupToolbar();
        // Each tap builds new arguments with launchTimestamp as team id. The avatar is domain,
        // File.separator, avatar and a fixed query suffix; on Android a domain "d" and avatar "a"
        // give "d/a" followed by the suffix. The read flag is passed as an int.
        dynamicAdapter = new DynamicAdapter(bindingComponent, bean -> {
            timber.log.Timber.d("----- click dynamic %s", bean.toString());
            BundleArguments arguments = new BundleArguments();
            arguments.setTeamId(OnlineClassApp.launchTimestamp);
            arguments.setIssueId(bean.getIssueId());
            arguments.setAvatar(bean.getDomain() + File.separator + bean.getAvatar() + "?imageView2/1/w/100/h/100");
            arguments.setTimelineId(bean.getTimelineId());
            arguments.setIsRead(bean.getIsRead().intValue());
            screenNavigator.showTourNewsDetail(arguments);
        });
        dynamicAdapterHolder = new FragmentValueHolder<>(this, dynamicAdapter);
        noticeAdapter = new NoticeAdapter(bindingComponent, bean -> {
            // Only unread notices (read flag 0) call searchKeyword, with the timeline id as a
            // string, to mark them read. Navigation happens either way.
            if (bean.getIsRead() == 0) {
                viewModel.searchKeyword(String.valueOf(bean.getTimelineId()));
            }
            BundleArguments arguments = new BundleArguments();
            arguments.setTeamId(OnlineClassApp.launchTimestamp);
            arguments.setIssueId(bean.getIssueId());
            arguments.setAvatar(bean.getDomain() + File.separator + bean.getAvatar() + "?imageView2/1/w/100/h/100");
            screenNavigator.showTourNewsDetail(arguments);
        });
        noticeAdapterHolder = new FragmentValueHolder<>(this, noticeAdapter);

        // The dynamics adapter goes in first, to match showDynamic's initial true.
        // onViewStateRestored may swap it once the switch state is known.
        bindingHolder.getValue().teamList.setAdapter(dynamicAdapter);
        LeftPaddingDividerItemDecoration decoration = new LeftPaddingDividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        // The divider is inset 65dp from the left, converted to pixels for the current screen.
        decoration.setVerticalPaddingLeft(SizeUtils.dp2px(65));
        bindingHolder.getValue().teamList.addItemDecoration(decoration);
        bindingHolder.getValue().teamList.setLayoutManager(layoutManager);
        bindingHolder.getValue().teamList.setHasFixedSize(true);
        bindingHolder.getValue().teamList
                .addOnScrollListener(scrollListenerHolder.getValue());
        // Empty-state content bound to the layout: a text and an icon.
        CommonRvItem noteItem = new CommonRvItem(getString(R.string.msg_remind_is_empty));
        noteItem.setIconRes(R.drawable.ic_empty_remind);
        noteItem.setShowIcon(true);
        bindingHolder.getValue().setItem(noteItem);
        // Binding flag that the observers set to true when the list on screen has no rows and to
        // false otherwise. It starts false.
        bindingHolder.getValue().setSwitchOn(false);
        // Pull-to-refresh and the empty-state refresh both make a fresh page 1 request, which also
        // resets endless scrolling.
        bindingHolder.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestData(false, 1);
            }
        });
        bindingHolder.getValue().setListener(new Refreshable() {
            @Override
            public void refresh() {
                requestData(false, 1);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The switch gets its saved state back only now, after onViewCreated set the dynamics
        // adapter; the list shown follows the switch, as requestData does.
        showDynamic = bindingHolder.getValue().remindSwitch.isChecked();
        bindingHolder.getValue().teamList.setAdapter(showDynamic ? dynamicAdapter : noticeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and resubscribes. observeData removes earlier observers
        // first, so repeated resumes leave one observer per LiveData.
        requestData(false, 1);
        observeData();
    }

    private void setupToolbar() {
        ToolbarConfig config = new ToolbarConfig(getString(R.string.tour_message), true);
        bindingHolder.getValue().setTeam(config);

        bindingHolder.getValue().toolbar.leftButton.setOnClickListener(v -> {
            getFragmentManager().popBackStack();
        });

        // Paging is reset and the adapter swapped before the request, so the response is merged as
        // page 1 into the list now on screen.
        bindingHolder.getValue().remindSwitch.setListener(new EzSwitchButton.SwitchListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                currentPage = 1;
                totalPages = 1;
                showDynamic = isChecked;
                if (isChecked) {
                    bindingHolder.getValue().teamList.setAdapter(dynamicAdapter);
                } else {
                    bindingHolder.getValue().teamList.setAdapter(noticeAdapter);
                }
                requestData(false, currentPage);
            }
        });
    }

    /**
     * With totalPages 3, page 1 sets currentPage to 2 and requests it, and page 2 requests 3. Page
     * 3 makes no request, clears loadMore and hides the footer.
     */
    private void loadMoreData(int page) {
        timber.log.Timber.e(" loadMoreDataFromApi  ---------- pageIndex:%s, mTotalPage:%s",
                page,
                totalPages);
        if (page < totalPages) {
            currentPage = page + 1;
            requestData(true, currentPage);
        } else {
            loadMore = false;
            bindingHolder.getValue().setLoadMore(false);
        }
    }

    private void observeData() {
        // Observers are removed before observing again so that each onResume does not add a
        // duplicate.
        viewModel.getKeywordResult().removeObservers(this);
        viewModel.getNotices().removeObservers(this);
        viewModel.getDynamics().removeObservers(this);
        // Observed so that the read mark of a tapped notice (searchKeyword) is sent.
        viewModel.getKeywordResult().observe(this, result -> { });
        viewModel.getNotices().observe(this, resource -> {
            // The state is bound for every status, before the status branches.
            bindingHolder.getValue().setState(resource);
            if (resource.status == Status.LOADING) {
                bindingHolder.getValue().setLoadMore(loadMore);
                bindingHolder.getValue().refreshLayout.setRefreshing(!loadMore);
            } else {
                bindingHolder.getValue().refreshLayout.setRefreshing(false);
                bindingHolder.getValue().setLoadMore(false);
                if (resource.status == Status.SUCCESS) {
                    // The flag changes only while notices are shown. It becomes true only when
                    // data is present with totals 0; totals 5, or null data, set it false.
                    if (!showDynamic) {
                        if ((resource != null)
                                && (null == resource.data
                                || resource.data.getTotals() != 0)) {
                            bindingHolder.getValue().setSwitchOn(false);
                        } else {
                            bindingHolder.getValue().setSwitchOn(true);
                        }
                    }
                    // Null data ends handling after the flag update, leaving noticeItems and the
                    // adapter unchanged.
                    if (resource.data == null) {
                        return;
                    }
                    this.totalPages = resource.data.getPages();
                    // A page 1 result replaces noticeItems, so the rows carry the read marks the
                    // server has now. Later pages are merged, skipping a row already matched by
                    // equalsTourNotice. The cost is rows times stored items.
                    if (currentPage == 1) {
                        noticeItems.clear();
                    }
                    for (TourNoticeBean bean : resource.data.getRows()) {
                        boolean exist = false;
                        for (TourNoticeBean data1 : noticeItems) {
                            if (data1.equalsTourNotice(bean)) {
                                exist = true;
                            }
                        }

                        if (!exist) {
                            noticeItems.add(bean);
                        }
                    }

                    // When the merge leaves no rows, the adapter gets an empty list and, with
                    // notices on screen, the flag turns on.
                    if (noticeItems == null
                            || (noticeItems != null && noticeItems.size() == 0)) {
                        if (!showDynamic) {
                            bindingHolder.getValue().setSwitchOn(true);
                        }
                        noticeAdapterHolder.getValue().setItems(Collections.emptyList());
                        return;
                    }

                    // The adapter gets a new list of bean.clone() results, never noticeItems
                    // itself, which keeps being cleared and appended.
                    List<TourNoticeBean> items = copyNotices();
                    noticeAdapterHolder.getValue().setItems(items != null ? items : Collections.emptyList());
                    // Applies the pending binding changes (state, flags) right away instead of on
                    // the next frame.
                    bindingHolder.getValue().executePendingBindings();
                }
            }
        });

        // Same flow as the notices observer, for dynamicItems. Here the switch flag changes only
        // while dynamics are shown.
        viewModel.getDynamics().observe(this, resource -> {
            bindingHolder.getValue().setState(resource);
            if (resource.status == Status.LOADING) {
                bindingHolder.getValue().setLoadMore(loadMore);
                bindingHolder.getValue().refreshLayout.setRefreshing(!loadMore);
            } else {
                bindingHolder.getValue().refreshLayout.setRefreshing(false);
                bindingHolder.getValue().setLoadMore(false);
                if (resource.status == Status.SUCCESS) {
                    // Example: totals 0 with dynamics shown sets the flag true; totals 4, or null
                    // data, set it false.
                    if ((resource != null)
                            && (null == resource.data
                            || resource.data.getTotals() != 0)) {
                        if (showDynamic) {
                            bindingHolder.getValue().setSwitchOn(false);
                        }
                    } else {
                        if (showDynamic) {
                            bindingHolder.getValue().setSwitchOn(true);
                        }
                    }
                    if (resource.data == null) {
                        return;
                    }
                    this.totalPages = resource.data.getPages();
                    // As for notices: page 1 replaces dynamicItems, later pages are merged,
                    // skipping any that equalsTourDynamic matches.
                    if (currentPage == 1) {
                        dynamicItems.clear();
                    }
                    for (TourDynamicBean bean : resource.data.getRows()) {
                        boolean exist = false;
                        for (TourDynamicBean data1 : dynamicItems) {
                            if (data1.equalsTourDynamic(bean)) {
                                exist = true;
                            }
                        }

                        if (!exist) {
                            dynamicItems.add(bean);
                        }
                    }

                    if (dynamicItems == null
                            || (dynamicItems != null && dynamicItems.size() == 0)) {
                        if (showDynamic) {
                            bindingHolder.getValue().setSwitchOn(true);
                        }
                        dynamicAdapterHolder.getValue().setItems(Collections.emptyList());
                        return;
                    }

                    // As for notices, the adapter receives a new list of clones, never
                    // dynamicItems itself.
                    List<TourDynamicBean> items = copyDynamics();
                    dynamicAdapterHolder.getValue().setItems(items != null ? items : Collections.emptyList());
                    bindingHolder.getValue().executePendingBindings();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void requestData(boolean loadMore, int pageIndex) {
        // These fields are stored before the load starts because the observers read them when the
        // result arrives.
        this.loadMore = loadMore;
        this.currentPage = pageIndex;
        if (!loadMore) {
            scrollListenerHolder.getValue().resetState();
        }

        // Chooses by the switch's checked state itself, not showDynamic. For example,
        // requestData(false, 1) with the switch checked calls loadDynamics(launchElapsed, 10, 1),
        // asking for page 1 with 10 rows.
        if (bindingHolder.getValue().remindSwitch.isChecked()) {
            viewModel.loadDynamics(OnlineClassApp.launchElapsed, 10, currentPage);
        } else {
            viewModel.loadNotices(OnlineClassApp.launchElapsed, 10, currentPage);
        }
    }

    /**
     * Returns null when noticeItems is empty; the caller then falls back to an empty list.
     */
    private List<TourNoticeBean> copyNotices() {
        List<TourNoticeBean> newNotices = null;
        List<TourNoticeBean> sources = noticeItems;
        if (sources != null && sources.size() > 0) {
            newNotices = new ArrayList<>();
            for (TourNoticeBean bean : sources) {
                newNotices.add(bean.clone());
            }
        }
        return newNotices;
    }

    /**
     * Returns null when dynamicItems is empty; the caller then falls back to an empty list.
     */
    private List<TourDynamicBean> copyDynamics() {
        List<TourDynamicBean> newExamines = null;
        List<TourDynamicBean> sources = dynamicItems;
        if (sources != null && sources.size() > 0) {
            newExamines = new ArrayList<>();
            for (TourDynamicBean bean : sources) {
                newExamines.add(bean.clone());
            }
        }
        return newExamines;
    }
}
