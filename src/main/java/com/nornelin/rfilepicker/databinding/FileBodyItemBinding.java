/*
 * Binds one file row. When its FileEntity item is set, or everything is invalidated, it writes the
 * item's name, formatted size and formatted date into three text views. Changes are tracked as
 * bits in mDirtyFlags, bit 1 for the item and bit 2 for a full invalidation, and executeBindings
 * consumes them under the lock before updating the views. typeImage and selectImage are exposed
 * but never written here; the adapter fills them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.model.FileEntity;
import com.nornelin.rfilepicker.utils.DateFormatUtils;
import com.nornelin.rfilepicker.utils.FileUtils;

public class FileBodyItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView typeImage;
    @NonNull
    public final ImageView selectImage;
    @NonNull
    private final RelativeLayout mRootLayout;
    @Nullable
    private FileEntity mItem;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views in slots 4 and 5 are found by their ids; slots 0 to 3 are found through the
        // layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rfile_picker_image_type, 4);
        sViewsWithIds.put(R.id.rfile_picker_select, 5);
    }

    public FileBodyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapBindings.
        this.mRootLayout.setTag(null);
        this.sizeText = (TextView) bindings[3];
        this.sizeText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.typeImage = (ImageView) bindings[4];
        this.selectImage = (ImageView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2, dropping a pending item bit; executeBindings reacts to either bit the
            // same way.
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
            // 92 is the only accepted variable id, the same id setItem announces through
            // notifyPropertyChanged; other ids return false.
            case 92:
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
        this.notifyPropertyChanged(92);
        // Only schedules the rebind; the adapter applies it at once with executePendingBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared together under the lock, so a setItem that lands after
        // this keeps its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FileEntity item = this.mItem;
        String itemName = null;
        long itemSize = 0L;
        String formattedSize = null;
        long itemDate = 0L;
        String formattedDate = null;

        if ((dirtyFlags & 3L) != 0L) {
            // With a null item the size and date stay 0 and are still formatted, while the name is
            // null.
            if (item != null) {
                itemName = item.getName();
                itemSize = item.getSize();
                itemDate = item.getDate();
            }

            formattedSize = FileUtils.formatFileSize(itemSize);
            formattedDate = DateFormatUtils.formatDate(itemDate);
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.sizeText, formattedSize);
            TextViewBindingAdapter.setText(this.dateText, formattedDate);
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so field changes never
        // cause a rebind.
        return false;
    }
}
