/*
 * Gives typed access to a layout whose root LinearLayout holds one RecyclerView, exposed as
 * photoList and found by its id. The layout binds no variables or expressions, so executeBindings
 * only clears the dirty flag and changes no views.
 */
package com.nornelin.rfilepicker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nornelin.rfilepicker.R;

public class FilePhotoListBinding extends ViewDataBinding {
    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final RecyclerView photoList;
    private long mDirtyFlags = -1L;

    static {
        // Slot 1 of the mapped view array is reserved for the RecyclerView; slot 0 is the root.
        sViewsWithIds.put(R.id.rp_rc_photo, 1);
    }

    public FilePhotoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        photoList = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because only invalidation can mark this binding dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, but nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
