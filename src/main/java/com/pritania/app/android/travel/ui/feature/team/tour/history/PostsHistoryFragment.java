/*
 * Shows one team's tour posts that have a given status as a paged list with pull-to-refresh, and
 * lets the user delete, edit or open each post. When the view is made, it sets up the toolbar,
 * list and scroll listener. requestNews then writes the arguments and the current pageNumber into
 * the shared requestParams map and asks the TourViewModel for that page. One observer merges each
 * successful page into newsList, skipping issue ids already present, and hands copies to the
 * adapter. A second observer handles delete results and reloads from page 1. The scroll, refresh
 * and observer paths all read and write pageNumber, totalPages and loadingMore.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.history;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.PostHistoryBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.EndlessRecyclerViewScrollListener;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.tour.TourViewModel;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.ConfirmDialog;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.vo.CommonRvItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the user's tour posts filtered by their publishing status.
 */

public class PostsHistoryFragment extends Fragment implements AppBindings {

    /**
     * Note, this is init from {@link PostsHistoryInjector#setViewModelFactory(PostsHistoryFragment, ViewModelProvider.Factory)}
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ScreenNavigator navigator;

    FragmentValueHolder<PostHistoryBinding> binding;
    FragmentValueHolder<PostHistoryAdapter> adapterHolder;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    /**
     * Rows from every fetched page accumulate here. A page 1 result replaces them, so every reload
     * (a view made again, pull-to-refresh, delete) shows only the posts that now have the status.
     */
    private List<TourNews> newsList = new ArrayList();
    /**
     * Read back from the "team_context" key that newInstance writes; it supplies the team id and
     * the status filter for every request.
     */
    private BundleArguments arguments;
    private TourViewModel viewModel;
    /**
     * The post the user confirmed for deletion, kept until the delete result arrives so the
     * success path can drop it from newsList; it is reset to null on success and on failure.
     */
    private TourNews pendingDeleteNews;
    /**
     * requestNews overwrites this initial value with the status from the arguments before each
     * load.
     */
    private int feedNewsType = 102101;
    LoadingDialog loadingDialog;
    /**
     * Made anew for each view; requestNews writes the same keys every time, so between page loads
     * only pageNumber changes.
     */
    Map<String, Object> requestParams;
    /**
     * The page that requestNews sends next; totalPages holds the page count from the last
     * successful response and caps loadNextPage.
     */
    private int pageNumber = 1;
    private int totalPages = 1;
    private FragmentValueHolder<EndlessRecyclerViewScrollListener> scrollListenerHolder;
    private LinearLayoutManager layoutManager;
    /**
     * True while a scroll-triggered page loads, so the LOADING state shows the list footer instead
     * of the pull-to-refresh spinner.
     */
    private boolean loadingMore = false;

    /**
     * This is the only place the "team_context" argument is set, and onViewCreated reads it
     * without a null check, so the fragment must be built through here.
     */
    public static PostsHistoryFragment newInstance(BundleArguments args) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("team_context", args);

