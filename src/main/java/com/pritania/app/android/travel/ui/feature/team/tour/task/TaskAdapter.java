/*
 * Adapter for tour task rows built on a data-bound list adapter. Each row inflates
 * tour_task_list_item with the shared binding component, shows one TaskBean and reports taps
 * through TaskClickListener. The comparison methods tell the base adapter which old and new rows
 * match and whether their shown fields changed.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TaskItemBinding;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

/**
 * Adapter for the tour task list.
 */
public class TaskAdapter extends DataBoundListAdapter<TaskBean, TaskItemBinding> {
    private final DataBindingComponent bindingComponent;
    private final TaskClickListener clickListener;

    public interface TaskClickListener {
        void onTaskClick(TaskBean task);
    }

    public TaskAdapter(DataBindingComponent bindingComponent,
                       TaskClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
    }

    @Override
    protected TaskItemBinding createBinding(ViewGroup parent) {
        TaskItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.tour_task_list_item, parent, false, bindingComponent);
        // The task is read from the binding when the tap happens, so a recycled row reports the
        // task it shows now; taps on a row with no task, or with no listener, are ignored.
        binding.getRoot().setOnClickListener(v -> {
            TaskBean task = binding.getTask();
            if (task != null && clickListener != null) {
                clickListener.onTaskClick(task);
            }
        });
        return binding;
    }

    @Override
    protected void bind(TaskItemBinding binding, TaskBean item) {
        binding.setTask(item);
    }

    /**
     * Payloads are ignored and every update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(DataBoundViewHolder<TaskItemBinding> holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    protected boolean areItemsTheSame(TaskBean oldItem, TaskBean newItem) {
        // Rows count as the same item when their publisher ids are equal.
        return ObjectsUtil.equals(oldItem.getPublisherId(), newItem.getPublisherId());
    }

    @Override
    protected boolean areContentsTheSame(TaskBean oldItem, TaskBean newItem) {
        // The content comparison checks publisher, title, publish time and read state.
        return ObjectsUtil.equals(oldItem.getPublisherId(), newItem.getPublisherId())
                && ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle())
                && ObjectsUtil.equals(oldItem.getPublishTime(), newItem.getPublishTime())
                && ObjectsUtil.equals(oldItem.isRead(), newItem.isRead());
    }

    @Override
    protected Object getChangePayload(TaskBean oldItem, TaskBean newItem) {
        // The payload is a Boolean that tells whether the read state stayed the same;
        // onBindViewHolder ignores it.
        return ObjectsUtil.equals(oldItem.isRead(), newItem.isRead());
    }
}
