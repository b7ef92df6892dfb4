/*
 * Maps the feed detail layout into twenty slots and exposes most of its views as public fields for
 * callers to fill in. The only bound data is a ToolbarConfig, which is passed on to the included
 * toolbar. setItem sets bit 1 and invalidateAll sets bit 2. executeBindings forwards the item when
 * either bit is set and then runs the toolbar's own pending bindings.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.view.EzWatermarkLinearLayout;

public class FeedDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty slots: 0 is the root frame, 1 is detailBox, 2 is the toolbar include, and 3 to 19
        // are found by resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The toolbar include lives inside view slot 1, detailBox, not directly under the root.
        sIncludes.setIncludes(1, new String[]{"toolbar_default"}, new int[]{2}, new int[]{R.layout.toolbar_default});
        // The id lookups group the views into title, submit, rate and commit sections, each with
        // its own box and text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_feed_detail_box, 3);
        sViewsWithIds.put(R.id.iv_feed_detail_title, 4);
        sViewsWithIds.put(R.id.tv_feed_detail_title, 5);
        sViewsWithIds.put(R.id.tv_feed_detail_user_name, 6);
        sViewsWithIds.put(R.id.tv_feed_detail_at, 7);
        sViewsWithIds.put(R.id.ll_feed_detail_submit_box, 8);
        sViewsWithIds.put(R.id.iv_feed_detail_submit_title, 9);
        sViewsWithIds.put(R.id.tv_feed_detail_submit_title, 10);
        sViewsWithIds.put(R.id.tv_feed_detail_submit_user_name, 11);
        sViewsWithIds.put(R.id.tv_feed_detail_submit_at, 12);
        sViewsWithIds.put(R.id.ll_feed_detail_rate_box, 13);
        sViewsWithIds.put(R.id.iv_feed_detail_rate_title, 14);
        sViewsWithIds.put(R.id.tv_feed_detail_rate_title, 15);
        sViewsWithIds.put(R.id.tv_feed_detail_rate_user_name, 16);
        sViewsWithIds.put(R.id.tv_feed_detail_rate_at, 17);
        sViewsWithIds.put(R.id.ll_feed_detail_commit_box, 18);
        sViewsWithIds.put(R.id.btn_student_commit_feed, 19);
    }

    @NonNull
    public final Button commitButton;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView rateIcon;
    @NonNull
    public final ImageView submitIcon;
    @NonNull
    public final ImageView titleIcon;
    @NonNull
    public final LinearLayout titleBox;
    @NonNull
    public final LinearLayout commitBox;
    @NonNull
    public final LinearLayout rateBox;
    @NonNull
    public final EzWatermarkLinearLayout submitBox;
    @NonNull
    public final TextView detailAt;
    @NonNull
    public final TextView rateAt;
    @NonNull
    public final TextView rateTitle;
    @NonNull
    public final TextView rateUserName;
    @NonNull
    public final TextView submitAt;
    @NonNull
    public final TextView submitTitle;
    @NonNull
    public final TextView submitUserName;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView userName;
    @NonNull
    private final LinearLayout detailBox;
    private long dirtyFlags = -1L;
    @Nullable
    private ToolbarConfig item;

    public FeedDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields are reserved, which matches onFieldChange never reacting.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.commitButton = (Button) bindings[19];
        this.toolbar = (ToolbarDefaultBinding) bindings[2];
        this.setContainedBinding(this.toolbar);
        this.frame = (FrameLayout) bindings[0];
        // Only the two tag-located views, the frame and detailBox, have their binding tags
        // cleared; views found by id keep their tags.
        this.frame.setTag(null);
        this.rateIcon = (ImageView) bindings[14];
        this.submitIcon = (ImageView) bindings[9];
        this.titleIcon = (ImageView) bindings[4];
        this.titleBox = (LinearLayout) bindings[3];
        this.commitBox = (LinearLayout) bindings[18];
        this.rateBox = (LinearLayout) bindings[13];
        // The cast requires the submit box in the layout to be an EzWatermarkLinearLayout,
        // otherwise it throws ClassCastException.
        this.submitBox = (EzWatermarkLinearLayout) bindings[8];
        this.detailBox = (LinearLayout) bindings[1];
        this.detailBox.setTag(null);
        this.detailAt = (TextView) bindings[7];
        this.rateAt = (TextView) bindings[17];
        this.rateTitle = (TextView) bindings[15];
        this.rateUserName = (TextView) bindings[16];
        this.submitAt = (TextView) bindings[12];
        this.submitTitle = (TextView) bindings[10];
        this.submitUserName = (TextView) bindings[11];
        this.titleText = (TextView) bindings[5];
        this.userName = (TextView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit and falls inside the mask 3 checked in
            // executeBindings, so the first pass forwards the toolbar item.
            this.dirtyFlags = 2L;
        }

        // The included toolbar is invalidated as well, so its own full pass also runs on the next
        // rebind.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // After this binding's bits are clear, any remaining pending work belongs to the toolbar.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only one numeric id is handled; any other id returns false and leaves the item
        // unchanged.
        if (33 == variableId) {
            this.setItem((ToolbarConfig) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable ToolbarConfig item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Listeners are notified before the rebind is scheduled, and the view update happens later
        // in executeBindings.
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Nullable
    public ToolbarConfig getItem() {
        return this.item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a concurrent setItem marks bit 1 again for the next
            // pass instead of being lost.
            this.dirtyFlags = 0L;
        }

        ToolbarConfig item = this.item;

        // Example: after setItem alone, dirtyFlags is 1 and 1 & 3 is non-zero, so the toolbar gets
        // the new item; a null item is forwarded as null.
        if ((dirtyFlags & 3L) != 0L) {
            this.toolbar.setItem(item);
        }

        // Runs the toolbar's pending bindings within this pass, so its views reflect the forwarded
        // item straight away.
        executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the item is not observed for field changes; only setItem triggers
        // a rebind.
        return false;
    }
}
