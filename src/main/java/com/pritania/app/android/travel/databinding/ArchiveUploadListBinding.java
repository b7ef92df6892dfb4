/*
 * Binds the archive upload list screen, which has an included toolbar, an included loading-state
 * view, a swipe-refresh list and an empty-state text. Setters store the resource, toolbar config,
 * refresh handler and empty flag, and each sets its own dirty bit. executeBindings turns these
 * into visibility values for the swipe layout and the empty text, then passes the toolbar config
 * and resource down to the two included bindings. A retry from the loading state comes back
 * through _internalCallbackRefresh, which forwards it to the current refresh handler.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class ArchiveUploadListBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Room for 6 bindings. toolbar_default and loading_state are both included directly in the
        // root (index 0) and are bound into slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0,
                new String[] {"toolbar_default", "loading_state"},
                new int[] {3, 4},
                new int[] {com.pritania.app.android.travel.R.layout.toolbar_default, com.pritania.app.android.travel.R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found by id into slot 5. Slots 1 and 2 are the empty text and the
        // swipe layout, which carry expressions.
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rv_archive_upload_list, 5);
    }
    // views
    @Nullable
    public final com.pritania.app.android.travel.databinding.ToolbarDefaultBinding toolbar;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.pritania.app.android.travel.databinding.ItemStatusBinding loadingState;
    @NonNull
    private final android.widget.TextView emptyText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    // variables
    @Nullable
    private Resource resource;
    @Nullable
    private ToolbarConfig item;
    @Nullable
    private Refreshable refreshHandler;
    @Nullable
    private Boolean isEmpty;
    // listeners
    @Nullable
    private final Refreshable retryListener;

    public ArchiveUploadListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (com.pritania.app.android.travel.databinding.ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingState = (com.pritania.app.android.travel.databinding.ItemStatusBinding) bindings[4];
        setContainedBinding(this.loadingState);
        this.emptyText = (android.widget.TextView) bindings[1];
        this.emptyText.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        retryListener = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x2 resource, 0x4 item, 0x8 refreshHandler, 0x10 isEmpty, 0x20 full rebind.
     * executeBindings adds 0x40/0x80 for status ERROR / not ERROR and 0x100/0x200 for isEmpty
     * false / true.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // The two included bindings are invalidated too, so a full rebind also refreshes their own
        // views.
        toolbar.invalidateAll();
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this screen.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids: 5 resource, 6 item, 87 refreshHandler, 50 isEmpty. Any other id returns false.
        if (5 == variableId) {
            setResource((Resource) variable);
        }
        else if (6 == variableId) {
            setItem((ToolbarConfig) variable);
        }
        else if (87 == variableId) {
            setRefreshHandler((Refreshable) variable);
        }
        else if (50 == variableId) {
            setEmpty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setItem(@Nullable ToolbarConfig item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * No mask in executeBindings includes 0x8. The handler is read only when retry fires, in
     * _internalCallbackRefresh(int).
     */
    public void setRefreshHandler(@Nullable Refreshable refreshHandler) {
        this.refreshHandler = refreshHandler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setEmpty(@Nullable Boolean isEmpty) {
        this.isEmpty = isEmpty;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pritania.app.android.travel.data.transfer.Resource resource = this.resource;
        com.pritania.app.android.travel.vo.ToolbarConfig item = this.item;
        com.pritania.app.android.travel.ui.common.Refreshable refreshHandler = this.refreshHandler;
        java.lang.Boolean isEmpty = this.isEmpty;
        com.pritania.app.android.travel.data.transfer.Status resourceStatus = null;
        boolean resourceStatusNotLoading = false;
        boolean resourceStatusNotUnknown = false;
        boolean resourceStatusError = false;
        boolean isEmpty1 = false;
        boolean swipeRefreshVisible = false;
        boolean emptyTextVisible = false;

        // Mask 0x22 is a resource change or a full rebind. resourceStatusError is true when the
        // status is not ERROR, and also when the resource or its status is null.
        if ((dirtyFlags & 0x22L) != 0) {



                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }


                // read resource.status != com.pritania.app.android.travel.data.transfer.Status.ERROR
                resourceStatusError = resourceStatus != com.pritania.app.android.travel.data.transfer.Status.ERROR;
            // Records the status outcome in derived bits (0x80 not ERROR, 0x40 ERROR), so later
            // blocks can test the bit without comparing again.
            if((dirtyFlags & 0x22L) != 0) {
                if(resourceStatusError) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Mask 0x32 adds the isEmpty bit to the resource mask, because the empty text also depends
        // on the loading status.
        if ((dirtyFlags & 0x32L) != 0) {

                // unbox isEmpty, null counts as false
                isEmpty1 = safeUnbox(isEmpty);
            if((dirtyFlags & 0x32L) != 0) {
                if(isEmpty1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // The status is read again here because this block can run on an isEmpty change alone. In
        // that case the 0x22 block did not run and resourceStatus is still null.
        if ((dirtyFlags & 0x280L) != 0) {

                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }
                // read resource.status != com.pritania.app.android.travel.data.transfer.Status.LOADING
                resourceStatusNotLoading = (dirtyFlags & 0x200L) != 0 && resourceStatus != com.pritania.app.android.travel.data.transfer.Status.LOADING;
                // read resource.status != com.pritania.app.android.travel.data.transfer.Status.UNKNOWN
                resourceStatusNotUnknown = (dirtyFlags & 0x80L) != 0 && resourceStatus != com.pritania.app.android.travel.data.transfer.Status.UNKNOWN;

        }

        if ((dirtyFlags & 0x22L) != 0) {
                // Example: status LOADING is not ERROR, so bit 0x80 is set; it is also not
                // UNKNOWN, so the swipe layout gets true. ERROR or UNKNOWN gives false. A null
                // resource gives true, since null matches neither constant.
                swipeRefreshVisible = ((resourceStatusError) ? (resourceStatusNotUnknown) : false);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // Example: isEmpty true with status LOADING gives false, and isEmpty true with
                // status ERROR gives true. A null isEmpty unboxes to false and always gives false.
                emptyTextVisible = ((isEmpty1) ? (resourceStatusNotLoading) : false);
        }

        if ((dirtyFlags & 0x24L) != 0) {

                this.toolbar.setItem(item);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // The retry listener is created once and never replaced, so it is attached only on
                // a full rebind.
                this.loadingState.setRetryListener(retryListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {

                // The whole resource goes to the loading-state binding, which renders the status
                // on its own.
                this.loadingState.setResource(resource);
                ViewBindingAdapters.setVisible(this.swipeRefresh, swipeRefreshVisible);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                ViewBindingAdapters.setVisible(this.emptyText, emptyTextVisible);
        }
        // Runs the pending work of the included bindings within this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingState);
    }
    // callback impls
    @Override
    public final void _internalCallbackRefresh(int callbackArg_0) {
        // localize variables for thread safety
        // refreshHandler != null
        boolean refreshHandlerJavaLangObjectNull = false;
        // refreshHandler
        com.pritania.app.android.travel.ui.common.Refreshable refreshHandler = this.refreshHandler;



        // refreshHandler is read when the retry fires, so a later setRefreshHandler takes effect
        // without a rebind. With no handler set, the retry does nothing.
        refreshHandlerJavaLangObjectNull = (refreshHandler) != (null);
        if (refreshHandlerJavaLangObjectNull) {


            refreshHandler.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
