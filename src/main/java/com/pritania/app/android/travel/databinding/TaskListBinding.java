/*
 * Binds the task list screen: a swipe-refresh list, a switch button and four included layouts
 * (toolbar, empty view, load-more footer and loading state). Setters store a value, set a dirty
 * bit and ask for a rebind. executeBindings takes a locked snapshot of the bits and maps each
 * value to its views. The loading flag sets the footer's visibility, the Resource status feeds the
 * loading-state view and the refresh layout's visibility, the enabled flag drives the empty view
 * and the content area, and the row item and toolbar model go to their included bindings. A retry
 * in the loading-state view reaches _internalCallbackRefresh through the callback object and is
 * passed to whatever click handler is set at that moment. invalidateAll sets 0x200, which every
 * mask in executeBindings contains, and invalidates all four included bindings as well.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.widget.EzSwitchButton;
import com.pritania.app.android.travel.vo.EmptyStateViewModel;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.CommonRvItem;

public class TaskListBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(9);
        // The root (index 0) includes the toolbar and the empty view in slots 3 and 4; the content
        // layout (index 1) includes the footer and the loading state in slots 5 and 6.
        includes.setIncludes(0, new String[]{"toolbar_default", "letter_empty_view"}, new int[]{3, 4}, new int[]{R.layout.toolbar_default, R.layout.letter_empty_view});
        includes.setIncludes(1, new String[]{"kit_recycler_view_footer_load_more", "loading_state"}, new int[]{5, 6}, new int[]{R.layout.kit_recycler_view_footer_load_more, R.layout.loading_state});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ez_switch_btn_task, 7);
        // The switch button and the RecyclerView carry no expressions and are found by id in slots
        // 7 and 8.
        viewsWithIds.put(R.id.task_list_rv, 8);
    }

    @Nullable
    public final LoadMoreBinding footerView;
    @Nullable
    private final RvItemBinding letterEmptyView;
    @NonNull
    public final RecyclerView taskListView;
    @Nullable
    public final ToolbarDefaultBinding toolbarView;
    @NonNull
    public final EzSwitchButton switchButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    @Nullable
    private EmptyStateViewModel emptyModel;
    /**
     * Created once in the constructor with source id 1, and handed to the loading-state view as
     * its retry listener.
     */
    @Nullable
    private final Refreshable callback;
    @Nullable
    private Refreshable clickHandler;
    @Nullable
    private ToolbarConfig footerModel;
    @Nullable
    private CommonRvItem rvItem;
    @Nullable
    private final ItemStatusBinding loadingStateView;
    @Nullable
    private Boolean enabled;
    @Nullable
    private ToolbarConfig toolbarModel;
    @Nullable
    private Resource transferResult;
    /**
     * Starts with every bit set, until the constructor's invalidateAll narrows the flags to 0x200.
     */
    private long dirtyFlags = -1;
    @Nullable
    private boolean loading;

    public TaskListBinding(@NonNull
            final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.switchButton = (EzSwitchButton) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.letterEmptyView = (RvItemBinding) bindings[4];
        // Each included binding is registered as contained in this one; invalidateAll,
        // hasPendingBindings and executeBindings all reach through these four fields.
        setContainedBinding(this.letterEmptyView);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.loadingStateView = (ItemStatusBinding) bindings[6];
        setContainedBinding(this.loadingStateView);
        this.toolbarView = (ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbarView);
        this.footerView = (LoadMoreBinding) bindings[5];
        setContainedBinding(this.footerView);
        this.taskListView = (RecyclerView) bindings[8];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // The callback exists before invalidateAll runs, and the retry listener is set only on a
        // pass that has bit 0x200, which that call provides.
        callback = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock, so bits that a setter sets during this
        // pass start another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CommonRvItem rvItem = this.rvItem;
        final ToolbarConfig toolbarModel = this.toolbarModel;
        final boolean loading = this.loading;
        final Resource loadingResult = this.transferResult;
        final Refreshable clickHandler = this.clickHandler;
        Status loadingResultStatus = null;
        final Boolean enabledBoolean = this.enabled;
        int footerViewRootAndroidViewVi = 0;
        int innercontentLayoutVisibility = 0;
        boolean loadingResultStatusNotError = false;
        boolean loadingResultStatusNotUnknown = false;
        boolean enabledBooleanUnboxed = false;
        boolean enabledBooleanLong0Long = false;
        boolean loadingResultStatusStatus0Long = false;

        // Mask 0x208 is the loading bit 0x8 plus 0x200; the 0x2000 and 0x1000 bits below only
        // record the branch taken, and nothing later reads them.
        if ((dirtyFlags & 0x208L) != 0) {

                if((dirtyFlags & 0x208L) != 0) {
                    if(loading) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read loading ? View.VISIBLE : View.GONE
                footerViewRootAndroidViewVi = loading ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x210 is the result bit 0x10 plus 0x200; a null Resource leaves the status null,
        // and null is not equal to ERROR.
        if ((dirtyFlags & 0x210L) != 0) {
            if (loadingResult != null) {
                // read transferResult.status
                loadingResultStatus = loadingResult.status;
            }
            // read (transferResult.status) != (ERROR)
            loadingResultStatusNotError = loadingResultStatus != Status.ERROR;
            // Unlike the other branch bits, 0x8000 is read further down; it is set only when the
            // status is not ERROR.
            if ((dirtyFlags & 0x210L) != 0) {
                if (loadingResultStatusNotError) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // Mask 0x300 is the enabled bit 0x100 plus 0x200; a null enabled value unboxes to false.
        if ((dirtyFlags & 0x300L) != 0) {
            // read ViewDataBinding.safeUnbox(enabled)
            enabledBooleanUnboxed = ViewDataBinding.safeUnbox(enabledBoolean);
            if ((dirtyFlags & 0x300L) != 0) {
                if (enabledBooleanUnboxed) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            // read enabled ? View.VISIBLE : View.GONE
            innercontentLayoutVisibility = enabledBooleanUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            // read !enabled
            enabledBooleanLong0Long = ViewDataBinding.safeUnbox(Boolean.valueOf(!enabledBooleanUnboxed));
        }
        // read (transferResult.status) != (UNKNOWN), only evaluated when the status is not ERROR
        loadingResultStatusNotUnknown = (dirtyFlags & 0x8000L) != 0 && loadingResultStatus != Status.UNKNOWN;
        // Worked cases: ERROR and UNKNOWN both give false, while any other status or a null
        // Resource gives true. The value is recomputed and applied only when 0x210 is dirty.
        if ((dirtyFlags & 0x210L) != 0) {
            loadingResultStatusStatus0Long = loadingResultStatusNotError ? loadingResultStatusNotUnknown : false;
        }
        // With enabled true, the empty view's root is VISIBLE and the content layout gets false;
        // with enabled false or null, the root is GONE and the content layout gets true.
        if ((dirtyFlags & 0x300L) != 0) {
            this.letterEmptyView.getRoot().setVisibility(innercontentLayoutVisibility);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.contentLayout, enabledBooleanLong0Long);
        }
        // 0x202 is the row-item bit 0x2 plus 0x200, so a new CommonRvItem is passed into the
        // empty-view binding.
        if ((dirtyFlags & 0x202L) != 0) {

                this.letterEmptyView.setRvItem(rvItem);
        }
        // Only a full invalidation sets the retry listener; the callback object never changes, so
        // later passes need not set it again.
        if ((dirtyFlags & 0x200L) != 0) {

                this.loadingStateView.setRetryListener(callback);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.loadingStateView.setResource(loadingResult);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.refreshLayout, loadingResultStatusStatus0Long);
        }
        // 0x204 is the toolbar-model bit 0x4 plus 0x200.
        if ((dirtyFlags & 0x204L) != 0) {

                this.toolbarView.setItem(toolbarModel);
        }
        if ((dirtyFlags & 0x208L) != 0) {

                this.footerView.getRoot().setVisibility(footerViewRootAndroidViewVi);
        }
        // These four calls run on every pass whatever bits were set, so the included bindings'
        // pending work, including values just handed to them, is applied in this same pass.
        executeBindingsOn(this.toolbarView);
        executeBindingsOn(this.letterEmptyView);
        executeBindingsOn(this.footerView);
        executeBindingsOn(this.loadingStateView);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x200 drops earlier bits, but 0x200 lies in every mask, so every value is
            // rewritten on the next pass.
            dirtyFlags = 0x200L;
        }
        this.toolbarView.invalidateAll();
        this.letterEmptyView.invalidateAll();
        this.footerView.invalidateAll();
        this.loadingStateView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked first, then each included binding in turn; any
        // pending child makes the whole screen pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarView.hasPendingBindings()) {
            return true;
        }
        if (this.letterEmptyView.hasPendingBindings()) {
            return true;
        }
        if (this.footerView.hasPendingBindings()) {
            return true;
        }
        if (this.loadingStateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Eight ids are accepted, and each one casts the object to its setter's type; unknown ids
        // return false.
        switch (variableId) {
            case 29:
                setRvItem((CommonRvItem) variable);
                return true;
            case 69:
                setToolbarModel((ToolbarConfig) variable);
                return true;
            case 68:
                setLoading(((Boolean) variable).booleanValue());
                return true;
            case 67:
                setTransferResult((Resource) variable);
                return true;
            case 88:
                setClickHandler((Refreshable) variable);
                return true;
            case 20:
                setFooterModel((ToolbarConfig) variable);
                return true;
            case 57:
                setEmptyModel((EmptyStateViewModel) variable);
                return true;
            case 21:
                setEnabled((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setRvItem(@Nullable CommonRvItem RvItem) {
        this.rvItem = RvItem;
        synchronized (this) {
            // Bit 0x2 passes only the 0x202 mask, so just the empty-view binding is updated.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setToolbarModel(@Nullable ToolbarConfig toolbarModel) {
        this.toolbarModel = toolbarModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    public void setLoading(@Nullable boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 0x8 passes only the 0x208 mask, so it changes nothing but the footer's
            // visibility.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public void setTransferResult(@Nullable Resource transferResult) {
        this.transferResult = transferResult;
        synchronized (this) {
            // Bit 0x10 passes only the 0x210 mask, which updates the loading-state view and the
            // refresh layout's visibility together.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    public void setClickHandler(@Nullable Refreshable clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x20 is in none of the masks in executeBindings, so a new handler causes no view
            // work; the callback reads clickHandler only when a retry happens.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    public void setFooterModel(@Nullable ToolbarConfig footerModel) {
        this.footerModel = footerModel;
    }

    public void setEmptyModel(@Nullable EmptyStateViewModel emptyModel) {
        this.emptyModel = emptyModel;
    }

    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            // Bit 0x100 passes only the 0x300 mask, so it switches the empty view and the content
            // layout and touches nothing else.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Invoked by the generated retry callback; forwards to the click handler if one is set
    @Override
    public final void _internalCallbackRefresh(int sourceId) {
        // The field is copied into a local, so the null check and the call use the same handler;
        // sourceId is not consulted, because the only callback feeding this method was created
        // with id 1.
        Refreshable clickHandler = this.clickHandler;

        boolean clickHandlerNotNull = (clickHandler != null);
        if (clickHandlerNotNull) {
            clickHandler.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
