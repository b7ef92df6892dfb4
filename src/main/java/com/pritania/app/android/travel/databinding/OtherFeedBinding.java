/*
 * Binds a screen made of a toolbar, a swipe-refreshable feed list, a course section and a
 * loading-state panel. Each of four setters (hasCourses, presenter, resource, item) stores its
 * value, sets a dirty bit and requests a rebind. executeBindings then derives the visibility of
 * refreshLayout and courseLayout from hasCourses and resource.status. It passes the resource and
 * the retry callback to the included loadingState binding and the toolbar config to the included
 * toolbar binding, then runs both children. A retry from the loading panel comes back through
 * _internalCallbackRefresh, which calls refresh() on whatever presenter is set at that moment.
 */
package com.pritania.app.android.travel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class OtherFeedBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots in all. The root (slot 0) includes toolbar_default into slot 4,
        // and titleLayout (slot 1) includes loading_state into slot 5. Slots 6 and 7 come from the
        // id map below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"loading_state"}, new int[] {5}, new int[] {com.pritania.app.android.travel.R.layout.loading_state});
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {4}, new int[] {com.pritania.app.android.travel.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.btn_add_my_course, 6);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rv_other_feed_list, 7);
    }
    // views
    @NonNull
    public final android.widget.Button addCourseButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout titleLayout;
    @Nullable
    private final com.pritania.app.android.travel.databinding.ItemStatusBinding loadingState;
    @NonNull
    private final android.widget.LinearLayout courseLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView otherFeedList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @Nullable
    public final com.pritania.app.android.travel.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private Boolean hasCourses;
    @Nullable
    private com.pritania.app.android.travel.ui.common.Refreshable presenter;
    @Nullable
    private com.pritania.app.android.travel.data.transfer.Resource resource;
    @Nullable
    private com.pritania.app.android.travel.vo.ToolbarConfig item;
    // listeners
    @Nullable
    private final com.pritania.app.android.travel.ui.common.Refreshable mCallback1;

    public OtherFeedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The casts below rely on this layout: tagged views at 0 to 3, includes at 4 and 5, and
        // id-mapped views at 6 and 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addCourseButton = (android.widget.Button) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.loadingState = (com.pritania.app.android.travel.databinding.ItemStatusBinding) bindings[5];
        // This registers the include as a child of this binding. invalidateAll, hasPendingBindings
        // and executeBindings below also call it directly.
        setContainedBinding(this.loadingState);
        this.courseLayout = (android.widget.LinearLayout) bindings[3];
        this.courseLayout.setTag(null);
        this.otherFeedList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.toolbar = (com.pritania.app.android.travel.databinding.ToolbarDefaultBinding) bindings[4];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit and is part of the masks 0x2a, 0x28, 0x20 and 0x30,
                // so every view is recomputed. Both children keep separate flags, which is why
                // each is invalidated on its own.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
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
        // A child with pending work makes the whole screen pending, even when this binding's own
        // flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 65, 88, 81 and 80 map to hasCourses, presenter, resource and item. Any other id
        // returns false.
        if (65 == variableId) {
            setHasCourses((Boolean) variable);
        }
        else if (88 == variableId) {
            setPresenter((com.pritania.app.android.travel.ui.common.Refreshable) variable);
        }
        else if (81 == variableId) {
            setResource((com.pritania.app.android.travel.data.transfer.Resource) variable);
        }
        else if (80 == variableId) {
            setItem((com.pritania.app.android.travel.vo.ToolbarConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHasCourses(@Nullable Boolean hasCourses) {
        this.hasCourses = hasCourses;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setPresenter(@Nullable com.pritania.app.android.travel.ui.common.Refreshable presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // No block in executeBindings tests bit 0x4. The presenter is read only when the retry
            // callback fires, so setting it updates no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setResource(@Nullable com.pritania.app.android.travel.data.transfer.Resource resource) {
        this.resource = resource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setItem(@Nullable com.pritania.app.android.travel.vo.ToolbarConfig item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasCourses = this.hasCourses;
        com.pritania.app.android.travel.data.transfer.Status statusResource = null;
        boolean statusNotNullStatusError = false;
        com.pritania.app.android.travel.ui.common.Refreshable presenter = this.presenter;
        com.pritania.app.android.travel.vo.ToolbarConfig item = this.item;
        boolean hasCoursesBoolean = false;
        com.pritania.app.android.travel.data.transfer.Resource resource = this.resource;
        boolean isStatusNotUnknown = false;
        boolean isStatusNotLoading = false;
        boolean refreshLayoutVisible = false;
        boolean courseLayoutVisible = false;
        // This block runs for hasCourses, resource or a full refresh, because courseLayout depends
        // on both values. safeUnbox turns a null hasCourses into false. The result is recorded
        // only in the local copy, as 0x200 for true or 0x100 for false, to steer the later blocks;
        // these derived bits never reach mDirtyFlags.
        if ((dirtyFlags & 0x2aL) != 0) {
                hasCoursesBoolean = android.databinding.ViewDataBinding.safeUnbox(hasCourses);
            if((dirtyFlags & 0x2aL) != 0) {
                if(hasCoursesBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // With a null resource, statusResource stays null and null != ERROR is true, so bit 0x80
        // is set.
        if ((dirtyFlags & 0x28L) != 0) {
                if (resource != null) {
                    // read resource.status
                    statusResource = resource.status;
                }
                // read (resource.status) != (com.pritania.app.android.travel.data.transfer.Status.ERROR)
                statusNotNullStatusError = (statusResource) != (com.pritania.app.android.travel.data.transfer.Status.ERROR);
            if((dirtyFlags & 0x28L) != 0) {
                if(statusNotNullStatusError) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // The status is read again because this block can run when only hasCourses changed and the
        // block above was skipped. Each comparison is made only on the branch whose ternary below
        // will use it; otherwise it stays false.
        if ((dirtyFlags & 0x280L) != 0) {
                if (resource != null) {
                    // read resource.status
                    statusResource = resource.status;
                }
                if((dirtyFlags & 0x80L) != 0) {
                        isStatusNotUnknown = (statusResource) != (com.pritania.app.android.travel.data.transfer.Status.UNKNOWN);
                }
                if((dirtyFlags & 0x200L) != 0) {
                        isStatusNotLoading = (statusResource) != (com.pritania.app.android.travel.data.transfer.Status.LOADING);
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // The layout is visible only when the status is neither ERROR nor UNKNOWN. For
                // example, LOADING gives true ? true = visible, ERROR gives false, and a null
                // resource gives true ? true = visible.
                refreshLayoutVisible = (statusNotNullStatusError) ? (isStatusNotUnknown) : (false);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // For example, hasCourses TRUE with status LOADING gives true ? false = hidden. A
                // null or FALSE hasCourses hides the section whatever the status.
                courseLayoutVisible = (hasCoursesBoolean) ? (isStatusNotLoading) : (false);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on a full refresh, because mCallback1 is final and never
            // changes after construction.
            this.loadingState.setRetryListener(mCallback1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingState.setResource(resource);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.courseLayout, courseLayoutVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Mask 0x30 covers a new item or a full refresh.
            this.toolbar.setItem(item);
        }
        // The children run last, so in this same pass they see the resource, listener and item
        // passed just above.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingState);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackRefresh(int sourceId) {

        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.pritania.app.android.travel.ui.common.Refreshable presenter = this.presenter;



        // The presenter field is read at call time. A retry before setPresenter, or after it is
        // set to null, therefore does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.refresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): hasCourses
        flag 2 (0x4L): presenter
        flag 3 (0x8L): resource
        flag 4 (0x10L): item
        flag 5 (0x20L): null
        flag 6 (0x40L): (resource.status) == ERROR
        flag 7 (0x80L): (resource.status) != ERROR
        flag 8 (0x100L): !hasCourses
        flag 9 (0x200L): hasCourses
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }
}
