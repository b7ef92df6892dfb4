/*
 * Binds the team list screen, which switches between an included empty-state layout and a list
 * container holding a loading-state include and a swipe-refresh list. noTeams decides which of the
 * two gets the visible setting, and the resource status decides the swipe layout's visibility. The
 * empty-state include receives the click handler and the loading-state include receives the
 * resource and a retry callback. A retry comes back through _internalCallbackRefresh to the
 * current refresh handler.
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
import com.pritania.app.android.travel.vo.EmptyStateViewModel;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class TeamListBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 7 slots: team_empty_fragment goes in slot 3 inside the root, and loading_state goes in
        // slot 4 inside listContainer (index 1). The join button and list take slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                0,
                new String[] {"team_empty_fragment"},
                new int[] {3},
                new int[] {com.pritania.app.android.travel.R.layout.team_empty_fragment});
        sIncludes.setIncludes(
                1,
                new String[] {"loading_state"},
                new int[] {4},
                new int[] {com.pritania.app.android.travel.R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.team_list_btn_join_team, 5);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.team_list_rv, 6);
    }
    // views
    @Nullable
    private final com.pritania.app.android.travel.databinding.TeamEmptyFragmentBinding emptyBinding;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout listContainer;
    @Nullable
    private final com.pritania.app.android.travel.databinding.ItemStatusBinding loadingBinding;
    @NonNull
    public final android.widget.ImageButton joinButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView teamList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    // variables
    @Nullable
    private Boolean noTeams;
    @Nullable
    private Refreshable refreshHandler;
    @Nullable
    private ToolbarConfig team;
    @Nullable
    private Resource resource;
    @Nullable
    private EmptyStateViewModel handler;
    // listeners
    @Nullable
    private final Refreshable retryListener;

    public TeamListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyBinding = (com.pritania.app.android.travel.databinding.TeamEmptyFragmentBinding) bindings[3];
        setContainedBinding(this.emptyBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listContainer = (android.widget.LinearLayout) bindings[1];
        this.listContainer.setTag(null);
        this.loadingBinding = (com.pritania.app.android.travel.databinding.ItemStatusBinding) bindings[4];
        setContainedBinding(this.loadingBinding);
        this.joinButton = (android.widget.ImageButton) bindings[5];
        this.teamList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        retryListener = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x1 noTeams, 0x2 refreshHandler, 0x8 resource, 0x10 handler, 0x20 full rebind.
     * 0x40/0x80 mean noTeams is false / true, and 0x100/0x200 mean status is ERROR / not ERROR.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Replaces the all-ones start value with only the full-rebind bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // Both includes are invalidated too, so a full rebind refreshes their views as well.
        emptyBinding.invalidateAll();
        loadingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending work for this screen.
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids: 108 noTeams, 88 refreshHandler, 20 team, 109 resource, 57 handler. Any other id
        // returns false.
        if (108 == variableId) {
            setNoTeams((Boolean) variable);
        }
        else if (88 == variableId) {
            setRefreshHandler((Refreshable) variable);
        }
        else if (20 == variableId) {
            setTeam((ToolbarConfig) variable);
        }
        else if (109 == variableId) {
            setResource((Resource) variable);
        }
        else if (57 == variableId) {
            setHandler((EmptyStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoTeams(@Nullable Boolean noTeams) {
        this.noTeams = noTeams;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    public void setRefreshHandler(@Nullable Refreshable refreshHandler) {
        this.refreshHandler = refreshHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    public void setTeam(@Nullable ToolbarConfig team) {
        this.team = team;
    }

    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public void setHandler(@Nullable EmptyStateViewModel handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean noTeams = this.noTeams;
        com.pritania.app.android.travel.ui.common.Refreshable refreshHandler = this.refreshHandler;
        com.pritania.app.android.travel.data.transfer.Status resourceStatus = null;
        com.pritania.app.android.travel.data.transfer.Resource resource = this.resource;
        com.pritania.app.android.travel.vo.EmptyStateViewModel handler = this.handler;
        boolean listVisible = false;
        // Holds a View visibility constant for the empty include's root. It is only computed
        // inside the noTeams block.
        int emptyBinding1 = 0;
        boolean resourceStatusError = false;
        boolean noTeamsValue = false;
        boolean resourceStatusNotUnknown = false;
        boolean swipeRefreshVisible = false;

        // 0x21 means noTeams or a full rebind. Null noTeams unboxes to false.
        if ((dirtyFlags & 0x21L) != 0) {

                // unbox noTeams, null counts as false
                noTeamsValue = safeUnbox(noTeams);
            if((dirtyFlags & 0x21L) != 0) {
                if(noTeamsValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read noTeams ? View.VISIBLE : View.GONE
                emptyBinding1 = ((noTeamsValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !noTeams
                listVisible = safeUnbox(Boolean.valueOf(!noTeamsValue));
        }
        // Mask 0x28 is a resource change or a full rebind. A null resource or status counts as not
        // ERROR.
        if ((dirtyFlags & 0x28L) != 0) {


                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }


                // read resource.status != com.pritania.app.android.travel.data.transfer.Status.ERROR
                resourceStatusError = resourceStatus != com.pritania.app.android.travel.data.transfer.Status.ERROR;
            if((dirtyFlags & 0x28L) != 0) {
                if(resourceStatusError) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // read resource.status != com.pritania.app.android.travel.data.transfer.Status.UNKNOWN
        resourceStatusNotUnknown = (dirtyFlags & 0x200L) != 0 && resourceStatus != com.pritania.app.android.travel.data.transfer.Status.UNKNOWN;
        if ((dirtyFlags & 0x28L) != 0) {
                // Example: status LOADING is not ERROR, so bit 0x200 is set; it is also not
                // UNKNOWN, so the result is true. ERROR gives false at the first test and UNKNOWN
                // gives false at the second.
                swipeRefreshVisible = ((resourceStatusError) ? (resourceStatusNotUnknown) : false);
        }

        if ((dirtyFlags & 0x21L) != 0) {

                // The include's root view gets the visibility constant directly, while the list
                // container goes through the boolean adapter.
                this.emptyBinding.getRoot().setVisibility(emptyBinding1);
                ViewBindingAdapters.setVisible(this.listContainer, listVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // Mask 0x30 is a handler change or a full rebind. The handler is forwarded to the
                // empty-state include, which calls it when its button is clicked.
                this.emptyBinding.setHandler(handler);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // The retry listener is created once and never replaced, so it is attached only on
                // a full rebind.
                this.loadingBinding.setRetryListener(retryListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {

                // The whole resource goes to the loading-state include, which renders the status
                // on its own.
                this.loadingBinding.setResource(resource);
                ViewBindingAdapters.setVisible(this.swipeRefresh, swipeRefreshVisible);
        }
        // Runs the pending work of both includes within this same pass.
        executeBindingsOn(emptyBinding);
        executeBindingsOn(loadingBinding);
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
