/*
 * Binds the archive list screen. It combines an included empty view and an included loading-state
 * view, both child bindings, with a refresh layout and a list. Four setters each store a variable
 * and set one dirty bit: 1 transfer data, 2 common item, 4 UI callback, 8 refreshing, 16 full
 * rebind. executeBindings then derives extra local bits for the status and refreshing branches and
 * updates only the views whose inputs changed. The empty view's visibility follows the refreshing
 * flag, and the refresh layout is shown only for a status other than ERROR and UNKNOWN. The
 * loading-state child gets the resource plus a listener that routes back to the UI callback
 * through _internalCallbackRefresh.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.uikit.vo.CommonRvItem;

public class ArchiveListBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    /**
     * Declares 7 view slots. The static block puts letter_empty_view in slot 3 inside the view at
     * 0, and loading_state in slot 4 inside the view at 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    @NonNull
    public final FloatingActionButton addButton;
    @Nullable
    private final RvItemBinding emptyViewBinding;
    @Nullable
    private final ItemStatusBinding loadingStateBinding;
    @NonNull
    private final RelativeLayout emptyContainer;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView archiveList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * The constructor's invalidateAll replaces this with 16 before any pass.
     */
    private long dirtyFlags = -1;
    @Nullable
    private Resource transferData;
    @Nullable
    private CommonRvItem commonItem;
    @Nullable
    private Refreshable uiCallback;
    @Nullable
    private Boolean refreshing;
    /**
     * Created once with source id 1. It reaches the loading-state child only on a full rebind.
     */
    @Nullable
    private final Refreshable callback1;

    static {
        INCLUDES.setIncludes(1, new String[]{"loading_state"}, new int[]{4}, new int[]{R.layout.loading_state});
        INCLUDES.setIncludes(0, new String[]{"letter_empty_view"}, new int[]{3}, new int[]{R.layout.letter_empty_view});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.rv_archive_list, 5);
        VIEW_ID_MAP.put(R.id.fab_archive_add, 6);
    }

    public ArchiveListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_ID_MAP);
        this.addButton = (FloatingActionButton) bindings[6];
        this.emptyViewBinding = (RvItemBinding) bindings[3];
        // Both includes are registered as children, so their rebind requests pass through this
        // binding.
        setContainedBinding(this.emptyViewBinding);
        this.emptyContainer = (RelativeLayout) bindings[0];
        this.emptyContainer.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.loadingStateBinding = (ItemStatusBinding) bindings[4];
        setContainedBinding(this.loadingStateBinding);
        this.archiveList = (RecyclerView) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Created after mapBindings and before invalidateAll, so the first pass, which has bit 16
        // set, can hand it to the loading-state child.
        this.callback1 = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone satisfies every mask in executeBindings (17, 24, 18 and 16), so a full
            // rebind updates all bound views.
            this.dirtyFlags = 16;
        }
        this.emptyViewBinding.invalidateAll();
        this.loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        if (this.loadingStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts ids 5, 29, 87 and 50. Any other id returns false and stores nothing.
        if (5 == variableId) {
            setTransferData((Resource) variable);
        } else if (29 == variableId) {
            setCommonItem((CommonRvItem) variable);
        } else if (87 == variableId) {
            setUiCallback((Refreshable) variable);
        } else if (50 != variableId) {
            return false;
        } else {
            setRefreshing((Boolean) variable);
        }
        return true;
    }

    public void setTransferData(@Nullable Resource transferData) {
        this.transferData = transferData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setCommonItem(@Nullable CommonRvItem commonItem) {
        this.commonItem = commonItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setUiCallback(@Nullable Refreshable uiCallback) {
        this.uiCallback = uiCallback;
        synchronized (this) {
            // No mask in executeBindings tests bit 4. The UI callback is read only when the
            // refresh callback fires, so setting it changes no view.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setRefreshing(@Nullable Boolean refreshing) {
        this.refreshing = refreshing;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resource transferData = this.transferData;
        CommonRvItem commonItem = this.commonItem;
        Refreshable uiCallback = this.uiCallback;
        Boolean refreshing = this.refreshing;
        Status status = null;
        boolean statusNotError;
        // 17 means transfer data or full rebind. A null transferData leaves status null, which
        // counts as not ERROR.
        if ((dirtyFlags & 17) != 0) {
            if (transferData != null) {
                status = transferData.status;
            }
            statusNotError = status != Status.ERROR;
            if ((dirtyFlags & 17) != 0) {
                // 256: status is not ERROR, 128: status is ERROR
                if (statusNotError) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        } else {
            statusNotError = false;
        }
        int refreshingViewVISIBLEViewGONE;
        // 24 means refreshing or full rebind. A null Boolean unboxes to false, which hides the
        // empty view.
        if ((dirtyFlags & 24) != 0) {
            boolean refreshingValue = ViewDataBinding.safeUnbox(refreshing);
            if ((dirtyFlags & 24) != 0) {
                if (refreshingValue) {
                    // Bits 64 and 32 record true and false, but nothing below tests them.
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            refreshingViewVISIBLEViewGONE = refreshingValue ? View.VISIBLE : View.GONE;
        } else {
            refreshingViewVISIBLEViewGONE = 0;
        }
        // Worked cases: ERROR clears statusNotError and hides the layout. UNKNOWN passes the first
        // test but fails this one, so the layout is hidden. A null status or any other value shows
        // it.
        boolean statusNotErrorAndNotUnknown = (dirtyFlags & 256) != 0 && status != Status.UNKNOWN;
        long j = dirtyFlags & 17;
        // Only meaningful when j is non-zero, which is also the only case in which it is applied.
        boolean refreshLayoutVisible = j != 0 && statusNotError && statusNotErrorAndNotUnknown;
        if ((dirtyFlags & 24) != 0) {
            this.emptyViewBinding.getRoot().setVisibility(refreshingViewVISIBLEViewGONE);
        }
        // 18 means common item or full rebind.
        if ((dirtyFlags & 18) != 0) {
            this.emptyViewBinding.setRvItem(commonItem);
        }
        if ((dirtyFlags & 16) != 0) {
            this.loadingStateBinding.setRetryListener(this.callback1);
        }
        if (j != 0) {
            this.loadingStateBinding.setResource(transferData);
            // Both updates follow the same transfer-data bits, so the loading state and the
            // refresh layout's visibility change together.
            ViewBindingAdapters.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        // Children run their pending bindings after receiving the new values, in this same pass.
        executeBindingsOn(this.emptyViewBinding);
        executeBindingsOn(this.loadingStateBinding);
    }

    @Override
    public final void _internalCallbackRefresh(int sourceId) {
        // Read at call time, so the latest setUiCallback value is used; a null callback makes this
        // a no-op.
        Refreshable refreshable = this.uiCallback;
        boolean refreshableJavaLangObjectNull = false;
        // The flag ends up true exactly when a callback is present.
        if (refreshable != null) {
            refreshableJavaLangObjectNull = true;
        }
        if (refreshableJavaLangObjectNull) {
            // sourceId is not consulted, since callback1 is the only source.
            refreshable.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
