/*
 * Gives typed access to the file picker screen's views under a root LinearLayout: the back button,
 * tab bar, view pager, selection-size text and send text, each found by its id. No variables or
 * expressions are bound, so the dirty flag only records and clears a single invalidation bit, and
 * executeBindings never touches a view.
 */
package com.nornelin.rfilepicker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelin.rfilepicker.R;

public class FilePickerActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final TextView chooseSizeText;
    @NonNull
    public final TextView sendText;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array mapBindings returns; slot 0 is the root, and the
        // constructor casts each slot to its view type.
        sViewsWithIds.put(R.id.btn_toolbar_left_back_rp_select, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.rp_vp_choose_file, 3);
        sViewsWithIds.put(R.id.rp_choose_size, 4);
        sViewsWithIds.put(R.id.rp_tv_send, 5);
    }

    public FilePickerActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnBack = (ImageButton) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, since the five child views are matched by id rather than
        // through binding tags.
        this.mRootLayout.setTag(null);
        this.chooseSizeText = (TextView) bindings[4];
        this.sendText = (TextView) bindings[5];
        this.viewPager = (ViewPager) bindings[3];
        this.tabLayout = (TabLayout) bindings[2];
        this.setRootTag(root);
        // Marks the binding dirty so one empty binding pass runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
