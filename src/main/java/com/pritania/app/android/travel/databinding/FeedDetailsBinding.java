/*
 * Binds the feed details screen: a toolbar include, a loading-state include, and a swipe-refresh
 * layout whose visibility follows the status of a Resource. Setters mark dirty bits and request a
 * rebind. executeBindings takes the bits, derives visibility from resource.status, and forwards
 * the toolbar config and the resource to the two includes before running their bindings. A single
 * retry callback made in the constructor is given to the loading include. When it fires,
 * _internalCallbackRefresh calls refresh on whichever retryHandler is set at that moment.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.AttachmentActionListener;

/**
 * Implementing the generated Refreshable listener routes retry events from retryListener into
 * _internalCallbackRefresh.
 */
public class FeedDetailsBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    /**
     * The two includes are nested in the view at slot 1: the toolbar fills slot 3 and the loading
     * state fills slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    /**
     * Views without binding expressions are found by id into slots 5 to 7. Unlike the tagged
     * views, their tags are not cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @Nullable
    private final ItemStatusBinding loadingInclude;
    @Nullable
    private final Refreshable retryListener;
    @Nullable
    public final ToolbarDefaultBinding toolbarInclude;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LinearLayout commitBox;
    @NonNull
    public final Button writeRemarkButton;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView feedDetailsList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
    private Refreshable retryHandler;
    @Nullable
    private Resource resource;
    @Nullable
    private ToolbarConfig feedDetail;
    @Nullable
    private AttachmentActionListener uiState;
    /**
     * Dirty bits are 0x2 retryHandler, 0x4 resource, 0x8 feedDetail and 0x20 full refresh. Bits
     * 0x40 and 0x80 record the result of the ERROR test inside executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[]{"toolbar_default", "loading_state"}, new int[]{3, 4},
                new int[]{R.layout.toolbar_default, R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_feed_details_list, 5);
        sViewsWithIds.put(R.id.ll_feed_detail_commit_box, 6);
        sViewsWithIds.put(R.id.btn_teacher_write_remark, 7);
    }

    public FeedDetailsBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 1);
        // The eight slots are: 0 root, 1 bottom bar, 2 refresh layout, 3 and 4 the includes, 5 to
        // 7 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds);
        this.writeRemarkButton = (Button) bindings[7];
        this.toolbarInclude = (ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbarInclude);
        this.bottomBar = (LinearLayout) bindings[1];
        this.bottomBar.setTag(null);
        this.commitBox = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingInclude = (ItemStatusBinding) bindings[4];
        setContainedBinding(this.loadingInclude);
        this.feedDetailsList = (RecyclerView) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // One listener is created per binding. executeBindings() hands it to the loading include only on a full
        // rebind, when bit 0x20 is set.
        retryListener = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 makes every guarded block run, including the hand-off of retryListener, so
            // earlier variable bits need not be kept.
            dirtyFlags = 0x20L;
        }
        // Both includes are invalidated so their views refresh as well.
        this.toolbarInclude.invalidateAll();
        this.loadingInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, since this binding runs both.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is matched to its setter. An unknown id returns false, and a value of the wrong
        // type fails at the cast.
        if (90 == variableId) {
            setRetryHandler((Refreshable) variable);
        } else if (34 == variableId) {
            setResource((Resource) variable);
        } else if (46 == variableId) {
            setFeedDetail((ToolbarConfig) variable);
        } else if (35 == variableId) {
            setUiState((AttachmentActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The setters store the value, set their bit under the lock, notify observers and then request
     * a rebind.
     */
    public void setRetryHandler(@Nullable Refreshable RetryHandler) {
        this.retryHandler = RetryHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setFeedDetail(@Nullable ToolbarConfig FeedDetail) {
        this.feedDetail = FeedDetail;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setUiState(@Nullable AttachmentActionListener UiState) {
        this.uiState = UiState;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared atomically. A setter that races this pass sets its bit again
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Refreshable retryHandler = this.retryHandler;
        Status resourceStatus = null;
        Resource resource = this.resource;
        ToolbarConfig feedDetail = this.feedDetail;
        boolean resourceStatusNotError = false;
        boolean resourceStatusNotUnknown = false;
        boolean refreshLayoutVisible = false;
        // 0x24 is resource (0x4) or full refresh. A null resource leaves status null, which counts
        // as neither ERROR nor UNKNOWN.
        if ((dirtyFlags & 0x24L) != 0) {

            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }

            // read resource.status != Status.ERROR
            resourceStatusNotError = resourceStatus != Status.ERROR;
            // 0x80 is set only when the status is not ERROR, and it gates the UNKNOWN test below.
            if ((dirtyFlags & 0x24L) != 0) {
                if (resourceStatusNotError) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // read resource.status != Status.UNKNOWN
            resourceStatusNotUnknown = resourceStatus != Status.UNKNOWN;
        }
        // For example, UNKNOWN gives notError true, then notUnknown false, so the list is hidden.
        // ERROR skips the second test and is hidden. A null status shows the list.
        if ((dirtyFlags & 0x24L) != 0) {
            // the list is shown unless the status is ERROR or UNKNOWN
            refreshLayoutVisible = (resourceStatusNotError) ? (resourceStatusNotUnknown) : (false);
        }
        // 0x28 is feedDetail (0x8) or full refresh. The toolbar include receives the ToolbarConfig
        // as it is.
        if ((dirtyFlags & 0x28L) != 0) {

            this.toolbarInclude.setItem(feedDetail);
        }
        // The listener is passed on only after invalidateAll(), since it never changes once created.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loadingInclude.setRetryListener(retryListener);
        }
        // The loading include gets the whole Resource, while this binding itself only toggles the
        // refresh layout.
        if ((dirtyFlags & 0x24L) != 0) {

            this.loadingInclude.setResource(resource);
            ViewBindingAdapters.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        // Both includes run their bindings now, so their views match this pass.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(loadingInclude);
    }

    @Override
    public final void _internalCallbackRefresh(int callbackArg_0) {
        Refreshable retryHandler = this.retryHandler;
        // retryHandler != null
        boolean retryHandlerNotNull = false;

        retryHandlerNotNull = (retryHandler) != (null);
        if (retryHandlerNotNull) {

            retryHandler.refresh();
        }
    }

    /**
     * Returning false means no field-change notification ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
