/*
 * Shows a paged, pull-to-refresh list of tasks filtered by a two-state switch, loading pages
 * through TaskViewModel and keeping them in the tasks field. onStart, swipe refresh, the switch,
 * the empty-state retry and the push event each restart at page 1: they clear tasks, reset the
 * scroll listener and post the shared queryParams map to requestTasks, and all but swipe refresh
 * first store the current status in it. loadPage fetches later pages. The observer set up in
 * onCreate merges each successful page into tasks without duplicates and gives the adapter cloned
 * copies. onStart relies on the binding, scroll listener and queryParams built in onCreateView and
 * onViewCreated.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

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
import com.pritania.app.android.travel.databinding.TaskListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.ScopedEventBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.common.EndlessRecyclerViewScrollListener;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.widget.EzSwitchButton;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.vo.CommonRvItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务Fragment
 */
public class TaskListFragment extends Fragment implements AppBindings {

    /**
     * Used by the adapter's click handler to open the task detail screen.
     */
    ScreenNavigator navigator;

    /**
     * Also assigned by TaskListFragmentInjector; it must be set before onCreate asks
     * ViewModelProviders for the TaskViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    private TaskViewModel viewModel;
    private LoadingDialog loadingDialog;
    /**
     * Request map shared by every load path and posted to TaskViewModel, which reads its memberId,
     * status, pageNumber and pageSize keys.
     */
    private Map<String, Long> queryParams;
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    FragmentValueHolder<TaskListBinding> binding;
    FragmentValueHolder<TaskAdapter> taskAdapterHolder;

    /**
     * Tasks gathered across all pages loaded since the last reset; the adapter receives either
     * clones of these entries or an empty list.
     */
    private List<TaskBean> tasks = new ArrayList<>();

    /**
     * Filter sent as "status": 0 when the switch is checked, 1 when it is not.
     */
    private Long status = 0L;

    private int pageNumber = 1;

    /**
     * Page count from the last successful result; loadPage requests more only while the page it is
     * given is below this value.
     */
    private int totalPages = 1;

    // use for loading next page data.
    private boolean loadingMore = false;

    private FragmentValueHolder<EndlessRecyclerViewScrollListener> scrollListenerHolder;

