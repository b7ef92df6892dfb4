/*
 * Shows the paged list of letter conversations, one row per contact, with pull-to-refresh, endless
 * scrolling and an empty-state item. Every onStart resets to page 1 and calls observeLetters.
 * observeLetters requests a page from LetterViewModel and re-attaches a single observer, which
 * merges each successful page into the kept letters list by contact id and hands cloned copies to
 * LetterAdapter. Scrolling near the end requests the next page until totalPages is reached. While
 * resumed, a push on LiveDataBus key 2005 whose id matches OnlineClassApp.launchTimestamp re-runs
 * the last request, and a "team_context" event on ScopedEventBus re-observes.
 */
package com.pritania.app.android.travel.ui.feature.team.personal;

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
import com.pritania.app.android.travel.databinding.LetterListFragmentBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.LetterListBean;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.livedata.ScopedEventBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.EndlessRecyclerViewScrollListener;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.CommonRvItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LetterFragment extends Fragment implements AppBindings {

    @Inject
    ScreenNavigator navigator;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private LetterViewModel viewModel;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    FragmentValueHolder<LetterListFragmentBinding> bindingHolder;

    FragmentValueHolder<LetterAdapter> adapterHolder;

    private BundleArguments teamArguments;

    /**
     * Last page requested; reset to 1 by onStart and by pull-to-refresh.
     */
    private int page = 1;

    /**
     * Page count from the last successful result; loadNextPage stops requesting once it is
     * reached.
     */
    private int totalPages = 1;

    /**
     * True while a next-page request is in flight; the observer uses it to choose between the
     * load-more footer and the top spinner.
     */
    private boolean loadingMore = false;

    /**
     * Merged rows of every page loaded since the last onStart, at most one per contact.
     */
    private List<LetterListBean> letters = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private FragmentValueHolder<EndlessRecyclerViewScrollListener> scrollListenerHolder;

    public static LetterFragment newInstance(BundleArguments teamContext) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamContext);
        LetterFragment fragment = new LetterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LetterListFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.letter_fragment, container, false, bindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);

        layoutManager = new LinearLayoutManager(getContext());
        // The scroll listener is created here with the layout manager that setupList later sets on
        // the list, so both must stay the same instance.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextPage(page);
            }
        };
        scrollListenerHolder = new FragmentValueHolder<>(this, scrollListener);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
        }

        setupToolbar();

        setupList();
        // onResume, which always follows, adds the push observers.
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start rebuilds the list from page 1, so returning to this screen drops rows merged
        // earlier.
        letters.clear();
        page = 1;

        observeLetters();
    }

    @Override
    public void onResume() {
        timber.log.Timber.d("------------ letter list onResume ");
        observePushEvents();
        super.onResume();
    }

    @Override
    public void onPause() {
        timber.log.Timber.d("------------ letter list onPause ");

        // Only the push observer is removed on pause and added again in onResume; the
        // ScopedEventBus observer stays until onDestroy.
        LiveDataBus.remove(2005);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.d("------------ letter list onDestroy ");

        LiveDataBus.remove(2005);
        ScopedEventBus.remove(2005);

        letters.clear();
        letters = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        timber.log.Timber.d("------------ letter list onHiddenChanged, %s ", hidden);
        super.onHiddenChanged(hidden);
    }

    private void setupToolbar() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getString(R.string.tour_chat_list), false);
        toolbarConfig.setRightIcon(R.drawable.ico_add);
        toolbarConfig.setRightVisible(true);
        bindingHolder.getValue().setViewModel(toolbarConfig);

        bindingHolder.getValue().toolbarBinding.rightButton.setOnClickListener(v -> {
            // Opens the contact picker with the current team arguments and the fixed values given
            // here.
            navigator.showContacts(teamArguments, true, 900, false);
        });
    }

    private void setupList() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LetterViewModel.class);

        final LetterAdapter adapter = new LetterAdapter(this.bindingComponent, new LetterAdapter.OnLetterClickListener() {
            @Override
            public void onLetterClick(LetterListBean bean) {
                timber.log.Timber.d(bean.toString());
                // Member id and name are written into the shared teamArguments before opening the
                // chat, which reads them from there.
                teamArguments.setMemberId(bean.getContactId());
                teamArguments.setMemberName(bean.getContactName());
                navigator.showChat(teamArguments);
            }
        });
        adapterHolder = new FragmentValueHolder<>(this, adapter);
        bindingHolder.getValue().letterList.setAdapter(adapter);

        LeftPaddingDividerItemDecoration decoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setVerticalPaddingLeft(SizeUtils.dp2px(65.0f));
        bindingHolder.getValue().letterList.addItemDecoration(decoration);

        bindingHolder.getValue().letterList.setHasFixedSize(true);
        bindingHolder.getValue().letterList.setLayoutManager(layoutManager);
        bindingHolder.getValue().letterList.addOnScrollListener(scrollListenerHolder.getValue());

        // The spinner starts on before the first result arrives; the observer turns it off when
        // the result is no longer loading.
        bindingHolder.getValue().refreshLayout.setRefreshing(true);
        bindingHolder.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bindingHolder.getValue().refreshLayout.setRefreshing(true);
                // letters is not cleared here, so page 1 rows are merged into the rows already
                // kept.
                page = 1;
                loadingMore = false;

                viewModel.requestLetters(OnlineClassApp.launchTimestamp, page);
            }
        });
        // Retry re-issues the last page request unchanged and clears loadingMore, so its loading
        // state shows the top spinner.
        bindingHolder.getValue().setRefreshHandler(() -> {
            this.loadingMore = false;
            viewModel.retry();
        });

        CommonRvItem rvItem = new CommonRvItem(getString(R.string.msg_data_is_empty));
        rvItem.setIconRes(R.drawable.ic_empty_letter);
        rvItem.setShowIcon(true);
        bindingHolder.getValue().setRvItem(rvItem);
    }

    private void loadNextPage(int currentPage) {
        // e.g. with totalPages 3, a listener page of 1 requests page 2, while a page of 3 requests
        // nothing and hides the footer.
        if (currentPage < totalPages) {
            loadingMore = true;
            page = currentPage + 1;

            viewModel.requestLetters(OnlineClassApp.launchTimestamp, page);
        } else {
            loadingMore = false;
            bindingHolder.getValue().setShowLoadMore(false);
        }
    }

    private void observeLetters() {
        if (teamArguments != null) {
            viewModel.requestLetters(OnlineClassApp.launchTimestamp, page);
            // The team id used for the request is also stored in teamArguments, which the chat and
            // contact screens receive.
            teamArguments.setTeamId(OnlineClassApp.launchTimestamp);
            // Old observers are removed first, so repeated onStart calls or "team_context" events
            // leave only one observer on the result.
            viewModel.getLettersResult().removeObservers(this);
            viewModel.getLettersResult().observe(this, resource -> {
                // A result arriving after the binding has been released is dropped.
                if (bindingHolder.getValue() == null) return;
                bindingHolder.getValue().setResource(resource);

                // Any finished result, success or not, hides the load-more footer and the top
                // spinner.
                if (resource.status != Status.LOADING) {
                    bindingHolder.getValue().setShowLoadMore(false);
                    bindingHolder.getValue().refreshLayout.setRefreshing(false);

                    if (resource.status == Status.SUCCESS) {
                        if (resource.data != null) {
                            totalPages = resource.data.getPages();
                            // The binding's refreshing flag is raised when the server reports 0
                            // rows in total.
                            bindingHolder.getValue().setRefreshing(resource.data.getTotals() == 0);

                            // merge the page into the kept list: update known contacts, append new ones
                            for (LetterListBean newBean : resource.data.getRows()) {
                                boolean find = false;
                                for (int i = 0; i < letters.size(); i++) {
                                    // One row per contact: a new message from a known contact
                                    // updates that contact's row.
                                    if (ObjectsUtil.equals(letters.get(i).getContactId(), newBean.getContactId())) {
                                        find = true;

                                        letters.get(i).setMsg(newBean.getMsg());
                                        letters.get(i).setLastTime(newBean.getLastTime());
                                        letters.get(i).setTotalNoReadMsg(newBean.getTotalNoReadMsg());
                                        break;
                                    }
                                }
                                // e.g. kept A and B with a page of B' and C: B takes B's text,
                                // time and unread count in place, C is appended, giving A, B, C.
                                if (!find) letters.add(newBean);
                            }

                            // If nothing has been kept after merging, the adapter is emptied and
                            // the flag raised.
                            if (letters == null || (letters != null && letters.size() == 0)) {
                                bindingHolder.getValue().setRefreshing(true);
                                adapterHolder.getValue().setItems(Collections.emptyList());
                                return;
                            }

                            // The adapter receives the clone() results built by copyLetters rather
                            // than the objects the merge loop keeps editing.
                            List<LetterListBean> lets = copyLetters();
                            if (lets != null) {
                                adapterHolder.getValue().setItems(lets);
                                bindingHolder.getValue().setRefreshing(false);
                            }
                        } else {
                            // Success without data empties the adapter even when earlier pages had
                            // rows.
                            adapterHolder.getValue().setItems(Collections.emptyList());
                            bindingHolder.getValue().setRefreshing(true);
                        }
                    }
                } else {
                    // While loading, a next-page load shows the footer and a page-1 or retry load
                    // shows the top spinner.
                    bindingHolder.getValue().setShowLoadMore(loadingMore);
                    bindingHolder.getValue().refreshLayout.setRefreshing(!loadingMore);
                }
            });
        }
    }

    private void observePushEvents() {
        // The push observer re-runs the last page request only for pushes whose id equals
        // OnlineClassApp.launchTimestamp; any other payload type is ignored.
        LiveDataBus.observe(2005, this, data -> {
            if (data instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean pushBus = (AliPushMessageBusinessBean) data;
                if (pushBus != null && pushBus.getId().equals(OnlineClassApp.launchTimestamp)) {
                    timber.log.Timber.d("------------------- ali push message and retryLetter");
                    viewModel.retry();
                }
            }
        });

        // A "team_context" event re-runs observeLetters without resetting page or letters.
        ScopedEventBus.observeKeyed(2005, this, data -> {
            if (data != null) {
                if (ObjectsUtil.equals(data.toString(), "team_context")) {
                    observeLetters();
                }
            }
        });
    }

    /**
     * Returns null when there is nothing to copy; the caller then leaves the adapter as it is.
     */
    private List<LetterListBean> copyLetters() {
        if (letters != null && letters.size() > 0) {
            List<LetterListBean> lets = new ArrayList<>();
            for (LetterListBean item : letters) {
                timber.log.Timber.d("---------- other: %s", item);
                lets.add(item.clone());
            }
            return lets;
        }
        return null;
    }
}
