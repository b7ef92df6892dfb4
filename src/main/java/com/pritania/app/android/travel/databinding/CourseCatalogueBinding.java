/*
 * Binds a course catalogue screen: a video player, course name and size text, an expandable list
 * inside a swipe-refresh layout, and an included loading-state binding. The constructor maps the
 * inflated view tree into fields, then invalidateAll marks everything dirty and requests a rebind.
 * Setters store a variable, set its dirty bit and request a rebind. executeBindings later reads
 * and clears those bits under the object's lock and pushes only the affected values into the views
 * and the included binding. The included binding's retry listener calls back into this class,
 * which forwards the call to the current presenter's refresh.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.xulaoyao.ez_video_player.EzVideoPlayerView;

public class CourseCatalogueBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of values waiting to be bound: 0x2 presenter, 0x4 resource, 0x8 full invalidation;
     * 0x10 and 0x20 record which way the ERROR test went during a pass. It starts at -1, so
     * everything counts as pending until the constructor's invalidateAll replaces it with 8.
     */
    private long dirtyFlags = -1;
    @Nullable
    private Boolean mLoading;
    @Nullable
    private Refreshable mPresenter;
    @Nullable
    private Resource mResource;
    @NonNull
    public final EzVideoPlayerView videoPlayer;
    @NonNull
    public final ExpandableListView catalogueList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ItemStatusBinding mboundView3;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView courseName;
    @NonNull
    public final TextView courseSize;
    /**
     * Built once with this binding as listener and source id 1, then handed to the included
     * binding as its retry listener.
     */
    @Nullable
    private final Refreshable mCallback1;

    static {
        // Eight binding slots: 0 to 2 are tagged views, 3 is the included loading_state binding
        // whose host is the view in slot 1, and 4 to 7 are views found through the ID table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"loading_state"}
            , new int[] {3}
            , new int[] {com.pritania.app.android.travel.R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.EzVideoPlayerView_my_course_catalogue, 4);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.tv_my_course_name, 5);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.tv_my_course_size, 6);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.elv_my_course_catalogue_list, 7);
    }

    public CourseCatalogueBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once and fills each slot from view tags, the include table and
        // the ID table; the casts below rely on those slot numbers matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.videoPlayer = (EzVideoPlayerView) bindings[4];
        this.catalogueList = (ExpandableListView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, as is done for each
        // tagged view here; views reached by ID are not touched.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ItemStatusBinding) bindings[3];
        // Registers the included binding as a child so its rebinds are tied to this one's.
        setContainedBinding(this.mboundView3);
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.courseName = (TextView) bindings[5];
        this.courseSize = (TextView) bindings[6];
        setRootTag(root);
        this.mCallback1 = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 8 is the full-invalidation bit, and executeBindings
                // treats it like a resource change through the 0xc mask.
                dirtyFlags = 8;
        }
        // The child is invalidated too, so a full rebind also refreshes the loading-state views.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any outstanding bit counts as pending; otherwise the answer comes from the included
            // binding.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known ID routes the value to its setter; an unmatched ID leaves the value unused
        // and returns false.
        if (65 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (88 == variableId) {
            setPresenter((Refreshable) variable);
        }
        else if (70 == variableId) {
            setResource((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(@Nullable Boolean Loading) {
        // Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
        // does not read mLoading.
        this.mLoading = Loading;
    }
    public void setPresenter(@Nullable Refreshable Presenter) {
        // The presenter is read when the retry callback fires, not during binding, so no step in
        // executeBindings tests bit 0x2 on its own.
        this.mPresenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so setters called during the pass mark
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Status resourceStatus = null;
        com.pritania.app.android.travel.ui.common.Refreshable presenter = mPresenter;
        com.pritania.app.android.travel.data.transfer.Resource resource = mResource;
        boolean resourceIsNotError = false;
        boolean resourceIsNotUnknown = false;
        boolean refreshLayoutVisible = false;

        // Mask 0xc matches a resource change (0x4) or a full invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }
                // read resource.status != Status.ERROR
                resourceIsNotError = (resourceStatus) != (Status.ERROR);
            // The 0x20 bit marks a status other than ERROR, which is the only case where the
            // UNKNOWN test below has to run.
            if((dirtyFlags & 0xcL) != 0) {
                if(resourceIsNotError) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // read resource.status != Status.UNKNOWN
                resourceIsNotUnknown = (resourceStatus) != (Status.UNKNOWN);
        }
        // The layout is visible only if the status is neither ERROR nor UNKNOWN. Example: a null
        // resource leaves resourceStatus null, which matches neither, so the layout is shown; an
        // ERROR status yields false without the UNKNOWN test running.
        if ((dirtyFlags & 0xcL) != 0) {
                // read resource.status != Status.ERROR ? resource.status != Status.UNKNOWN : false
                refreshLayoutVisible = resourceIsNotError ? resourceIsNotUnknown : false;
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Wired only on full invalidation, because the callback object never changes after
                // construction.
                this.mboundView3.setRetryListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                this.mboundView3.setResource(resource);
                com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        // Runs the included binding's pending work in this same pass, after its variables were set
        // above.
        executeBindingsOn(mboundView3);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackRefresh(int position) {
        // localize variables for thread safety
        // presenter
        com.pritania.app.android.travel.ui.common.Refreshable presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // With no presenter set, a retry does nothing; the local copy keeps the check and the call
        // on the same object.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
