/*
 * Binds a SettingItem, a click action and a hide flag to a four-view row. Each setter stores its
 * value, ORs in its dirty bit and asks for a rebind. executeBindings then takes a snapshot of the
 * flags, clears them and reapplies only the sections whose bits are set. setVariable accepts no
 * id, so values reach the binding only through the typed setters.
 */
package com.pritania.wiget.uikit.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.uikit.vo.SettingItem;

/**
 * One settings row of jx_post_item: the item's title in titleText (in the item's text colour when
 * it has one) and its detail in detailText; a row click goes to the action, and showHomework
 * hides the row when true. setDetail and setBody are the item and the action under the names
 * PostFeedBinding uses. Dirty bits are 0x1 for item, 0x2 for action, 0x4 for showHomework and 0x8
 * for full invalidation.
 */
public class PostItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final ImageView arrowImage;
    // variables
    @Nullable
    private SettingItem mItem;
    @Nullable
    private SettingItem.Attachment mAction;
    private boolean mShowHomework;
    /**
     * -1 marks every section pending until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public PostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four views are mapped: index 0 is the root layout, and 1 to 3 are the title, the detail
        // and the arrow.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRootLayout = ((LinearLayout) (bindings[0]));
        this.mRootLayout.setTag(null);
        this.titleText = ((TextView) (bindings[1]));
        this.titleText.setTag(null);
        this.detailText = ((TextView) (bindings[2]));
        this.detailText.setTag(null);
        this.arrowImage = ((ImageView) (bindings[3]));
        this.arrowImage.setTag(null);
        setRootTag(root);
        // Sets 0x8, which is part of every mask, so the first pass fills every section.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, because 0x8 alone already selects every section.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((mDirtyFlags) != (0L)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so generic variable setting by id has no effect here.
        return false;
    }

    public void setItem(@Nullable SettingItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setDetail(@Nullable SettingItem detail) {
        setItem(detail);
    }

    public void setAction(@Nullable SettingItem.Attachment action) {
        this.mAction = action;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setBody(@Nullable SettingItem.Attachment body) {
        setAction(body);
    }

    public void setShowHomework(boolean showHomework) {
        this.mShowHomework = showHomework;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter that runs after this point adds its bit
            // again and gets another pass.
            mDirtyFlags = 0;
        }
        SettingItem item = this.mItem;
        final SettingItem.Attachment action = this.mAction;
        // 0x9 is the item bit or full invalidation. A text colour of 0 leaves titleText with
        // whatever colour it already has.
        if ((dirtyFlags & 0x9L) != 0) {
            String title = null;
            String detail = null;
            if (item != null) {
                title = item.getTitle();
                detail = item.getDetail();
                if (item.getTextColor() != 0) {
                    this.titleText.setTextColor(item.getTextColor());
                }
            }
            // A null item sets both texts to null.
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.detailText, detail);
        }
        // 0xA is the action bit or full invalidation. A null action removes the listener;
        // otherwise each pass installs a new method reference that forwards the click view.
        if ((dirtyFlags & 0xAL) != 0) {
            this.mRootLayout.setOnClickListener(action == null ? null : action::onClick);
        }
        // 0xC is the hide bit or full invalidation. GONE removes the row from layout entirely
        // rather than just hiding it.
        if ((dirtyFlags & 0xCL) != 0) {
            this.mRootLayout.setVisibility(mShowHomework ? View.GONE : View.VISIBLE);
        }
    }
}
