/*
 * Binds a contact list screen. It forwards a ToolbarConfig to an included toolbar and uses a
 * Resource's status and a Boolean to decide which of three views are visible. Setters set input
 * bits (2 transfer, 4 item, 8 checked) and invalidateAll sets 16. executeBindings adds derived
 * bits for each outcome (64 checked, 32 unchecked, 256 status not ERROR, 128 ERROR) and uses them
 * to compute visibility.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LetterSliderBar;

public class ContactListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root container and holds the toolbar include at slot 4; slots 5 and 6 are
        // found by resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{4}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_contact_list, 5);
        sViewsWithIds.put(R.id.slider_bar_zm, 6);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LetterSliderBar sliderBar;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ConstraintLayout constraintRoot;
    private long dirtyFlags = -1L;
    @Nullable
    private Boolean checked;
    @Nullable
    private Resource transfer;
    @Nullable
    private ToolbarConfig item;

    public ContactListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        this.swipeRefresh.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) bindings[4];
        setContainedBinding(this.toolbar);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[2];
        this.constraintRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.sliderBar = (LetterSliderBar) bindings[6];
        setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies inside every input mask used later (18, 20, 24, 26), so a full pass
            // recomputes every visibility and the toolbar.
            this.dirtyFlags = 16L;
        }

        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Once this binding's own bits are clear, pending work depends only on the included
        // toolbar.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Three numeric ids are recognised; each casts the value to the type expected by its
        // setter.
        if (110 == variableId) {
            this.setTransfer((Resource) variable);
        } else if (17 == variableId) {
            this.setItem((ToolbarConfig) variable);
        } else if (50 == variableId) {
            this.setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTransfer(@Nullable Resource transfer) {
        this.transfer = transfer;

        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(110);
        super.requestRebind();
    }

    public void setItem(@Nullable ToolbarConfig item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Resource transfer = this.transfer;
        ToolbarConfig item = this.item;
        Boolean checked = this.checked;

        boolean TitleViewVisible = false;
        // Mask 18 combines the transfer bit (2) with full invalidation (16).
        long dirtyFlags_2 = dirtyFlags & 18L;
        boolean isTransferError = false;
        if (dirtyFlags_2 != 0L) {
            Status transferState = transfer != null ? transfer.status : null;
            // Despite its name, this is true whenever the status is anything other than ERROR,
            // including when transfer is null and the status is therefore null.
            isTransferError = transferState != Status.ERROR;

            if (dirtyFlags_2 != 0L) {
                if (isTransferError) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
        }

        boolean isChecked = false;
        boolean isNotChecked = false;
        boolean shouldTitleShow = false;

        // Mask 26 (2|8|16) reruns the checked logic when the transfer or the checked value
        // changes, or after a full invalidation.
        long dirtyFlags_3 = dirtyFlags & 26L;
        if (dirtyFlags_3 != 0L) {
            // safeUnbox turns a null Boolean into false, so a null checked value behaves as
            // unchecked.
            isChecked = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags_3 != 0L)) {
                if (isChecked) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if ((dirtyFlags & 24L) != 0L) {
                isNotChecked = ViewDataBinding.safeUnbox(!isChecked);
            }
        }

        // bit 64 is set for a checked state, bit 256 for a transfer that did not fail
        if ((dirtyFlags & 320L) != 0L) {
            Status s = transfer != null ? transfer.status : null;
            // Example: after setChecked(true) alone, dirtyFlags is 8. Bit 64 is then set, so the
            // title shows unless the status is LOADING. Bit 256 stays clear because mask 18 did
            // not match.
            shouldTitleShow = (dirtyFlags & 64L) != 0L && s != Status.LOADING;
            TitleViewVisible = (dirtyFlags & 256L) != 0L && s != Status.UNKNOWN;
        }

        long dirtyFlags_1 = dirtyFlags & 26L;
        // The title is forced hidden when no checked-related bit is set or the value is unchecked,
        // overriding the result computed above.
        if (dirtyFlags_1 == 0L || !isChecked) {
            shouldTitleShow = false;
        }

        long dirtyFlags_5 = dirtyFlags & 18L;
        if (dirtyFlags_5 != 0L) {
            // swipeRefresh is visible only when the status is neither ERROR nor UNKNOWN. For
            // example, a null transfer gives a null status, which passes both tests and makes it
            // visible.
            TitleViewVisible = isTransferError && TitleViewVisible;
            ViewBindingAdapters.setVisible(this.swipeRefresh, TitleViewVisible);
        }

        // Mask 20 combines the toolbar item bit (4) with full invalidation (16).
        if ((dirtyFlags & 20L) != 0L) {
            this.toolbar.setItem(item);
        }

        if (dirtyFlags_1 != 0L) {
            ViewBindingAdapters.setVisible(this.titleText, shouldTitleShow);
        }

        if ((dirtyFlags & 24L) != 0L) {
            // constraintRoot shows only when checked is false or null, the opposite of the title's
            // checked requirement.
            ViewBindingAdapters.setVisible(this.constraintRoot, isNotChecked);
        }

        // The toolbar child's pending bindings run at the end of every pass, whether or not its
        // item was changed here.
        executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
