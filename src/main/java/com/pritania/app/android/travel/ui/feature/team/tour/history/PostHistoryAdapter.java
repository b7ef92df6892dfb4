/*
 * Binds a list of TourNews posts into tour_post_history_list_item rows and routes taps to a
 * PostActionListener. The base adapter calls it to create and bind rows and to diff lists. Rows
 * match by issue id, the content comparison decides whether a row changed, and the payload records
 * whether counts and status stayed equal. The status value decides both whether the delete text
 * shows and which action a row tap fires.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.history;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.PostHistoryItemBinding;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;

public class PostHistoryAdapter extends DataBoundListAdapter<TourNews, PostHistoryItemBinding> {

    /**
     * Passed to every inflation so the layout's binding adapters can use it.
     */
    private final DataBindingComponent bindingComponent;
    /**
     * May be null; each click handler checks it before calling.
     */
    private final PostActionListener listener;

    public PostHistoryAdapter(DataBindingComponent bindingComponent,
                              PostActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected PostHistoryItemBinding createBinding(ViewGroup parent) {
        PostHistoryItemBinding binding = inflateBinding(parent);
        return binding;
    }

    /**
     * Inflates without attaching to the parent, since the list attaches rows itself.
     */
    protected PostHistoryItemBinding inflateBinding(ViewGroup parent) {
        return DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.tour_post_history_list_item,
                parent,
                false,
                bindingComponent
        );
    }

    @Override
    protected void bind(PostHistoryItemBinding binding, TourNews item) {
        bindItem(binding, item);
    }

    protected void bindItem(PostHistoryItemBinding binding, TourNews item) {
        binding.setTourNews(item);
        // Status 102100 or 102103 shows the delete text; any other status, for example 102101,
        // hides it with GONE so it takes no space.
        if (item.getStatus() == 102100L || item.getStatus() == 102103L) {
            binding.deleteText.setVisibility(View.VISIBLE);
        } else {
            binding.deleteText.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind because rows are reused; the lambda captures this
        // item, so a recycled row reports its new item.
        binding.deleteText.setOnClickListener(v -> {
            if(listener != null) {
                listener.onItemClick(item);
            }
        });

        // A row tap edits an item in status 102100 or 102103 and withdraws any other, the same
        // split that controls the delete text.
        binding.swipeLayout.setOnClickListener(view -> {
            if (item != null && listener != null) {
                timber.log.Timber.d("---------------ez swipe layout  click ------------ ");
                if (item.getStatus() == 102100L || item.getStatus() == 102103L) {
                    listener.onEdit(item);
                } else {
                    listener.onWithdraw(item);
                }
            }
        });
    }

    @Override
    protected boolean areItemsTheSame(TourNews oldItem, TourNews newItem) {
        return isSameIssue(oldItem, newItem);
    }

    /**
     * Issue id is the identity key, so an item whose title or counts change still counts as the
     * same row.
     */
    protected boolean isSameIssue(TourNews oldItem, TourNews newItem) {
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    @Override
    protected boolean areContentsTheSame(TourNews oldItem, TourNews newItem) {
        return isSameContent(oldItem, newItem);
    }

    /**
     * Counts and status are compared too, so changes to them alone reach getChangePayload.
     */
    protected boolean isSameContent(TourNews oldItem, TourNews newItem) {
        return ObjectsUtil.equals(oldItem.getContent(), newItem.getContent())
                && ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle())
                && ObjectsUtil.equals(oldItem.getCover(), newItem.getCover())
                && ObjectsUtil.equals(oldItem.getCoverDomain(), newItem.getCoverDomain())
                && ObjectsUtil.equals(oldItem.getCreateTime(), newItem.getCreateTime())
                && ObjectsUtil.equals(oldItem.getCommentCount(), newItem.getCommentCount())
                && ObjectsUtil.equals(oldItem.getLikeCount(), newItem.getLikeCount())
                && ObjectsUtil.equals(oldItem.getStatus(), newItem.getStatus());
    }

    @Override
    protected Object getChangePayload(TourNews oldItem, TourNews newItem) {
        return compareCounts(oldItem, newItem);
    }

    /**
     * Returns a Boolean used as the change payload; DiffUtil asks for it only for rows with the
     * same issue id whose content differs. Example: if old and new differ only in title this
     * returns true; if the like count went from 3 to 4 it returns false.
     */
    protected Object compareCounts(TourNews oldItem, TourNews newItem) {
        return ObjectsUtil.equals(oldItem.getCommentCount(), newItem.getCommentCount())
                && ObjectsUtil.equals(oldItem.getLikeCount(), newItem.getLikeCount())
                && ObjectsUtil.equals(oldItem.getStatus(), newItem.getStatus());
    }

    /**
     * Row callbacks: onItemClick comes from the delete text, while onEdit and onWithdraw come from
     * a tap on the swipe layout.
     */
    public interface PostActionListener {
        void onItemClick(TourNews tourNews);
        void onEdit(TourNews tourNews);
        void onWithdraw(TourNews tourNews);
    }
}
