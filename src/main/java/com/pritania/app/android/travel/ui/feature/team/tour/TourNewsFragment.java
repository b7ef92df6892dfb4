/*
 * Arguments from newInstance supply the starting team and its team list. onViewCreated builds the
 * view model, adapter, listeners and header, and the Fragment lifecycle runs it before onStart,
 * which resets paging and asks for page one. Every load goes through the shared requestParams map
 * into viewModel.loadNewsPage: start, pull-to-refresh, empty-view retry, scroll-driven next page
 * and team switch. One observer on getNewsPage merges each successful page into newsList, skipping
 * repeated issue ids, and hands copies to the adapter. The loadingMore flag decides whether a
 * LOADING result shows the bottom loader or the swipe-refresh indicator.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TourNewsBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.ScopedEventBus;
import com.pritania.app.android.travel.ui.common.EndlessRecyclerViewScrollListener;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.widget.ezddl.EzDropDownList;
import com.pritania.app.android.travel.ui.widget.ezddl.ItemSelectListener;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.BarUtils;
import com.pritania.app.android.travel.vo.CommonItem;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MenuIconDrawable;
import com.pritania.uikit.vo.CommonRvItem;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a team's tour news as a paged list, with pull-to-refresh, endless scrolling and a toolbar
 * drop-down for switching teams. The visible team is tracked in teamId and in the app-wide
 * OnlineClassApp.launchTimestamp.
 */
public class TourNewsFragment extends Fragment implements AppBindings {

    /**
     * Nothing in this class assigns these two. They are used without null checks for navigation
     * and for building the view model.
     */
    ScreenNavigator navigator;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Every access goes through getValue. The news observer treats a null value as a detached view
     * and ignores the result.
     */
    FragmentValueHolder<TourNewsBinding> binding;
    FragmentValueHolder<TourNewsAdapter> adapterHolder;

    EzDropDownList teamDropDown;//弹出菜单
    /**
     * One query map reused by every load. After onStart only teamId and pageNumber are rewritten,
     * so type, status and pageSize carry over to refreshes, next pages and team switches.
     */
    Map<String, Object> requestParams;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    private TourViewModel viewModel;
    private LoadingDialog loadingDialog;

    private ArrayList<BundleArguments> teamArgumentsList;
    private BundleArguments selectedTeam;
    private ToolbarConfig headerItem;
    private BundleArguments teamArguments;

    private FragmentValueHolder<EndlessRecyclerViewScrollListener> scrollListener;

    private LinearLayoutManager layoutManager;
    /**
     * Holds rows from every page fetched so far. onStart, the empty-view refresh and a team switch
     * clear it. Pull-to-refresh keeps it, so re-fetched rows are filtered against it.
     */
    private List<TourNews> newsList = new ArrayList<TourNews>();

    private boolean headerExpanded = false;
    /**
     * Sent as "status". onStart replaces it with the value from the team arguments.
     */
    private int feedNewsType = 102102;
    /**
     * Sent as "type" on every request.
     */
    private int newsTypeCode = 100107;
    private boolean isLoadingInitial = false;
    private int pageNumber = 1;
    /**
     * Set from the page count of each successful response. While it is 1, loadMoreNews refuses
     * every page of 1 or more.
     */
    private int totalPages = 1;
    /**
     * loadMoreNews sets this. It is cleared by onStart, both refresh paths and when no pages
     * remain. It decides which loading indicator a LOADING result drives.
     */
    private boolean loadingMore = false;//加载更多

    /**
     * Stays 0 until onStart copies it from teamArguments. A drop-down selection replaces it, and
     * both refresh paths send it.
     */
    private long teamId = 0;

