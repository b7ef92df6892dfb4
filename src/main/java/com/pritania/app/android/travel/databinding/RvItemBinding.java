/*
 * Binds a CommonRvItem's icon resource and title into a LinearLayout row. setRvItem() marks 0x1
 * and requests a rebind, and executeBindings() writes both views together from one snapshot of the
 * item. LetterListFragmentBinding uses it as its empty view and feeds it through setRvItem().
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.uikit.vo.CommonRvItem;

/**
 * Binds one CommonRvItem to an icon and a title. 0x1 marks rvItem and 0x2 is the full rebind, so
 * the 0x3 mask in executeBindings() covers both.
 */
public class RvItemBinding extends ViewDataBinding {
    /**
     * No includes and no id-only views, so the three slots are all bound views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleText;
    // variables
    @Nullable
    private CommonRvItem rvItem;

    private long dirtyFlags = -1;

    public RvItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields. Changes inside a CommonRvItem are seen only after setRvItem() or
        // invalidateAll().
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Throws here without a binding component, because executeBindings() sets the icon through
        // its FragmentBindingAdapters.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.iconView = ((ImageView) bindings[1]);
        this.iconView.setTag(null);
        this.titleText = ((TextView) bindings[2]);
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, so the next executeBindings() rebinds both views whatever was pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 29 is the only variable. Other ids return false and change nothing.
        if (29 == variableId) {
            setRvItem((CommonRvItem) variable);
        } else
            return false;
        return true;
    }

    public void setRvItem(@Nullable CommonRvItem rvItem) {
        this.rvItem = rvItem;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        // Notifies before requesting the rebind. The views change only when executeBindings() next
        // runs.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a setRvItem() during the pass leaves
            // 0x1 for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonRvItem rvItem = this.rvItem;
        // utility variables
        int rvItemGetIconInt = 0;
        java.lang.Integer rvItemGetIconInteger = null;
        java.lang.String rvItemGetTitle = null;

        // A null rvItem leaves the title null and passes a null icon Integer to ViewDataBinding.safeUnbox.
        // Both views are still rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            if (rvItem != null) {
                // read rvItem.title
                rvItemGetTitle = rvItem.getTitle();
                // read rvItem.icon
                rvItemGetIconInteger = rvItem.getIconRes();
            }

            // read ViewDataBinding.safeUnbox(rvItem.getIcon())
            rvItemGetIconInt = ViewDataBinding.safeUnbox(rvItemGetIconInteger);
        }
        // Example: a null icon Integer unboxes to 0, so setImageResource() is called with 0 for
        // the icon.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                this.mBindingComponent.getFragmentBindingAdapters().setImageResource(iconView, rvItemGetIconInt);
            }

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, rvItemGetTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing here is observed.
        return false;
    }
}