        PostsHistoryFragment fragment = new PostsHistoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PostHistoryBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.tour_post_history_list_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, dataBinding);

        layoutManager = new LinearLayoutManager(getContext());
        // Built before the view model exists; onLoadMore only forwards the page count the listener
        // keeps to loadNextPage.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextPage(page);
            }
        };
        scrollListenerHolder = new FragmentValueHolder<>(this, scrollListener);

        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModelFactory must already be injected, for example through PostsHistoryInjector,
        // before this line runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        Bundle args = getArguments();
        arguments = args.getParcelable("team_context");
        requestParams = new HashMap<>();
        // A view made again has a new scroll listener, which counts pages from 1.
        pageNumber = 1;

        setupToolbar();
        setupRecyclerView();
        observeViewModel();
    }

    private void setupToolbar() {
        ToolbarConfig tc = new ToolbarConfig(getString(R.string.me_published), true);
        // The subtitle names the status this list is filtered by; an unknown status gives an empty
        // subtitle.
        tc.setSubtitle(this.getStatusLabel(arguments.getFeedNewsType()));
        binding.getValue().setEmptyViewModel(tc);
        binding.getValue().letterEmptyBinding.leftButton.setOnClickListener((v) -> {
            Timber.d("----- 点击返回");
            getFragmentManager().popBackStackImmediate();
        });
    }

    private void setupRecyclerView() {
        loadingDialog = new LoadingDialog(getContext());
        // A row click asks for confirmation and then deletes, onEdit opens the add screen for that
        // issue, and onWithdraw opens the post's detail screen.
        PostHistoryAdapter adapter = new PostHistoryAdapter(bindingComponent, new PostHistoryAdapter.PostActionListener() {
            @Override
            public void onItemClick(TourNews news) {
                Timber.d("---------- 删除操作：%s", news);
                new ConfirmDialog(getContext(), getString(R.string.post_item_del_alert))
                        .show(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirm) {
                                if (confirm) {
                                    // Stored before the request so that the delete observer knows
                                    // which row to drop once the result comes back.
                                    pendingDeleteNews = news;
                                    viewModel.loadCloseIssue(arguments.getTeamId(), news.getIssueId());
                                }
                            }
                        });
            }

            @Override
            public void onEdit(TourNews news) {
                Timber.d("----------》》 编辑操作：%s", news);
                BundleArguments bundleArgs = new BundleArguments();
                bundleArgs.setTeamId(arguments.getTeamId());
                bundleArgs.setIssueId(news.getIssueId());
                bundleArgs.setIsSelect(1);
                navigator.showTourNewsAdd(bundleArgs);
            }

            @Override
            public void onWithdraw(TourNews news) {
                Timber.d("----------》》 打开详情：%s", news);
                BundleArguments bundleArgs = new BundleArguments();
                bundleArgs.setTeamId(arguments.getTeamId());
                bundleArgs.setIssueId(news.getIssueId());
                // The avatar string joins the producer image domain, File.separator and the image
                // name, then appends a fixed query suffix.
                bundleArgs.setAvatar(news.getProducerHadImagesDomain() + File.separator + news.getProducerHadImages() + "?imageView2/1/w/100/h/100");
                navigator.showTourNewsDetail(bundleArgs);
            }
        });
        adapterHolder = new FragmentValueHolder<>(this, adapter);
        // Uses the same layoutManager that the scroll listener was built with in onCreateView.
        binding.getValue().postHistoryList.setLayoutManager(layoutManager);
        binding.getValue().postHistoryList.setAdapter(adapter);
        // 设置固定大小
        binding.getValue().postHistoryList.setHasFixedSize(true);
        // 设置添加滚动监听
        binding.getValue().postHistoryList.addOnScrollListener(scrollListenerHolder.getValue());
        // 添加分割线
        RecyclerView.ItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        ((LeftPaddingDividerItemDecoration) itemDecoration).setVerticalPaddingLeft(SizeUtils.dp2px(15));
        binding.getValue().postHistoryList.addItemDecoration(itemDecoration);

        // The first page is requested before observeViewModel registers the observer; LiveData
        // still hands the latest value to a newly active observer, so the result is not lost.
        requestNews();

        // Pull-to-refresh goes back to page 1, stops footer loading and resets the scroll listener
        // so that scrolling can ask for page 2 again.
        binding.getValue().refreshLayout.setOnRefreshListener(() -> {
            loadingMore = false;
            pageNumber = 1;
            binding.getValue().refreshLayout.setRefreshing(true);
            requestNews();
            viewModel.loadNewsPage(requestParams);
            scrollListenerHolder.getValue().resetState();
        });
        // 设置空视图
        CommonRvItem item = new CommonRvItem(getString(R.string.msg_post_history_is_empty));
        item.setIconRes(R.drawable.ic_empty_travel);
        item.setShowIcon(true);
        binding.getValue().setItem(item);
        binding.getValue().setHasMore(false);

        // The retry callback clears the rows and reloads with the current pageNumber, then resets
        // the scroll listener.
        binding.getValue().setListener(new Refreshable() {
            @Override
            public void refresh() {
                loadingMore = false;
                newsList.clear();
                requestNews();
                scrollListenerHolder.getValue().resetState();
            }
        });
    }

    /**
     * pageSize is 10, so with 23 matching posts the server would report 3 pages, and totalPages
     * takes that value.
     */
    private void requestNews() {
        feedNewsType = arguments.getFeedNewsType();
        requestParams.put("teamId", arguments.getTeamId());
        requestParams.put("type", 100107);
        requestParams.put("status", feedNewsType);
        requestParams.put("pageSize", 10);
        requestParams.put("pageNumber", pageNumber);

        viewModel.loadNewsPage(requestParams);
    }

    /**
     * Maps each known status code to its label string; -1 and any other code give an empty string.
     */
    private String getStatusLabel(int type) {
        if (type == -1) {
            return "";
        } else if (type == 102100) {
            return getString(R.string.me_draft);
        } else if (type == 102101) {
            return getString(R.string.me_auditing);
        } else if (type == 102102) {
            return getString(R.string.me_published);
        } else if (type == 102103) {
            return getString(R.string.me_auditing_failed);
        }

        return "";
    }

    /**
     * Example with totalPages 3: the listener passes 1, so page 2 is requested; it passes 2, so
     * page 3 is requested; it passes 3, and the else branch stops the footer because no pages are
     * left.
     */
    private void loadNextPage(int nextPage) {
        if (nextPage < totalPages) {
            loadingMore = true;
            pageNumber = nextPage + 1;
            requestNews();
        } else {
            loadingMore = false;
            // 加载完成，进行标记
            binding.getValue().setLoadingMore(false);
        }
    }

    /**
     * 观察订阅数据
     */
    private void observeViewModel() {
        // Observed once per fragment: an observer added for a view made again would first get the
        // last results, and the last delete would toast and reload again.
        if (viewModel.getNewsPage().hasObservers()) {
            return;
        }
        // Observed with the fragment as lifecycle owner, so it can fire while no view exists; the
        // null check below covers that case.
        viewModel.getNewsPage().observe(this, res -> {
            if (binding.getValue() == null) {
                return;
            }

            // Each state is passed to the layout, including LOADING and failures, so the layout's
            // load-state bindings follow every result.
            binding.getValue().setLoadState(res);

            Timber.d(" \n\n\n -------- getTourNewsList ------ res:%s \n", res);
            // LOADING shows either the footer or the swipe spinner, depending on loadingMore;
            // every other state stops both.
            if (res.status == Status.LOADING) {
                binding.getValue().setLoadingMore(loadingMore);
                binding.getValue().refreshLayout.setRefreshing(!loadingMore);
            } else {
                binding.getValue().refreshLayout.setRefreshing(false);
                binding.getValue().setLoadingMore(false);
            }
            if (res.status == Status.SUCCESS) {
                // setHasMore(true) marks the empty state here when the server reports zero totals;
                // it is set again after the merge below.
                if (res == null || (res.data != null && res.data.getTotals() == 0)) {
                    binding.getValue().setHasMore(true);
                } else {
                    binding.getValue().setHasMore(false);
                }

                if (res.data == null) {
                    return;
                }
                // Updated on each success so that loadNextPage compares against the latest page
                // count.
                totalPages = res.data.getPages();
                // 合并重复数据
                if (pageNumber == 1) {
                    newsList.clear();
                }
                // Only rows whose issue id is not yet in newsList are appended, so a page fetched
                // twice adds nothing; the check scans the whole list for each row.
                for (TourNews item : res.data.getRows()) {
                    boolean isExist = false;
                    for (TourNews subItem : newsList) {
                        if (subItem.getIssueId() == item.getIssueId()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        newsList.add(item);
                    }
                }

                // If the merge leaves nothing, the empty state shows and the adapter gets an empty
                // list before returning.
                if (newsList == null || (newsList != null && newsList.size() == 0)) {
                    binding.getValue().setHasMore(true);
                    adapterHolder.getValue().setItems(Collections.emptyList());
                    return;
                } else {
                    binding.getValue().setHasMore(false);
                }

                // The adapter receives clones made by TourNews.clone(), not the objects kept in
                // newsList.
                List<TourNews> items = cloneNewsList();
                if (items == null) {
                    binding.getValue().setHasMore(true);
                    adapterHolder.getValue().setItems(Collections.emptyList());
                } else {
                    adapterHolder.getValue().setItems(items);
                }
                binding.getValue().executePendingBindings();
            }
        });

        //删除操作
        this.viewModel.getCloseIssueResult().observe(this, res -> {
            // LOADING shows the blocking dialog; any other state dismisses it and then reports the
            // outcome.
            if (res.status == Status.LOADING) {
                loadingDialog.setMessage(getString(R.string.post_item_del_loading)).show();
            } else {
                loadingDialog.dismiss();
                if (res.status == Status.SUCCESS) {
                    // The local removal is followed by a reload from page 1, whose result replaces
                    // newsList anyway.
                    if (pendingDeleteNews != null && newsList.contains(pendingDeleteNews)) {
                        newsList.remove(pendingDeleteNews);
                    }
                    Toast.makeText(getContext(), getString(R.string.team_archive_del_completed), Toast.LENGTH_SHORT).show();

                    pageNumber = 1;
                    loadingMore = false;
                    requestNews();
                    pendingDeleteNews = null;
                } else {
                    pendingDeleteNews = null;
                    // On failure the toast shows the message carried by the result, and the list
                    // is left as it is.
                    Toast.makeText(getContext(), res.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns null both for a null list and for an empty one; the observer treats null the same as
     * empty.
     */
    private List<TourNews> cloneNewsList() {
        if (newsList == null) {
            return null;
        }
        if (newsList != null && newsList.size() == 0) {
            return null;
        }

        List<TourNews> tmp = new ArrayList<>();
        for (TourNews topic : newsList) {
            TourNews clone = topic.clone();
            tmp.add(clone);
        }

        Timber.d("--------- cloneTourNewsList size:%s", tmp.size());

        return tmp;
    }

}
