/*
 * Shows one tour task's detail and lets the user mark it finished with a tap. onViewCreated reads
 * the "team_context" arguments and requests the detail with the team id and issue id. It then
 * wires the tap handler and the toolbar and registers the observers, and for unread entries it
 * asks the repository to load with the timeline id. The detail observer stores and binds the task.
 * A tap plays a scale animation and calls requestCount; that observer stops the animation and, on
 * success, sets the task's status to 1, the status the detail observer marks with the color158CE0
 * card color.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TaskDetailBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class TaskDetailFragment extends Fragment implements AppBindings {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    TeamRepository timelineRepository;
    @Inject
    ScreenNavigator navigator;

    FragmentValueHolder<TaskDetailBinding> binding;
    private TaskViewModel viewModel;
    private LoadingDialog loadingDialog;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    private TaskBean task;
    private BundleArguments arguments;

    public static  TaskDetailFragment newInstance(BundleArguments args) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("team_context", args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaskDetailBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.tour_task_detail_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());
        // viewModelFactory and timelineRepository must be injected before this method runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TaskViewModel.class);
        Bundle args = getArguments();
        arguments = args.getParcelable("team_context");
        // The map puts the team id under "id" and the issue id under "scheduleId".
        HashMap<String, Long> params = new HashMap<>();
        params.put("id", arguments.getTeamId());
        params.put("scheduleId", arguments.getIssueId());
        viewModel.requestTaskDetail(params);
        Timber.i("==== onViewCreated!");

        // A tap hides the label, recolors the card and shows the icon at once, before the server
        // has answered.
        binding.getValue().stateText.setOnClickListener((v) -> {
            v.setVisibility(View.GONE);
            binding.getValue().cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color158CE0));
            binding.getValue().statusIcon.setVisibility(View.VISIBLE);
            // Scales from 0.5 to 2.0 around the parent's center for 200 ms, then plays once in
            // reverse for another 200 ms; the count observer clears it once the request leaves
            // LOADING.
            ScaleAnimation animation = new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f,
                    Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(1);
            binding.getValue().statusIcon.startAnimation(animation);
            // Only the team id is sent; the observer marks the task finished when this succeeds.
            viewModel.requestCount(arguments.getTeamId());
        });

        setupToolbar();
        observeViewModel();

        // The repository is called only when the arguments mark the entry as unread (isRead 0).
        if (arguments.getIsRead() == 0) {
            timelineRepository.loadTourTotal(arguments.getTimelineId());
        }
    }

    private void setupToolbar() {
        ToolbarConfig tc = new ToolbarConfig(getString(R.string.tour_task_detail), true);
        binding.getValue().setToolbarModel(tc);

        binding.getValue().toolbar.leftButton.setOnClickListener((v) -> {
            getFragmentManager().popBackStack();
        });
    }

    private void observeViewModel() {
        viewModel.getTaskDetail().observe(this, result -> {
            Timber.i("load data! getTaskDetail " + result.toString());
            if (result.status == Status.SUCCESS) {
                task = result.data;
                binding.getValue().setTask(task);
                // A task that is already finished (status 1) gets the same card color as a tap
                // gives.
                if (task.getStatus() == 1) {
                    binding.getValue().cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color158CE0));
                }
            }
        });
        viewModel.getCount().observe(this, result -> {
            Timber.i("load data! getFinishTaskResult " + result.toString());
            // The animation stops on any finished request, whether it succeeded or failed.
            if (result.status != Status.LOADING) {
                binding.getValue().statusIcon.clearAnimation();
            }
            if (result.status == Status.SUCCESS) {
                // task is only set by a successful detail load, so it may still be missing here.
                if (task != null) {
                    task.setStatus(1l);
                    binding.getValue().getTask().setStatus(1l);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