    /**
     * Created in onCreateView; the scroll listener is built around this same instance that
     * onViewCreated sets on the RecyclerView.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Wraps the arguments in a Bundle under the key "team_context" and attaches it with
     * setArguments, so the framework keeps it across fragment recreation.
     */
    public static TaskListFragment newInstance(BundleArguments arguments) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TaskViewModel.class);
        // Observed once: an observer added again on a later start would first get the last,
        // stale page.
        observeTasks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaskListBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.tour_task_list_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, dataBinding);
        layoutManager = new LinearLayoutManager(getContext());
        // onLoadMore forwards the listener's page value to loadPage; resetState is called before
        // every first-page reload, so that value starts over.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadPage(page);
            }
        };
        scrollListenerHolder = new FragmentValueHolder<>(this, scrollListener);
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());

        // Rebuilt for every new view, starting at page 1 with the current status; pageSize stays
        // 10 for every request.
        queryParams = new HashMap<>();
        queryParams.put("memberId", OnlineClassApp.launchElapsed);
        queryParams.put("status", status);
        pageNumber = 1;
        queryParams.put("pageNumber", (long) pageNumber);
        queryParams.put("pageSize", 10L);

        setupToolbar();
        // Clicking a task passes its id as both the team id and the timeline id, its schedule id
        // as the issue id, and its read flag as 1 or 0 to the detail screen.
        TaskAdapter adapter = new TaskAdapter(bindingComponent, bean -> {
            timber.log.Timber.d("----- click team %s", bean.toString());
            BundleArguments arguments = new BundleArguments();
            arguments.setTeamId(bean.getId());
            arguments.setIssueId(bean.getScheduleId());
            arguments.setTimelineId(bean.getId());
            arguments.setIsRead(bean.isRead() ? 1 : 0);
            navigator.showTaskDetail(arguments);
        });
        taskAdapterHolder = new FragmentValueHolder<>(this, adapter);
        binding.getValue().taskListView.setAdapter(adapter);

        // Dividers are indented 30dp from the left, converted to pixels for the screen density.
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(30));
        binding.getValue().taskListView.addItemDecoration(itemDecoration);
        binding.getValue().taskListView.setHasFixedSize(true);
        binding.getValue().taskListView.setLayoutManager(layoutManager);
        binding.getValue().taskListView.addOnScrollListener(scrollListenerHolder.getValue());

        // Pull-to-refresh restarts at page 1; setting loadingMore to false makes the LOADING state
        // show the top spinner instead of the bottom loader.
        binding.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                pageNumber = 1;
                queryParams.put("pageNumber", (long) pageNumber);
                binding.getValue().refreshLayout.setRefreshing(true);
                tasks.clear();
                scrollListenerHolder.getValue().resetState();
                viewModel.requestTasks(queryParams);
            }
        });

        binding.getValue().switchButton.setListener(new EzSwitchButton.SwitchListener() {
            @Override
            public void onCheckedChanged(boolean state) {
                // Checked selects status 0 and unchecked selects status 1; the list is then
                // reloaded from page 1 under the new filter.
                if (state) {
                    status = 0L;
                } else {
                    status = 1L;
                }
                loadingMore = false;
                queryParams.put("status", status);
                pageNumber = 1;
                queryParams.put("pageNumber", (long) pageNumber);
                tasks.clear();
                scrollListenerHolder.getValue().resetState();
                viewModel.requestTasks(queryParams);
            }
        });
        CommonRvItem commonRvItem = new CommonRvItem(getString(R.string.msg_task_is_empty));
        commonRvItem.setIconRes(R.drawable.ic_empty_task);
        commonRvItem.setShowIcon(true);
        binding.getValue().setRvItem(commonRvItem);
        // Starts false; the observer sets it to true only when a successful result has zero totals
        // or leaves the task list empty.
        binding.getValue().setEnabled(false);
        binding.getValue().setClickHandler(new Refreshable() {
            @Override
            public void refresh() {
                loadingMore = false;
                pageNumber = 1;
                tasks.clear();
                // Status is read again from the switch, so the retry uses the filter currently
                // shown.
                status = binding.getValue().switchButton.isChecked() ? 0L : 1L;
                queryParams.put("status", status);
                queryParams.put("pageNumber", (long) pageNumber);
                scrollListenerHolder.getValue().resetState();
                viewModel.requestTasks(queryParams);
            }
        });
        // Registered on every view creation, under the same key that onDestroy removes.
        registerPushListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the first page on every start, so returning to the screen replaces the list
        // instead of appending to it.
        status = binding.getValue().switchButton.isChecked() ? 0L : 1L;
        queryParams.put("status", status);
        pageNumber = 1;
        queryParams.put("pageNumber", (long) pageNumber);
        tasks.clear();
        scrollListenerHolder.getValue().resetState();
        viewModel.requestTasks(queryParams);
    }

    private void setupToolbar() {
        ToolbarConfig config = new ToolbarConfig(
                getString(R.string.tour_task), false);
        binding.getValue().setToolbarModel(config);
        binding.getValue().toolbarView.leftButton.setOnClickListener(v -> getFragmentManager().popBackStack());
    }

    /**
     * Example: with totalPages 3, loadPage(1) sets pageNumber to 2 and posts the map with
     * loadingMore true, while loadPage(3) sends nothing and hides the bottom loader.
     */
    private void loadPage(int page) {
        if (page < totalPages) {
            loadingMore = true;
            pageNumber = page + 1;
            queryParams.put("pageNumber", (long) pageNumber);
            timber.log.Timber.d("----- >>>>>>>>>>>> ---- loadMoreDataFromApi args: %s", queryParams);
            viewModel.requestTasks(queryParams);
        } else {
            loadingMore = false;
            binding.getValue().setLoading(false);
        }
    }

    private void observeTasks() {
        // Observed with the activity as lifecycle owner, so updates arrive while the activity is
        // started; the null check skips results when the holder has no binding.
        viewModel.getTaskList().observe(getActivity(), resource -> {
            if (binding.getValue() == null) {
                return;
            }
            binding.getValue().setTransferResult(resource);
            // Example: a loadPage request gives setLoading(true) with the swipe spinner off, and a
            // reset gives the swipe spinner with the bottom loader off; any other state clears
            // both.
            if (resource.status == Status.LOADING) {
                binding.getValue().setLoading(loadingMore);
                binding.getValue().refreshLayout.setRefreshing(!loadingMore);
            } else {
                binding.getValue().refreshLayout.setRefreshing(false);
                binding.getValue().setLoading(false);
            }
            if (resource.status == Status.SUCCESS) {
                // A reported total of 0 sets enabled to true; any other total, or a missing data
                // object, clears it before the list check below can set it again.
                if (resource != null && resource.data != null && resource.data.getTotals() == 0) {
                    binding.getValue().setEnabled(true);
                } else {
                    binding.getValue().setEnabled(false);
                }
                if (resource.data != null) {
                    totalPages = resource.data.getPages();
                    // Rows that already match an entry by equalsTask are skipped, so a page
                    // delivered twice adds nothing; for example, tasks [A, B] plus rows [B, C]
                    // gives [A, B, C].
                    for (TaskBean bean : resource.data.getRows()) {
                        boolean exist = false;
                        for (TaskBean temp : tasks) {
                            if (temp.equalsTask(bean)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            tasks.add(bean);
                        }
                    }
                }
                // An empty merged list also sets enabled to true and gives the adapter an empty
                // list, since copyTasks returns null when there are no tasks.
                if (tasks == null || tasks != null && tasks.size() == 0) {
                    binding.getValue().setEnabled(true);
                    taskAdapterHolder.getValue().setItems(Collections.emptyList());
                } else {
                    taskAdapterHolder.getValue().setItems(copyTasks());
                    binding.getValue().executePendingBindings();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes what registerPushListener registered under the same key before the fragment is
        // destroyed.
        ScopedEventBus.remove(2008);
        super.onDestroy();
    }

    /**
     * Returns a new list of clone() results, so the adapter holds what clone() produced rather
     * than the entries of tasks; returns null when tasks is empty.
     */
    private List<TaskBean> copyTasks() {
        if (tasks != null && tasks.size() > 0) {
            List<TaskBean> list = new ArrayList<>();

            for (TaskBean task : tasks) {
                list.add(task.clone());
            }
            return list;
        }
        return null;
    }

    private void registerPushListener() {
        // Only a value whose toString equals "arg_task_push" triggers a reload, which restarts
        // from page 1 with the switch's current filter, as onStart does.
        ScopedEventBus.observeKeyed(2008, this, (value) -> {
            if (value != null && ObjectsUtil.equals(value.toString(), "arg_task_push")) {
                tasks.clear();
                scrollListenerHolder.getValue().resetState();
                status = binding.getValue().switchButton.isChecked() ? 0L : 1L;
                pageNumber = 1;
                queryParams.put("status", status);
                queryParams.put("pageNumber", (long) pageNumber);
                viewModel.requestTasks(queryParams);
            }
        });
    }

}
