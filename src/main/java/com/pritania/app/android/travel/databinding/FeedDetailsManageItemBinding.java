/*
 * Shows one homework submission in a row layout. The constructor maps the layout's views into
 * slots and then calls invalidateAll, so the first pass binds every bound view. setSubmitBean
 * stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings then copies the flags
 * and reads the bean's avatar, content, member name and submit time. It formats the time with
 * TimeUtil and writes all four values in one step whenever bit 0x1 or 0x2 is set.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.ui.view.EzAttachmentView;
import com.pritania.uikit.ui.view.EzWatermarkLinearLayout;
import com.pritania.uikit.ui.widget.EzCommentListTextView;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;

/**
 * Binds one homework submission row: the avatar goes through the component's
 * FragmentBindingAdapters, plus content, submit time and member name. The grid, attachment,
 * comment list and tvRate views are only mapped here, never bound.
 */
public class FeedDetailsManageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag go in slots 5 to 8, after the tagged views in
     * slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EzAttachmentView attachmentView;
    public final EzCommentListTextView commentList;
    public final EzNineGridImageView nineGridImage;
    public final EzWatermarkLinearLayout watermarkLayout;
    public final ImageView ivAvatar;
    public final TextView tvContent;
    public final TextView tvSubmitTime;
    public final TextView tvMemberName;
    public final TextView tvRate;
    private HomeworkSubmitBean submitBean;
    /**
     * Bit set for pending work. The constructor starts it at -1, and its invalidateAll call
     * replaces that with 0x2 before any pass runs.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ez_nine_grid_feed_details_manage, 5);
        sViewsWithIds.put(R.id.ez_attachment_feed_details_manage, 6);
        sViewsWithIds.put(R.id.ez_comment_list_feed_details_manage, 7);
        sViewsWithIds.put(R.id.tv_feed_rate_click, 8);
    }

    public FeedDetailsManageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The count of 9 covers slots 0 to 8: the five tagged views plus the four registered in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, FeedDetailsManageItemBinding.sIncludes, FeedDetailsManageItemBinding.sViewsWithIds);
        // bindAvatar is reached through mBindingComponent. A component without
        // FragmentBindingAdapters is therefore rejected at construction rather than at the first
        // bind.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.attachmentView = (EzAttachmentView) bindings[6];
        this.commentList = (EzCommentListTextView) bindings[7];
        this.nineGridImage = (EzNineGridImageView) bindings[5];
        this.watermarkLayout = (EzWatermarkLinearLayout) bindings[0];
        // Tagged views have their binding tag cleared once mapped. The id-mapped views, including
        // tvRate below, keep theirs.
        this.watermarkLayout.setTag(null);
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.tvContent = (TextView) bindings[4];
        this.tvContent.setTag(null);
        this.tvSubmitTime = (TextView) bindings[3];
        this.tvSubmitTime.setTag(null);
        this.tvMemberName = (TextView) bindings[2];
        this.tvMemberName.setTag(null);
        this.tvRate = (TextView) bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and 0x1 the submitBean bit; the mask 0x3 covers both.
            this.dirtyFlags = 0x2L;
        }
        // This only schedules executeBindings; the views change on a later pass, not in this call.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist here, so this binding's own flags decide the answer.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Id 47 is also the id passed to notifyPropertyChanged in setSubmitBean. An object
            // that is not a HomeworkSubmitBean makes the cast throw ClassCastException.
            case 47: {
                this.setSubmitBean((HomeworkSubmitBean) variable);
                return true;
            }
            default: {
                // Returning false tells the caller this layout has no variable with that id.
                return false;
            }
        }
    }

    public void setSubmitBean(@Nullable HomeworkSubmitBean submitBean) {
        this.submitBean = submitBean;
        synchronized (this) {
            // Setting the bean again, even to the same object, still sets the bit and causes a
            // full rewrite of the four views.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Nullable
    public HomeworkSubmitBean getSubmitBean() {
        return this.submitBean;
    }

    @Override
    protected void executeBindings() {
        long j;
        String submitBeanGetAvatar = null;
        String submitBeanGetContent = null;
        String formatTime = null;
        String submitBeanGetMemberName = null;
        synchronized (this) {
            j = this.dirtyFlags;
            // Snapshot and clear under the lock, so a setSubmitBean during the pass schedules
            // another pass.
            this.dirtyFlags = 0L;
        }
        HomeworkSubmitBean submitBean = this.submitBean;

        // Example: after setSubmitBean only, j is 0x1 and 0x1 & 0x3 is nonzero. With no setter
        // call and no invalidation, j is 0 and nothing is read.
        if ((j & 0x3L) != 0) {
            // With a null bean, the avatar and the texts are bound to null. The time is still
            // formatted from 0, so tvSubmitTime gets whatever formatDisplayTime returns for 0
            // instead of being cleared.
            long subtime = 0L;
            if (submitBean != null) {
                submitBeanGetAvatar = submitBean.getAvatar();
                submitBeanGetContent = submitBean.getContent();
                submitBeanGetMemberName = submitBean.getMemberName();
                subtime = submitBean.getSubmitTime();
            }

            formatTime = TimeUtil.formatDisplayTime(Long.valueOf(subtime));
        }
        // Same mask as above, so the values written here are always the ones computed in this
        // pass.
        if ((j & 0x3L) != 0) {
            // mBindingComponent was checked for FragmentBindingAdapters in the constructor, so
            // this call relies on that check.
            this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.ivAvatar, submitBeanGetAvatar);
            TextViewBindingAdapter.setText(this.tvContent, submitBeanGetContent);
            TextViewBindingAdapter.setText(this.tvSubmitTime, formatTime);
            TextViewBindingAdapter.setText(this.tvMemberName, submitBeanGetMemberName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so nothing calls this with a real field.
        // Changes made inside the bean are not picked up until setSubmitBean or invalidateAll is
        // called.
        return false;
    }
}
