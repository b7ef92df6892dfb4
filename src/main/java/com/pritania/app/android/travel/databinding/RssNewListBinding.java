/*
 * Binds a list screen made of a swipe-refreshable RecyclerView, an empty-text view and an included
 * loading-state panel. setResource and setHasMore store their values, set dirty bits and request a
 * rebind. executeBindings derives the visibility of refreshLayout from resource.status, and of
 * emptyText from hasMore combined with that status. It then forwards the resource to the
 * loadingState child and runs the child's bindings. The setters and executeBindings share the
 * dirty bits and touch them only under the binding's lock.
 */
package com.pritania.app.android.travel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RssNewListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots. The root at 0 includes loading_state into slot 3, emptyText and
        // refreshLayout sit at 1 and 2, and the RecyclerView is found by id at slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"loading_state"}, new int[] {3}, new int[] {com.pritania.app.android.travel.R.layout.loading_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rv_rss_new_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearRoot;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @Nullable
    private final com.pritania.app.android.travel.databinding.ItemStatusBinding loadingState;
    @NonNull
    private final android.widget.TextView emptyText;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
    private com.pritania.app.android.travel.data.transfer.Resource resource;
    @Nullable
    private Boolean hasMore;

    public RssNewListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.loadingState = (com.pritania.app.android.travel.databinding.ItemStatusBinding) bindings[3];
        setContainedBinding(this.loadingState);
        this.emptyText = (android.widget.TextView) bindings[1];
        this.emptyText.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and is part of both masks, 0x5 and 0x7, so every
                // view is recomputed. The child keeps separate flags and is reset on its own.
                mDirtyFlags = 0x4L;
        }
        loadingState.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the loading panel makes this binding pending too.
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 71 and 65 map to resource and hasMore. Any other id returns false, meaning the value
        // was not applied.
        if (71 == variableId) {
            setResource((com.pritania.app.android.travel.data.transfer.Resource) variable);
        }
        else if (65 == variableId) {
            setHasMore((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setResource(@Nullable com.pritania.app.android.travel.data.transfer.Resource resource) {
        this.resource = resource;
        synchronized(this) {
            // Bit 0x1 is part of both masks, since both visibilities depend on the status.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public void setHasMore(@Nullable Boolean hasMore) {
        this.hasMore = hasMore;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pritania.app.android.travel.data.transfer.Resource resource = this.resource;
        Boolean hasMore = this.hasMore;
        com.pritania.app.android.travel.data.transfer.Status statusResource = null;
        boolean isStatusNotError = false;
        boolean hasMoreBoolean = false;
        boolean isStatusNotUnknown = false;
        boolean isStatusNotLoading = false;
        boolean refreshLayoutVisible = false;
        boolean emptyTextVisible = false;
        // Mask 0x5 covers resource or a full refresh. A null resource leaves statusResource null,
        // and null != ERROR is true, so bit 0x10 is set.
        if ((dirtyFlags & 0x5L) != 0) {
                if (resource != null) {
                    // read resource.status
                    statusResource = resource.status;
                }
                // read (resource.status) != (com.pritania.app.android.travel.data.transfer.Status.ERROR)
                isStatusNotError = (statusResource) != (com.pritania.app.android.travel.data.transfer.Status.ERROR);
            if((dirtyFlags & 0x5L) != 0) {
                if(isStatusNotError) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Mask 0x7 includes the resource bit as well, because emptyText also depends on the
        // status. A null hasMore unboxes to false, which sets 0x20.
        if ((dirtyFlags & 0x7L) != 0) {
                // read android.databinding.ViewDataBinding.safeUnbox(hasMore)
                hasMoreBoolean = android.databinding.ViewDataBinding.safeUnbox(hasMore);
            if((dirtyFlags & 0x7L) != 0) {
                if(hasMoreBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // The status is read again because this block can run when only hasMore changed and the
        // block above was skipped. Each comparison is made only on the branch whose ternary will
        // use it; otherwise it stays false.
        if ((dirtyFlags & 0x50L) != 0) {
                if (resource != null) {
                    // read resource.status
                    statusResource = resource.status;
                }
            if((dirtyFlags & 0x10L) != 0) {
                    // read (resource.status) != (com.pritania.app.android.travel.data.transfer.Status.UNKNOWN)
                    isStatusNotUnknown = (statusResource) != (com.pritania.app.android.travel.data.transfer.Status.UNKNOWN);
            }
            if((dirtyFlags & 0x40L) != 0) {
                    // read (resource.status) != (com.pritania.app.android.travel.data.transfer.Status.LOADING)
                    isStatusNotLoading = (statusResource) != (com.pritania.app.android.travel.data.transfer.Status.LOADING);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // For example, status LOADING gives true ? true = visible, while ERROR gives false
                // and UNKNOWN gives true ? false = hidden.
                refreshLayoutVisible = (isStatusNotError) ? (isStatusNotUnknown) : (false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // emptyText shows only when hasMore is true and the status is not LOADING. For
                // example, TRUE with ERROR shows it, TRUE with LOADING hides it, and a null
                // hasMore hides it.
                emptyTextVisible = (hasMoreBoolean) ? (isStatusNotLoading) : (false);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.loadingState.setResource(resource);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.emptyText, emptyTextVisible);
        }
        // The child runs after the resource has been handed to it in this same pass.
        executeBindingsOn(loadingState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resource
        flag 1 (0x2L): hasMore
        flag 2 (0x4L): null
        flag 3 (0x8L): (resource.status) == ERROR
        flag 4 (0x10L): (resource.status) != ERROR
        flag 5 (0x20L): !hasMore
        flag 6 (0x40L): hasMore
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }
}