    /**
     * The team argument is stored under "team_context", the key onViewCreated reads back.
     */
    public static TourNewsFragment newInstance( BundleArguments teamArgument, ArrayList<BundleArguments> result) {
        TourNewsFragment fragment = new TourNewsFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamArgument);
        args.putParcelableArrayList("newsList",result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with this fragment's binding component, which is also handed to the adapter.
        TourNewsBinding teamBinding = DataBindingUtil.inflate(inflater, R.layout.tour_news_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, teamBinding);

        // The scroll listener is built here around the same layout manager the RecyclerView gets.
        // It is attached in onViewCreated, and the view model and request map exist by the time it
        // fires.
        layoutManager = new LinearLayoutManager(getContext());
        //分页事件监听器
        EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page is the listener's own counter. Every path that restarts paging calls
                // resetState.
                loadMoreNews(page);
            }
        };
        scrollListener = new FragmentValueHolder<>(this, endlessScrollListener);
        // Cleared on every new view. onStart restores it from the team arguments.
        teamId = 0L;

        return teamBinding.getRoot();
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back to the fragment always reloads from page one with
        // the team in teamArguments. It relies on teamArguments, requestParams and viewModel,
        // which onViewCreated sets before it.
        super.onStart();
        Logger.error("------------ onStart -------");
        scrollListener.getValue().resetState();
        loadingMore = false;
        newsList.clear();
        pageNumber = 1;

        // teamArguments is updated by the drop-down, so a switched team survives a stop and start.
        teamId = teamArguments.getTeamId();
        feedNewsType = teamArguments.getFeedNewsType();
        requestParams.put("teamId", teamArguments.getTeamId());
        requestParams.put("type",newsTypeCode);
        requestParams.put("status",feedNewsType);
        // Ten rows per page. Paging arithmetic in loadMoreNews relies only on the server's page
        // count, not on this size.
        requestParams.put("pageSize",10);
        requestParams.put("pageNumber",pageNumber);
        viewModel.loadNewsPage(requestParams);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so the list screen and its observer share one TourViewModel
        // instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        viewModel.refreshDefaultTeam();
        setupHeader();
        // Read after setupHeader because loadTeamList, at the end of this method, needs both the
        // header and these arguments.
        teamArguments = (BundleArguments) getArguments().getParcelable("team_context");
        requestParams = new HashMap<>();
        // Puts back the default when an earlier onStart copied a zero from the arguments.
        if (feedNewsType == 0) {
            feedNewsType = 102102;
        }
        // The detail screen gets its team id from OnlineClassApp.launchTimestamp rather than
        // teamId. The avatar path joins domain, separator and image name, then appends a 100x100
        // thumbnail query. For example, domain "d" and image "a.jpg" give
        // "d/a.jpg?imageView2/1/w/100/h/100".
        TourNewsAdapter newsAdapter = new TourNewsAdapter(this,bindingComponent, tourNews -> {
            BundleArguments args = new BundleArguments();
            args.setTeamId(OnlineClassApp.launchTimestamp);
            args.setIssueId(tourNews.getIssueId());
            String imgPath = tourNews.getProducerHadImagesDomain() +
                    File.separator + tourNews.getProducerHadImages() + "?imageView2/1/w/100/h/100";
            args.setAvatar(imgPath);
            navigator.showTourNewsDetail(args);
        });
        adapterHolder = new FragmentValueHolder<>(this, newsAdapter);

        binding.getValue().teamListRv.setLayoutManager(layoutManager);
        binding.getValue().teamListRv.setAdapter(newsAdapter);
        binding.getValue().teamListRv.setHasFixedSize(true);
        // Attaching the shared listener here is what turns scrolling near the end into
        // loadMoreNews calls.
        binding.getValue().teamListRv.addOnScrollListener(scrollListener.getValue());
        //下拉刷新
        binding.getValue().teamListSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing loadingMore first makes the coming LOADING result drive the swipe
                // indicator, not the bottom loader. newsList is kept, so page one is merged
                // against rows already shown.
                loadingMore = false;
                binding.getValue().teamListSrl.setRefreshing(true);
                requestParams.put("teamId", teamId);//可能是默认值也可能是用户选了team之后的值
                pageNumber = 1;
                requestParams.put("pageNumber",pageNumber);
                viewModel.loadNewsPage(requestParams);
                scrollListener.getValue().resetState();
            }
        });

        // The bar with the post-tour and post-notice buttons is shown only when
        // OnlineClassApp.initCount equals 1. Both buttons open their screens with null arguments.
        boolean isTeamMember = OnlineClassApp.initCount == 1;
        if (isTeamMember) {
            binding.getValue().teacherBar.setVisibility(View.VISIBLE);
            binding.getValue().llAddTour.setOnClickListener(_view -> {
                Logger.info("发游记");
                navigator.showTourNewsAdd(null);
            });
            binding.getValue().llAddNotice.setOnClickListener(_view -> {
                Logger.info("发通知");
                navigator.showTourNoticeAdd(null);
            });
        } else {
            binding.getValue().teacherBar.setVisibility(View.GONE);
        }

        // Placeholder bound to the empty view. Its action is enabled so the handler below can
        // reload.
        CommonRvItem placeholder = new CommonRvItem(getString(R.string.msg_travel_is_empty));
        placeholder.setIconRes(R.drawable.ic_empty_travel);
        placeholder.setActionEnabled(true);
        binding.getValue().setItem(placeholder);

        binding.getValue().setShowEmpty(false);
        // Unlike pull-to-refresh, this refresh clears newsList before asking for page one, so the
        // list is rebuilt from scratch.
        binding.getValue().setHandler(new Refreshable() {
            @Override
            public void refresh() {
                scrollListener.getValue().resetState();
                loadingMore = false;
                newsList.clear();pageNumber = 1;
                requestParams.put("teamId",teamId);  //可能是默认值也可能是用户选了team之后的值
                requestParams.put("pageNumber",pageNumber);
                viewModel.loadNewsPage(requestParams);
            }
        });

        scrollListener.getValue().resetState();
        // The observer is registered before loadTeamList, which only sets up the header and the
        // drop-down and does not fetch news.
        observeNewsList();
        loadTeamList();
    }

    @Override
    public void onDestroy() {
        // The drop-down is a separate dialog fragment, so it is dismissed here and in onPause.
        if (teamDropDown != null) teamDropDown.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (teamDropDown != null) teamDropDown.dismiss();
    }

    /**
     * ActionBar
     */
    private void setupHeader() {
        // The right toolbar button shows a MenuIconDrawable with a count of 21 and opens the
        // message list.
        headerItem = new ToolbarConfig(getString(R.string.team_contacts_title), false);
        headerItem.setShowMenu(true);
        MenuIconDrawable menuIcon = new MenuIconDrawable(getContext(), ContextCompat.getDrawable(getContext(),R.drawable.ico_team_more));
        menuIcon.setCount(21);
        headerItem.setMenuIconRes(R.drawable.ico_team_more);
        binding.getValue().setToolbarVo(headerItem);
        binding.getValue().toolbar.rightButton.setImageDrawable(menuIcon);
        binding.getValue().toolbar.rightButton.setOnClickListener(v -> navigator.showMessageList(null));
    }

    /**
     * 团队
     */
    private void setupTeamDropDown() {
        // Without a team list the title gets no arrow and no click handler, so teams cannot be
        // switched.
        if (teamArgumentsList == null || teamArgumentsList.size() <= 0) return;
        setHeaderIcon(R.drawable.ico_head_collapsed);
        binding.getValue().toolbar.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // headerExpanded follows each title tap, and the arrow icon shows open or closed.
                headerExpanded = !headerExpanded;
                if (headerExpanded) {
                    setHeaderIcon(R.drawable.ico_head_expand);
                    showTeamDropDown();//展开下拉菜单
                } else {
                    setHeaderIcon(R.drawable.ico_head_collapsed);
                    if (teamDropDown != null) teamDropDown.dismiss();
                }
            }
        }) ;
    }

    /**
     * 团队下拉菜单
     */
    private void showTeamDropDown() {
        // Each item carries the team id as a string plus the name. The selection handler matches
        // both to find the team again.
        ArrayList<CommonItem> childList = new ArrayList<>();
        for (int i=0;i<teamArgumentsList.size();i++){
            childList.add(new CommonItem(String.valueOf(teamArgumentsList.get(i).getTeamId()), teamArgumentsList.get(i).getTeamName(),false));
        }

        int toolbar_height = binding.getValue().toolbar.getRoot().getHeight();
        // Above KITKAT the status bar height is added to the offset. For example, a 56 px toolbar
        // and a 24 px status bar give 80.
        int toolbar_dropdown_height = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT ?
                toolbar_height+ BarUtils.getStatusBarHeight(): toolbar_height;

        teamDropDown = EzDropDownList.newInstance(toolbar_dropdown_height, childList, true);

        teamDropDown.setItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(CommonItem selected) {
                headerExpanded = false;
                setHeaderIcon(R.drawable.ico_head_collapsed);
                if (teamDropDown != null) teamDropDown.dismiss();
                //页面更新、head更新
                Logger.debug("-----> team click: %s",selected.toString());
                // A team is chosen only when both its id string and name match the item. The first
                // match wins because of the break. With no match the menu simply closes.
                for (BundleArguments item : teamArgumentsList){
                    if (!item.getTeamId().toString().equals(selected.getId()) ||
                            !ObjectsUtil.equals(selected.getName(), item.getTeamName())) continue;
                    selectedTeam = item;
                    // The global is updated too, because the detail click and the notice form read
                    // OnlineClassApp.launchTimestamp.
                    OnlineClassApp.launchTimestamp = teamId = selectedTeam.getTeamId();
                    // Kept in this tab's own arguments, which onStart and loadTeamList read.
                    teamArguments.setTeamId(selectedTeam.getTeamId());
                    teamArguments.setTeamName(selectedTeam.getTeamName());
                    // Cleared so the new team's first page replaces the old team's rows instead of
                    // merging with them.
                    newsList.clear();

                    SimpleTeamEntity defaultTeam = new SimpleTeamEntity();
                    defaultTeam.setId(selectedTeam.getTeamId());
                    defaultTeam.setName(selectedTeam.getTeamName());
                    defaultTeam.setRole(selectedTeam.getTeamRole());
                    // Publishes the chosen team and two key strings on ScopedEventBus for other
                    // listeners.
                    ScopedEventBus.post(0,defaultTeam);
                    ScopedEventBus.post(2005,"team_context");
                    ScopedEventBus.post(2008,"arg_task_push");

                    headerItem.setTitle(item.getTeamName());
                    binding.getValue().setToolbarVo(headerItem);//update head

                    // Only teamId and pageNumber change. The other query values stay as onStart
                    // set them.
                    requestParams.put("teamId",item.getTeamId());
                    pageNumber = 1;
                    requestParams.put("pageNumber",pageNumber);
                    viewModel.loadNewsPage(requestParams);
                    scrollListener.getValue().resetState();
                    break;
                }
            }
        });
        teamDropDown.show(getChildFragmentManager(),"ddl");
    }

    /**
     * 箭头UI控制
     * @param resId
     */
    private void setHeaderIcon(@DrawableRes int resId) {
        Drawable nav_up=getContext().getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // natural size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        binding.getValue().toolbar.titleText.setCompoundDrawables(null, null,nav_up, null);
    }

    /**
     * 加载更多的本地逻辑控制
     * @param page
     */
    private void loadMoreNews(int page) {
        // With page 2 and totalPages 5, page 3 is requested. With page 5 nothing is requested and
        // the bottom loader is hidden.
        final int nextPage = page + 1;
        if (page < totalPages) {
            loadingMore = true;
            pageNumber = nextPage;
            requestParams.put("pageNumber", pageNumber);
            Logger.debug("----- >>>>>>>>>>>> ---- loadMoreDataFromApi args: %s",requestParams);
            viewModel.loadNewsPage(requestParams);
        } else {
            loadingMore = false;
            binding.getValue().setLoading(loadingMore);
        }
    }
    private void observeNewsList() {
        // Bound to the activity lifecycle, so results can arrive while the binding is unavailable.
        // The null check skips those. The observer of an earlier view is dropped first.
        viewModel.getNewsPage().removeObservers(getActivity());
        viewModel.getNewsPage().observe(getActivity(), res -> {
            if (binding.getValue() == null) return;
            binding.getValue().setTransfer(res);
            Logger.error(" \n\n\n -------- getTourNewsList ------ res:%s \n", res);
            //初始化or刷新的loading控件控制
            if (res.status == Status.LOADING) {
                binding.getValue().setLoading(loadingMore);
                binding.getValue().teamListSrl.setRefreshing(!loadingMore);
            } else {
                binding.getValue().teamListSrl.setRefreshing(false);
                binding.getValue().setLoading(false);
            }

            if (res.status == Status.SUCCESS) {
                // A total of 0 shows the empty view. Null data then returns, leaving the list and
                // totalPages as they were.
                if (res == null || (res.data != null && res.data.getTotals() == 0)) {
                    binding.getValue().setShowEmpty(true);
                } else {
                    binding.getValue().setShowEmpty(false);
                }
                if (res.data == null) {
                    return;
                }
                //分页累加时需要
                totalPages = res.data.getPages();

                //只添加列表中未出现的条目
                for (TourNews it : res.data.getRows()) {
                    boolean haveData = false;
                    for (TourNews prev : newsList) {
                        if (prev.getIssueId() == it.getIssueId()){
                            haveData = true;
                            break;
                        }
                    }
                    if (!haveData) newsList.add(it);
                }

                // If nothing was merged, the adapter is emptied and the empty view shown.
                if (newsList == null || (newsList != null && newsList.size() == 0)) {
                    binding.getValue().setShowEmpty(true);
                    adapterHolder.getValue().setItems(Collections.emptyList());
                    return;//empty view
                } else {//有数据则正常显示列表
                    binding.getValue().setShowEmpty(false);
                }
                // The adapter gets a new list built from clone() results, never newsList itself.
                List<TourNews> entities = cloneNewsList();
                if (entities == null) {
                    binding.getValue().setShowEmpty(true);
                    adapterHolder.getValue().setItems(Collections.emptyList());
                } else {
                    adapterHolder.getValue().setItems(entities);
                }
                // Applies the binding changes now rather than on the next frame.
                binding.getValue().executePendingBindings();
            }
        });
    }

    /**
     * 团队列表
     */
    private void loadTeamList() {
        // Sets the toolbar title from the arguments, then turns each SimpleTeamEntity into
        // BundleArguments for the drop-down. The drop-down is wired only when a team list is
        // present.
        if (teamArguments == null)  return;
        headerItem.setTitle(teamArguments.getTeamName());
        binding.getValue().setToolbarVo(headerItem);//head显示

        teamArgumentsList = new ArrayList<>();
        if (teamArguments.getTeamList() != null) {
            for (SimpleTeamEntity it : teamArguments.getTeamList()) {
                BundleArguments cur = new BundleArguments();
                cur.setTeamId(it.getId());
                cur.setTeamName(it.getName());
                cur.setTeamRole(it.getRole());
                teamArgumentsList.add(cur);
            }
            setupTeamDropDown();
        }
    }

    /**
     * Returns null for an empty list. The observer treats null the same as empty.
     */
    private List<TourNews> cloneNewsList() {
        if (newsList == null || (newsList != null && newsList.size() <= 0)) {
            return null;
        }
        List<TourNews> resList = new ArrayList<>();
        for (TourNews tourNews : newsList) {
            resList.add(tourNews.clone());
        }
        Logger.debug("--------- cloneTourNewsList size:%s", resList.size());
        return resList;
    }
}
