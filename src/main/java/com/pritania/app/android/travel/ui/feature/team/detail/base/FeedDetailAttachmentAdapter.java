/*
 * Binds each attachment row of a feed detail list through data binding. Every row forwards a click
 * on its root view to an optional listener. Audio rows, which are detected by their file type
 * code, also get a display item with a URL, a width based on duration and a click handler that
 * goes to the same listener. The diff callbacks are cast to AttachmentBean and treat file keys as
 * item identity. They compare duration, type, name and extension as content.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.base;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.databinding.AttachmentItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public class FeedDetailAttachmentAdapter extends DataBoundListAdapter {
    private DataBindingComponent dataBindingComponent;

    /**
     * Both click paths read this field when the click happens, so a null value makes clicks do
     * nothing.
     */
    private FeedDetailAttachmentAdapter.OnAttachmentClickListener clickListener;

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return inflateBinding(parent);
    }

    @Override
    protected void bind(ViewDataBinding binding, Object item) {
        // Every item in the list must be an AttachmentBean, or this cast throws.
        bind((AttachmentItemBinding) binding, (AttachmentBean) item);
    }

    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((AttachmentBean) oldItem, (AttachmentBean) newItem);
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((AttachmentBean) oldItem, (AttachmentBean) newItem);
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        return getChangePayload5((AttachmentBean) oldItem, (AttachmentBean) newItem);
    }

    protected AttachmentItemBinding inflateBinding(ViewGroup parent) {
        AttachmentItemBinding binding;
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.feed_details_content_attachment_item,
                parent, false, dataBindingComponent);
        // The attachment is read from the binding at click time, so a recycled row reports the
        // item it currently shows.
        binding.getRoot().setOnClickListener(v -> {
            AttachmentBean attachment = binding.getAttachment();
            if (attachment != null && clickListener != null) {
                clickListener.onAttachmentClick(attachment, v);
            }
        });
        return binding;
    }

    protected void bind(AttachmentItemBinding binding, AttachmentBean attachment) {
        binding.setAttachment(attachment);
        // 101101: audio attachment
        if (attachment.getFileType().equals(String.valueOf(101101))) {
            // The file type must be non-null, because the equals check above runs outside this
            // try.
            try {
                CommonRvItem commonItem = new CommonRvItem();
                // The width grows two units per unit of duration plus sixty, cast to long before
                // dp conversion; for example, a duration of 10 gives 10*2+60 = 80 dp.
                commonItem.setWidth(Long.valueOf(SizeUtils.dp2px((long) (attachment.getFileDuration() * 2 + 60))));
                // Builds the playable URL as domain, then the file separator, then the file key.
                commonItem.setUrl(attachment.getDomain() + File.separator + attachment.getFileKey());
                commonItem.setExt(attachment.getExt());
                commonItem.setFileName(attachment.getFileName());
                commonItem.setDuration(attachment.getFileDuration());
                // Parses the type text into an Integer; a parse failure is caught below.
                commonItem.setFileType(Integer.valueOf(attachment.getFileType()));
                binding.setRvItem(commonItem);
                binding.setItemVm(new SettingItem.Attachment() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onAttachmentClick(attachment, view);
                        }
                    }
                });
            } catch (Exception e) {
                // On failure before setRvItem, the binding keeps whatever rvItem and itemVm it
                // held before.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    protected boolean isSameItem(AttachmentBean oldAttachment, AttachmentBean newAttachment) {
        // Rows count as the same item when their file keys match.
        return ObjectsUtil.equals(oldAttachment.getFileKey(), newAttachment.getFileKey());
    }

    protected boolean isSameContent(AttachmentBean oldAttachment, AttachmentBean newAttachment) {
        // Domain and file key are not compared, so a change to only those fields does not count as
        // changed content.
        return ObjectsUtil.equals(oldAttachment.getFileDuration(), newAttachment.getFileDuration())
                && ObjectsUtil.equals(oldAttachment.getFileType(), newAttachment.getFileType())
                && ObjectsUtil.equals(oldAttachment.getFileName(), newAttachment.getFileName())
                && ObjectsUtil.equals(oldAttachment.getExt(), newAttachment.getExt());
    }

    protected Object getChangePayload5(AttachmentBean oldAttachment, AttachmentBean newAttachment) {
        // Always returns null, so no change payload is supplied.
        return null;
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(AttachmentBean attachment, View view);
    }
}
