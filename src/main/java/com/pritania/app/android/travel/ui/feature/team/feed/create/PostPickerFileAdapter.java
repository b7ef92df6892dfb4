/*
 * Shows a post's picked attachments as list rows of CommonRvItem and reports taps and removals to
 * an OnFileActionListener. createBinding wires each listener once per inflated row. Each listener
 * reads the row's current item when it is clicked, so a recycled row reports whatever item bind
 * last set on it. List diffing matches rows by id and treats a row as unchanged while its title,
 * icon, content and type all match.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.create;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.NewsPostAttachmentItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;

public class PostPickerFileAdapter extends DataBoundListAdapter<CommonRvItem, NewsPostAttachmentItemBinding> {
    private final DataBindingComponent bindingComponent;
    private final OnFileActionListener listener;

    public PostPickerFileAdapter(DataBindingComponent bindingComponent, OnFileActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected NewsPostAttachmentItemBinding createBinding(ViewGroup parent) {
        // The row is inflated with the supplied DataBindingComponent and is not attached to
        // parent, so the list can place the view itself.
        final NewsPostAttachmentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.feed_news_post_attachment_item, parent, false, bindingComponent);
        binding.thumbnail.setOnClickListener(v -> {
            CommonRvItem item = binding.getItem();
            // Clicks that arrive before bind sets an item, or when no listener was given, are
            // dropped.
            if (item != null && listener != null) {
                listener.onFileClick(item);
            }
        });
        // The close icon is the only path to onFileDelete.
        binding.closeIcon.setOnClickListener(view -> {
            CommonRvItem item = binding.getItem();
            if (item != null && listener != null  ) {
                listener.onFileDelete(item);
            }
        });
        // The layout's own attachment listener also routes to onFileClick, the same as a click on
        // thumbnail.
        binding.setListener(new SettingItem.Attachment() {
            @Override
            public void onClick(View view) {
                CommonRvItem item = binding.getItem();
                if (item != null && listener != null) {
                    listener.onFileClick(item);
                }
            }
        });
        return binding;
    }

    @Override
    protected void bind(NewsPostAttachmentItemBinding binding, CommonRvItem item) {
        binding.setItem(item);
    }

    @Override
    protected boolean areItemsTheSame(CommonRvItem oldItem, CommonRvItem newItem) {
        // Identity rests on the id alone, so an item whose id changes is treated as removed and
        // re-added rather than updated.
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    protected boolean areContentsTheSame(CommonRvItem oldAttachment, CommonRvItem newAttachment) {
        return ObjectsUtil.equals(oldAttachment.getTitle(), newAttachment.getTitle()) &&
                ObjectsUtil.equals(oldAttachment.getIconRes(), newAttachment.getIconRes()) &&
                ObjectsUtil.equals(oldAttachment.getContent(), newAttachment.getContent()) &&
                ObjectsUtil.equals(oldAttachment.getType(), newAttachment.getType());
    }

    @Override
    protected Object getChangePayload(CommonRvItem oldAttachment, CommonRvItem newAttachment) {
        return null;
    }

    /**
     * Implemented by the host to act on attachments. Both callbacks receive the item bound to the
     * tapped row, never null.
     */
    public interface OnFileActionListener {

        void onFileClick(CommonRvItem attachment);

        void onFileDelete(CommonRvItem attachment);
    }
}
