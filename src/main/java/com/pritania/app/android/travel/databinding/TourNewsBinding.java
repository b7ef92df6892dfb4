/*
 * Binds the tour-news list screen, which includes four layouts: a toolbar, an empty view, a
 * load-more footer and a loading-state view, each with its own binding held in a field. Setters
 * store a variable, mark a dirty bit and request a rebind. executeBindings reads the bits once and
 * computes visibilities from loading and showEmpty. It then feeds the item, resource, toolbar
 * config and retry callback to the included bindings and flushes each of them. A retry click on
 * the loading state reaches _internalCallbackRefresh, which calls the current Refreshable handler.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.EmptyStateViewModel;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.CommonRvItem;

public class TourNewsBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final LinearLayout llAddNotice;
    @NonNull
    public final LinearLayout llAddTour;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final RvItemBinding letterEmptyView;
    @NonNull
    private final ConstraintLayout loadingRoot;
    @Nullable
    private final ItemStatusBinding loadingState;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final ConstraintLayout teacherBar;
    @NonNull
    public final RecyclerView teamListRv;
    @NonNull
    public final SwipeRefreshLayout teamListSrl;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @Nullable
    public final LoadMoreBinding footerLoadMore;
    @Nullable
    private EmptyStateViewModel moreVo;
    @Nullable
    private Boolean showEmpty;
    @NonNull
    public final View divider;
    @Nullable
    private CommonRvItem item;
    @Nullable
    private boolean loading;
    @Nullable
    private Refreshable handler;
    @Nullable
    private ToolbarConfig emptyVo;
    @Nullable
    private ToolbarConfig toolbarVo;
    @Nullable
    private Resource transfer;
    @Nullable
    private final android.databinding.generated.callback.Refreshable callback;

    static {
        // Sixteen slots: 0 is the root holding the toolbar (2) and empty view (3) includes, and 1
        // is the loading root holding the load-more footer (4) and loading state (5). Slots 6 to
        // 15 are the views mapped by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"kit_recycler_view_footer_load_more", "loading_state"}, new int[]{4, 5}, new int[]{R.layout.kit_recycler_view_footer_load_more, R.layout.loading_state});
        sIncludes.setIncludes(0, new String[]{"toolbar_default", "letter_empty_view"}, new int[]{2, 3}, new int[]{R.layout.toolbar_default, R.layout.letter_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.teacher_bar, 6);
        sViewsWithIds.put(R.id.view3, 7);
        sViewsWithIds.put(R.id.ll_add_tour, 8);
        sViewsWithIds.put(R.id.imageView2, 9);
        sViewsWithIds.put(R.id.textView3, 10);
        sViewsWithIds.put(R.id.ll_add_notice, 11);
        sViewsWithIds.put(R.id.imageView3, 12);
        sViewsWithIds.put(R.id.textView4, 13);
        sViewsWithIds.put(R.id.team_list_srl, 14);
        sViewsWithIds.put(R.id.team_list_rv, 15);
    }

    /**
     * Bits: 0x2 item, 0x4 loading, 0x8 handler, 0x20 toolbar config, 0x40 resource, 0x100
     * showEmpty and 0x200 full invalidate. Starting at -1 keeps a pass reported pending until the
     * first one runs.
     */
    private long dirtyFlags = -1L;

    public TourNewsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        final Object[] __res = ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
        this.imageView2 = (ImageView) __res[9];
        this.imageView3 = (ImageView) __res[12];
        this.llAddNotice = (LinearLayout) __res[11];
        this.llAddTour = (LinearLayout) __res[8];
        this.rootLayout = (LinearLayout) __res[0];
        this.rootLayout.setTag(null);
        this.letterEmptyView = (RvItemBinding) __res[3];
        setContainedBinding(this.letterEmptyView);
        this.loadingRoot = (ConstraintLayout) __res[1];
        this.loadingRoot.setTag(null);
        this.loadingState = (ItemStatusBinding) __res[5];
        setContainedBinding(this.loadingState);
        this.toolbar = (ToolbarDefaultBinding) __res[2];
        setContainedBinding(this.toolbar);
        this.teacherBar = (ConstraintLayout) __res[6];
        this.teamListRv = (RecyclerView) __res[15];
        this.teamListSrl = (SwipeRefreshLayout) __res[14];
        this.textView3 = (TextView) __res[10];
        this.textView4 = (TextView) __res[13];
        this.footerLoadMore = (LoadMoreBinding) __res[4];
        setContainedBinding(this.footerLoadMore);
        this.divider = (View) __res[7];
        setRootTag(view);
        // Source id 1 is what _internalCallbackRefresh receives. The callback is built before
        // invalidateAll, so the field is set by the time the first full pass hands it to the
        // loading state.
        this.callback = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // A full invalidate sets only 0x200, which every mask in executeBindings contains.
                dirtyFlags = 0x200L;
        }
        // Each included binding is invalidated too, so all four redraw along with this one.
        toolbar.invalidateAll();
        letterEmptyView.invalidateAll();
        footerLoadMore.invalidateAll();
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
        // Pending work here or in any of the four included bindings counts, and the checks stop at
        // the first one that reports true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (letterEmptyView.hasPendingBindings()) {
            return true;
        }
        if (footerLoadMore.hasPendingBindings()) {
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
        // Each accepted id maps to one setter. Unmatched ids return false with nothing stored, and
        // a value of the wrong class fails at the cast.
        if (29 == variableId) {
            setItem((CommonRvItem) variable);
        }
        else if (68 == variableId) {
            // The Boolean is unboxed to call setLoading(boolean), so a null value for this id
            // throws NullPointerException.
            setLoading((Boolean) variable);
        }
        else if (88 == variableId) {
            setHandler((Refreshable) variable);
        }
        else if (20 == variableId) {
            setEmptyVo((ToolbarConfig) variable);
        }
        else if (73 == variableId) {
            setToolbarVo((ToolbarConfig) variable);
        }
        else if (109 == variableId) {
            setTransfer((Resource) variable);
        }
        else if (57 == variableId) {
            setMoreVo((EmptyStateViewModel) variable);
        }
        else if (21 == variableId) {
            setShowEmpty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CommonRvItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public void setHandler(@Nullable Refreshable handler) {
        this.handler = handler;
        synchronized (this) {
            // 0x8 is in no mask in executeBindings. The handler is read at click time in _internalCallbackRefresh(), so a
            // new handler takes effect without a rebind.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    public void setEmptyVo(@Nullable ToolbarConfig emptyVo) {
        this.emptyVo = emptyVo;
    }

    public void setToolbarVo(@Nullable ToolbarConfig toolbarVo) {
        this.toolbarVo = toolbarVo;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    public void setTransfer(@Nullable Resource transfer) {
        this.transfer = transfer;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public void setMoreVo(@Nullable EmptyStateViewModel moreVo) {
        this.moreVo = moreVo;
    }

    /**
     * Null is allowed, because executeBindings unboxes it with safeUnbox, which yields false for
     * null.
     */
    public void setShowEmpty(@Nullable Boolean showEmpty) {
        this.showEmpty = showEmpty;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonRvItem item = this.item;
        // Holds View.VISIBLE or View.GONE for the load-more footer. It stays 0, which is
        // View.VISIBLE, when the loading bits are clean, but it is only applied under that same
        // mask.
        int moreVoVISIBLEViewVISIBLEGONE = 0;
        Boolean showEmpty = this.showEmpty;
        boolean loading = this.loading;
        Refreshable handler = this.handler;
        ToolbarConfig toolbarVo = this.toolbarVo;
        Resource transfer = this.transfer;
        int showEmptyVISIBLEGONE = 0;
        boolean isNotShowEmpty = false;
        // 0x204 is loading plus full invalidate. For example, loading = true makes the load-more
        // footer VISIBLE, and false makes it GONE.
        if ((dirtyFlags & 0x204L) != 0) {
            if((dirtyFlags & 0x204L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            moreVoVISIBLEViewVISIBLEGONE = (loading) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // If showEmpty is true, isNotShowEmpty is false, so the empty view becomes VISIBLE and
            // false is passed to setVisible for the loading root. If showEmpty is null or false,
            // the reverse happens.
            isNotShowEmpty = !ViewDataBinding.safeUnbox(showEmpty);
            if((dirtyFlags & 0x300L) != 0) {
                if(!isNotShowEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            showEmptyVISIBLEGONE = (isNotShowEmpty) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Both visibilities come from the same flag, so the empty view and the loading root
            // always switch together.
            this.letterEmptyView.getRoot().setVisibility(showEmptyVISIBLEGONE);
            ViewBindingAdapters.setVisible(this.loadingRoot, isNotShowEmpty);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // 0x202 is the item bit plus 0x200. The item goes to the empty view's binding even
            // when it is null.
            this.letterEmptyView.setRvItem(item);
        }
        // The retry listener depends on no variable, so it is set only on a full invalidate, such
        // as the first pass after construction.
        if ((dirtyFlags & 0x200L) != 0) {
            this.loadingState.setRetryListener(this.callback);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // 0x240 is the resource bit 0x40 plus 0x200. The loading state gets the Resource even
            // when it is null.
            this.loadingState.setResource(transfer);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // 0x220 is the toolbar config bit 0x20 plus 0x200, and a null config is passed on
            // unchanged.
            this.toolbar.setItem(toolbarVo);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.footerLoadMore.getRoot().setVisibility(moreVoVISIBLEViewVISIBLEGONE);
        }
        // The included bindings are flushed after their inputs were set above, so they show the
        // new values in this same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.letterEmptyView);
        executeBindingsOn(this.footerLoadMore);
        executeBindingsOn(this.loadingState);
    }
    // Click callback set on the loading state view; asks the handler to refresh
    @Override
    public final void _internalCallbackRefresh(int sourceId) {
        // The handler is read at call time, so the latest one set is used, and a null handler
        // makes the click do nothing. sourceId is not checked, and the only callback built here
        // uses id 1.
        Refreshable handler = this.handler;
        boolean handlerrefreshandroidDatabindingViewDataBindingObjectNull = (handler != null);
        if (handlerrefreshandroidDatabindingViewDataBindingObjectNull) {
            handler.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a field change reported to this binding never marks it dirty or
        // triggers a rebind.
        return false;
    }
}
