/*
 * Binds the main activity layout: a root linear layout, a view pager and a bottom navigation view,
 * the last two found by ID. One variable, a HomeFragment, can be set through setVariable or
 * setFragment. Bind passes only reset the dirty flag and write nothing to the views.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.ui.feature.home.HomeFragment;

public class MainActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * invalidateAll assigns 2 here as its full-invalidation value; setFragment sets no bit.
     */
    private long dirtyFlags = -1;
    @Nullable
    private HomeFragment mFragment;
    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final ViewPager viewPager;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.main_viewpager, 1);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.main_bottom_nav, 2);
    }

    public MainActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the tagged root, and 1 (pager) and 2 (bottom navigation) come from the
        // ID table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomNav = (BottomNavigationView) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 43 is the only one accepted; any other returns false.
        if (43 == variableId) {
            setFragment((HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable HomeFragment Fragment) {
        // Stores the fragment without setting a bit, notifying observers or requesting a rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The pass ends once the bits are cleared, because no view depends on a variable.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
