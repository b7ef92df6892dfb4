/*
 * Displays TourNoticeBean rows in a RecyclerView through DataBoundListAdapter. createBinding
 * inflates a row and gives it a click listener that asks the binding for its current notice; bind
 * stores each bean in the binding. The diff callbacks treat beans with the same dynamic id as one
 * row and rebind it when the title or read flag changes. The payload variant of onBindViewHolder
 * ignores payloads, so every bind is a full bind.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.NoticeItemBinding;
import com.pritania.app.android.travel.data.model.api.TourNoticeBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

/**
 * A RecyclerView adapter for {@link com.pritania.app.android.travel.data.model.api.TourNoticeBean}
 */
public class NoticeAdapter extends DataBoundListAdapter<TourNoticeBean, NoticeItemBinding> {
    /**
     * May be null; clicks are then ignored.
     */
    private final NoticeItemClickListener clickListener;
    private final DataBindingComponent bindingComponent;

    public NoticeAdapter(DataBindingComponent bindingComponent,
                         NoticeItemClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
    }

    @Override
    protected NoticeItemBinding createBinding(ViewGroup parent) {
        NoticeItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.tour_notice_list_item,
                        parent,
                        false,
                        bindingComponent);
        // The notice is read from the binding at click time, so a recycled row reports the item it
        // currently shows.
        binding.getRoot().setOnClickListener(v -> {
            TourNoticeBean notice = binding.getNotice();
            // getNotice() is null until bind has run for this row.
            if (notice != null && clickListener != null) {
                clickListener.onItemClick(notice);
            }
        });
        return binding;
    }

    @Override
    protected void bind(NoticeItemBinding binding, TourNoticeBean item) {
        binding.setNotice(item);
    }

    /**
     * Payloads are dropped and the two-argument overload runs, so a partial update is drawn the
     * same way as a full rebind.
     */
    @Override
    public void onBindViewHolder(DataBoundViewHolder<NoticeItemBinding> holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    protected boolean areItemsTheSame(TourNoticeBean oldItem, TourNoticeBean newItem) {
        // Beans that share a dynamic id are treated as the same row, even when their other fields
        // differ.
        return ObjectsUtil.equals(oldItem.getDynamicId(), newItem.getDynamicId());
    }

    @Override
    protected boolean areContentsTheSame(TourNoticeBean oldItem, TourNoticeBean newItem) {
        // Dynamic id, title and the read flag are compared. Changes to other fields leave the row
        // as it was.
        return ObjectsUtil.equals(oldItem.getDynamicId(), newItem.getDynamicId())
                && ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle())
                && ObjectsUtil.equals(oldItem.getIsRead(), newItem.getIsRead());
    }

    @Override
    protected Object getChangePayload(TourNoticeBean oldItem, TourNoticeBean newItem) {
        // Returns a Boolean that is true when the title is unchanged. The payload overload above
        // discards it.
        return ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle());
    }

    /**
     * An interface for receiving click events from the users of this adapter.
     */
    public interface NoticeItemClickListener {
        /**
         * Called when the <var>tourNotice</var> item is clicked.
         *
         * @param tourNotice The tour notice.
         */
        void onItemClick(TourNoticeBean tourNotice);
    }
}
