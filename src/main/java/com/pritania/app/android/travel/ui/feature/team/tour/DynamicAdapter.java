/*
 * Displays TourDynamicBean rows in a RecyclerView through DataBoundListAdapter. createBinding
 * inflates a row and gives it a click listener that asks the binding for its current bean; bind
 * stores each bean in the binding. The diff callbacks treat beans with the same issue id as one
 * row and rebind it when the action type or read flag changes. The payload variant of
 * onBindViewHolder ignores payloads, so every bind is a full bind.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TourDynamicItemBinding;
import com.pritania.app.android.travel.data.model.api.TourDynamicBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

/**
 * A RecyclerView adapter for {@link com.pritania.app.android.travel.data.model.api.TourDynamicBean}
 */
public class DynamicAdapter extends DataBoundListAdapter<TourDynamicBean, TourDynamicItemBinding> {
    /**
     * May be null; clicks are then ignored.
     */
    private final DynamicItemClickListener clickListener;
    private final DataBindingComponent bindingComponent;

    public DynamicAdapter(DataBindingComponent bindingComponent,
                          DynamicItemClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
    }

    @Override
    protected TourDynamicItemBinding createBinding(ViewGroup parent) {
        TourDynamicItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.tour_dynamic_list_item,
                        parent,
                        false,
                        bindingComponent);
        // The bean is read from the binding at click time rather than captured here, so a recycled
        // row reports whichever item it currently shows.
        binding.getRoot().setOnClickListener(v -> {
            TourDynamicBean dynamic = binding.getDynamic();
            // getDynamic() is null until bind has run for this row.
            if (dynamic != null && clickListener != null) {
                clickListener.onItemClick(dynamic);
            }
        });
        return binding;
    }

    @Override
    protected void bind(TourDynamicItemBinding binding, TourDynamicBean item) {
        binding.setDynamic(item);
    }

    /**
     * Payloads are dropped and the two-argument overload runs, so a partial update is drawn the
     * same way as a full rebind.
     */
    @Override
    public void onBindViewHolder(DataBoundViewHolder<TourDynamicItemBinding> holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    protected boolean areItemsTheSame(TourDynamicBean oldItem, TourDynamicBean newItem) {
        // Beans that share an issue id are treated as the same row, even when their other fields
        // differ.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    @Override
    protected boolean areContentsTheSame(TourDynamicBean oldItem, TourDynamicBean newItem) {
        // Issue id, action type and the read flag are compared. A change in any other field does
        // not rebind the row.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId())
                && ObjectsUtil.equals(oldItem.getActionType(), newItem.getActionType())
                && ObjectsUtil.equals(oldItem.getIsRead(), newItem.getIsRead());
    }

    @Override
    protected Object getChangePayload(TourDynamicBean oldItem, TourDynamicBean newItem) {
        // Returns a Boolean that is true when the action type is unchanged. The payload overload
        // above discards it.
        return ObjectsUtil.equals(oldItem.getActionType(), newItem.getActionType());
    }

    /**
     * An interface for receiving click events from the users of this adapter.
     */
    public interface DynamicItemClickListener {
        /**
         * Called when the <var>tourDynamic</var> item is clicked.
         *
         * @param tourDynamic The tour dynamic news.
         */
        void onItemClick(TourDynamicBean tourDynamic);
    }
}
