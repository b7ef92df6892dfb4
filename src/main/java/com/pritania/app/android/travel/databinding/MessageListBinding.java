/*
 * Binds a message-list screen layout to six variables and pushes their values into its own views
 * and into four included child bindings: a toolbar, an empty view, a load-more footer and a
 * loading-state view. Each setter stores its value, ORs its own bit into dirtyFlags under the
 * object lock and schedules a rebind. executeBindings later takes a snapshot of those bits, clears
 * them and writes only the views whose inputs changed. The bit 0x80 means "everything" and is set
 * by invalidateAll, so the first pass after construction writes every view. The loading-state
 * retry action calls back into _internalCallbackRefresh, which forwards to whatever listener is
 * current at that moment.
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

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.widget.EzSwitchButton;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.CommonRvItem;

public class MessageListBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);

    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final RvItemBinding emptyView;

    @NonNull
    private final ConstraintLayout contentLayout;

    @Nullable
    private final ItemStatusBinding loadingState;

    @Nullable
    public final ToolbarDefaultBinding toolbar;

    @Nullable
    public final LoadMoreBinding loadMoreFooter;

    @NonNull
    public final RecyclerView teamList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final EzSwitchButton remindSwitch;

    /**
     * Created once in the constructor with source id 1 and handed to the loading-state binding as
     * its retry listener.
     */
    @Nullable
    private final Refreshable clickCallback;

    @Nullable
    private CommonRvItem item;
    @Nullable
    private ToolbarConfig team;
    private boolean loadMore;
    @Nullable
    private Refreshable listener;
    @Nullable
    private Resource state;
    @Nullable
    private Boolean switchOn;

    /**
     * Starting at -1 makes every bit read as dirty until the constructor's invalidateAll replaces
     * it with 0x80.
     */
    private long dirtyFlags = -1;

    static {
        includes.setIncludes(1, new String[] {
                "kit_recycler_view_footer_load_more", "loading_state"
        }, new int[] {
                5, 6
        }, new int[] {
                R.layout.kit_recycler_view_footer_load_more, R.layout.loading_state
        });
        includes.setIncludes(0, new String[] {
                "toolbar_default", "letter_empty_view"
        }, new int[] {
                3, 4
        }, new int[] {
                R.layout.toolbar_default, R.layout.letter_empty_view
        });
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ez_switch_btn_remind, 7);
        viewIds.put(R.id.team_list_rv, 8);
    }

    public MessageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree once and fills the nine slots; every cast below relies
        // on the slot numbers matching the include and viewIds tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
        this.remindSwitch = (EzSwitchButton) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyView = (RvItemBinding) bindings[4];
        // Registers the included binding as a child of this one; the same is done for each of the
        // four includes.
        setContainedBinding(emptyView);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.loadingState = (ItemStatusBinding) bindings[6];
        setContainedBinding(loadingState);
        this.toolbar = (ToolbarDefaultBinding) bindings[3];
        setContainedBinding(toolbar);
        this.loadMoreFooter = (LoadMoreBinding) bindings[5];
        setContainedBinding(loadMoreFooter);
        this.teamList = (RecyclerView) bindings[8];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, because the first executeBindings sees 0x80 and passes this
        // callback to loadingState.
        this.clickCallback = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; any bits already pending are covered because every mask in
            // executeBindings includes 0x80.
            dirtyFlags = 0x80L;
        }
        // The children are invalidated as well, so their own views are rewritten when
        // executeBindingsOn runs them on the same pass.
        toolbar.invalidateAll();
        emptyView.invalidateAll();
        loadMoreFooter.invalidateAll();
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or any of the four children does;
        // its own flags are checked first, under the lock.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (loadMoreFooter.hasPendingBindings()) {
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
        if (29 == variableId) {
            setItem((CommonRvItem) variable);
        } else if (69 == variableId) {
            setTeam((ToolbarConfig) variable);
        } else if (68 == variableId) {
            setLoadMore(((Boolean) variable).booleanValue());
        } else if (88 == variableId) {
            setListener((Refreshable) variable);
        } else if (109 == variableId) {
            setState((Resource) variable);
        } else if (21 == variableId) {
            setSwitchOn((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * All six setters follow the same order: store the field, set a bit under the lock, notify
     * with the same id that setVariable uses, then request a rebind. Bits: item 0x2, team 0x4,
     * loadMore 0x8, listener 0x10, state 0x20, switchOn 0x40.
     */
    public void setItem(@Nullable CommonRvItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setTeam(@Nullable ToolbarConfig team) {
        this.team = team;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x10 triggers no view write. _internalCallbackRefresh() reads this.listener at call time, so a new listener
     * takes effect without a rebind.
     */
    public void setListener(@Nullable Refreshable listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setState(@Nullable Resource state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setSwitchOn(@Nullable Boolean switchOn) {
        this.switchOn = switchOn;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonRvItem item = this.item;
        ToolbarConfig team = this.team;
        boolean loadMore = this.loadMore;
        Refreshable listener = this.listener;
        Status status = null;
        Resource state = this.state;
        Boolean switchOn = this.switchOn;

        // Mask 0x88 is the loadMore bit or the invalidate-all bit. The masks 0xa0 for state and
        // 0xc0 for switchOn below work the same way.
        long loadMoreDirty = dirtyFlags & 0x88L;
        int loadMoreVisibility;
        if (loadMoreDirty != 0L) {
            // Bits from 0x100 up to 0x2000 live only in this local copy. They record which branch
            // was taken and are never stored back into the field.
            dirtyFlags = loadMore ? dirtyFlags | 0x2000L : dirtyFlags | 0x1000L;
            loadMoreVisibility = loadMore ? View.VISIBLE : View.GONE;
        } else {
            loadMoreVisibility = 0;
        }

        long stateDirty = dirtyFlags & 0xa0L;
        boolean isNotError;
        if (stateDirty != 0L) {
            // A null state leaves status null, which is not ERROR, so a missing resource counts as
            // non-error and sets 0x800.
            if (state != null) {
                status = state.status;
            }
            isNotError = status != Status.ERROR;
            if (isNotError) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
        } else {
            isNotError = false;
        }

        long switchDirty = dirtyFlags & 0xc0L;
        int emptyVisibility;
        boolean isContentShow;
        if (switchDirty != 0L) {
            // safeUnbox turns a null switchOn into false, so null acts like off: the empty view is
            // GONE and the content is shown. With true, the empty view is VISIBLE and the content
            // is hidden.
            boolean isSwitchOn = ViewDataBinding.safeUnbox(switchOn);
            dirtyFlags = isSwitchOn ? dirtyFlags | 0x200L : dirtyFlags | 0x100L;
            emptyVisibility = isSwitchOn ? View.VISIBLE : View.GONE;
            isContentShow = ViewDataBinding.safeUnbox(Boolean.valueOf(!isSwitchOn));
        } else {
            emptyVisibility = 0;
            isContentShow = false;
        }

        // the list is shown once the resource is neither failed nor unknown
        boolean hasKnownStatus = (dirtyFlags & 0x800L) != 0L && status != Status.UNKNOWN;
        long refreshDirty = dirtyFlags & 0xa0L;
        // Worked cases: status ERROR sets 0x400 instead of 0x800, so the refresh layout is hidden.
        // Status UNKNOWN keeps 0x800 but fails hasKnownStatus, so it is also hidden. A null state
        // passes both checks and the layout is shown.
        boolean isListShown = refreshDirty != 0L && isNotError && hasKnownStatus;

        // switchOn drives the empty view and the content container as opposites of each other.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.emptyView.getRoot().setVisibility(emptyVisibility);
            ViewBindingAdapters.setVisible(this.contentLayout, isContentShow);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.emptyView.setRvItem(item);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // This is only set on a full invalidation, because clickCallback is final and never
            // needs rebinding.
            this.loadingState.setRetryListener(this.clickCallback);
        }
        if (refreshDirty != 0L) {
            // The loading-state view receives the resource even when it is null, while the refresh
            // layout's visibility follows isListShown.
            this.loadingState.setResource(state);
            ViewBindingAdapters.setVisible(this.refreshLayout, isListShown);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.toolbar.setItem(team);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.loadMoreFooter.getRoot().setVisibility(loadMoreVisibility);
        }
        // The children run their pending bindings only after this pass has fed them new values, so
        // they render this pass's values.
        executeBindingsOn(toolbar);
        executeBindingsOn(emptyView);
        executeBindingsOn(loadMoreFooter);
        executeBindingsOn(loadingState);
    }

    @Override
    public final void _internalCallbackRefresh(int sourceId) {
        // The field is read at click time, and a click with no listener set is dropped; sourceId
        // is ignored because only one callback exists.
        Refreshable listener = this.listener;
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
