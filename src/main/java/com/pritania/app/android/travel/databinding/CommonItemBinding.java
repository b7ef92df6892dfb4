/*
 * Binds a CommonItem to a row made of an icon and a label. setItem sets bit 1 and invalidateAll
 * sets bit 2. executeBindings reacts to either bit by reading the icon visibility and title from
 * the item and applying them. A null item still triggers an update, which hides the icon and sets
 * the label text to null.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.vo.CommonItem;

public class CommonItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // With both tables null, mapBindings finds all three views by their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final ImageView icon;
    public final TextView label;
    private final LinearLayout root;
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets the value to 2.
     */
    private long dirtyFlags = -1L;
    private CommonItem item;

    public CommonItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            this.setItem((CommonItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable CommonItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies listeners of the change, then schedules executeBindings rather than updating
        // the views immediately.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public CommonItem getItem() {
        return this.item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a concurrent setItem leaves its bit for the
            // next pass.
            this.dirtyFlags = 0L;
        }

        boolean shouldIconShow = false;
        CommonItem item = this.item;
        String title = null;

        // Mask 3 covers both the item bit (1) and the full-invalidation bit (2).
        long dirtyFlags_2 = dirtyFlags & 3L;
        // When item is null, the defaults stay in place: false for icon visibility and null for
        // the title.
        if (dirtyFlags_2 != 0L && item != null) {
            shouldIconShow = item.isIconVisible();
            title = item.getTitle();
        }

        // Views are written only when one of the two bits was set; an empty pass leaves them
        // unchanged.
        if (dirtyFlags_2 != 0L) {
            ViewBindingAdapters.setVisible(this.icon, shouldIconShow);
            TextViewBindingAdapter.setText(this.label, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the item is read as a plain value and its fields are not observed.
        return false;
    }
}
