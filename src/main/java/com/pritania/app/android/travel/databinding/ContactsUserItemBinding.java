/*
 * Binds a MultiRvItem to a contact row: the title text, the icon's visibility from isIconVisible,
 * and the item's image loaded into the avatar through the component's FragmentBindingAdapters.
 * setItem sets dirty bit 1 and invalidateAll sets bit 2; executeBindings snapshots and clears
 * dirtyFlags while holding the lock on this, then writes all three views when either bit is set.
 * The DataBindingComponent passed in must supply FragmentBindingAdapters, which the constructor
 * checks before any binding runs.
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

import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.vo.MultiRvItem;

public class ContactsUserItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final TextView title;
    public final ImageView icon;
    private final LinearLayout root;
    private final ImageView avatar;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2, so the
     * first bind always writes every view.
     */
    private long dirtyFlags = -1L;
    private MultiRvItem item;

    public ContactsUserItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings finds four views: index 0 the root LinearLayout, 1 the icon, 2 the avatar, 3
        // the title.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Checks up front for a component supplying FragmentBindingAdapters, which executeBindings
        // needs for every avatar load.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.avatar = (ImageView) bindings[2];
        this.avatar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR; bit 2 alone still passes the 3 mask, so a full rebind
            // follows.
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
        // Only variable id 74 is accepted; any other id returns false without touching the item.
        if (74 == variableId) {
            this.setItem((MultiRvItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable MultiRvItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags together lets a setItem that arrives during binding
        // schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MultiRvItem itemDate = this.item;

        long dirtyFlags_2 = dirtyFlags & 3L;
        boolean shouldIconShow = false;
        int iconVisibility = 0;
        String avatarUrl = null;
        String title = null;
        // Example: an item whose isIconVisible is true gives VISIBLE; false gives GONE, and a null
        // item also gives GONE with title and avatarUrl left null.
        if (dirtyFlags_2 != 0L) {
            if (itemDate != null) {
                shouldIconShow = itemDate.isIconVisible();
                avatarUrl = itemDate.getImage();
                title = itemDate.getTitle();
            }

            if (dirtyFlags_2 != 0L) {
                if (shouldIconShow) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            iconVisibility = shouldIconShow ? View.VISIBLE : View.GONE;
        }

        // All three views are written together; there is no per-view flag, so any change redraws
        // the title, icon and avatar.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.title, title);
            this.icon.setVisibility(iconVisibility);
            // The item's image string is loaded into avatar. icon only has its visibility set.
            this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.avatar, avatarUrl);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never mark this row dirty.
        return false;
    }
}
