/*
 * Binds a group header row. From its FileEntity item it fills the rp_file_header string with the
 * item's name and count, shows it in headerText, and on newer platforms sets the name as
 * infoIcon's tooltip. It uses the same dirty-flag scheme as the file-row binding: bit 1 is set by
 * setItem and bit 2 by invalidateAll, and executeBindings consumes both together. All three views
 * are located through the layout's binding tags, since no id table is given.
 */
package com.nornelin.rfilepicker.databinding;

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

import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.model.FileEntity;

public class FileHeadItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @Nullable
    private FileEntity mItem;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView infoIcon;
    private long mDirtyFlags = -1L;

    public FileHeadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        headerText = (TextView) bindings[1];
        this.headerText.setTag(null);
        infoIcon = (ImageView) bindings[2];
        this.infoIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2, replacing a pending item bit; either bit triggers the same full
            // update.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 93 is the only accepted variable id and matches the id setItem announces.
            case 93:
                this.setItem((FileEntity)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable FileEntity Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FileEntity item = this.mItem;
        int itemCount = 0;
        String itemName = null;
        String Information = null;

        if ((dirtyFlags & 3L) != 0L) {
            // A null item gives a header built from a null name and a count of 0.
            if (item != null) {
                itemCount = item.getCount();
                itemName = item.getName();
            }

            // The name and the count are passed, in that order, as the resource's format
            // arguments.
            Information = this.headerText.getResources().getString(R.string.rp_file_header, new Object[]{itemName, itemCount});
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.headerText, Information);
            // Tooltips exist from API 26 on
            if (getBuildSdkInt() >= 26) {
                this.infoIcon.setTooltipText(itemName);
            }
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }
}
