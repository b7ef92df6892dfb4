/*
 * Binds the letter list screen. It owns four included bindings (a toolbar, an empty view, a
 * load-more footer and a loading-state view) and feeds six variables into them. Each setter stores
 * its value, ORs one bit into dirtyFlags and calls requestRebind(). executeBindings() later
 * snapshots and clears the flags, derives visibilities from that snapshot and writes only the
 * views whose mask matched. A retry raised by the loading view comes back through
 * _internalCallbackRefresh() to whatever refreshHandler is set at that moment.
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
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.CommonRvItem;

/**
 * Flags: 0x2 refreshing, 0x4 rvItem, 0x8 showLoadMore, 0x10 resource, 0x20 refreshHandler, 0x40
 * viewModel and 0x80 full rebind. Every mask tested in executeBindings() contains 0x80.
 */
public class LetterListFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
	/**
	 * Sized 8 to match the slot count that the constructor passes to mapBindings().
	 */
	@Nullable
	private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
	@Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Includes are keyed by the slot of their parent view. Slot 1, later cast to
        // contentLayout, holds the footer at slot 5 and the loading state at slot 6.
        sIncludes.setIncludes(1, new String[]{"kit_recycler_view_footer_load_more", "loading_state"},
                new int[]{5, 6}, new int[]{R.layout.kit_recycler_view_footer_load_more, R.layout.loading_state});
        // Slot 0, the root LinearLayout, holds the toolbar at slot 3 and the empty view at slot 4.
        sIncludes.setIncludes(0, new String[]{"toolbar_default", "letter_empty_view"},
                new int[]{3, 4}, new int[]{R.layout.toolbar_default, R.layout.letter_empty_view});
        sViewsWithIds = new SparseIntArray();
        // The list view has an id but no binding expression, so it takes slot 7, the last of the
        // eight.
        sViewsWithIds.put(R.id.rv_letter_list, 7);
    }

    @Nullable
	public final ToolbarDefaultBinding toolbarBinding;
    @Nullable
	public final LoadMoreBinding footerBinding;
    // views
    @NonNull
	public final RecyclerView letterList;
    @NonNull
	private final LinearLayout rootLayout;
	@Nullable
    private final RvItemBinding emptyViewBinding;
    @NonNull
	private final ConstraintLayout contentLayout;
	@Nullable
    private final ItemStatusBinding loadingBinding;
    @NonNull
	public final SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
	private Boolean refreshing;
    @Nullable
	private CommonRvItem rvItem;
    private boolean showLoadMore;
    @Nullable
	private ToolbarConfig viewModel;
    @Nullable
	private Resource resource;
    @Nullable
	private Refreshable refreshHandler;
    // listeners
    @Nullable
	private final Refreshable refreshListener;

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll() narrows the
     * flags to 0x80.
     */
    private long dirtyFlags = -1;

    public LetterListFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
			@NonNull View root) {
		// The third argument is the count of local observable fields. onFieldChange() returns
		// false for every change, so no field update triggers a rebind.
		super(bindingComponent, root, 1);
        // mapBindings() walks the inflated tree and returns an array indexed by the slots declared
        // above. Every cast below depends on that numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.toolbarBinding = ((ToolbarDefaultBinding) bindings[3]);
        // Each include is registered as contained. invalidateAll(), hasPendingBindings() and
        // executeBindings() also reach each child explicitly.
        this.setContainedBinding(toolbarBinding);
        this.footerBinding = ((LoadMoreBinding) bindings[5]);
        this.setContainedBinding(footerBinding);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Bound views have their tags cleared once mapBindings() has consumed them.
        this.rootLayout.setTag(null);
        this.emptyViewBinding = ((RvItemBinding) bindings[4]);
        this.setContainedBinding(emptyViewBinding);
        this.contentLayout = ((ConstraintLayout) bindings[1]);
        this.contentLayout.setTag(null);
        this.loadingBinding = ((ItemStatusBinding) bindings[6]);
        this.setContainedBinding(loadingBinding);
        // No pass in executeBindings() touches letterList. It is only exposed.
        this.letterList = ((RecyclerView) bindings[7]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[2]);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        // Must be assigned before invalidateAll(), because the 0x80 bit that invalidateAll() sets is the only one that
        // hands this listener to loadingBinding.
        this.refreshListener = new android.databinding.generated.callback.Refreshable(this, 1);
        this.invalidateAll();
    }

	/**
	 * Resets the flags to 0x80 and calls invalidateAll() on all four included bindings. Pending variable bits
	 * are covered, since 0x80 is in every mask executeBindings() uses.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x80L;
		}
        toolbarBinding.invalidateAll();
        emptyViewBinding.invalidateAll();
        footerBinding.invalidateAll();
        loadingBinding.invalidateAll();
        super.requestRebind();
    }

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Local flags are checked first, then each include in turn, so a pending change in any
			// child keeps the whole screen pending.
			if (dirtyFlags != 0) {
				return true;
			}
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

	/**
	 * Id 68 needs a non-null Boolean, because the value is unboxed for setShowLoadMore. Id 91 has
	 * no mask in executeBindings(); refreshHandler is read only when the callback fires.
	 */
	@Override
	public boolean setVariable(int variableId,
			@Nullable Object variable) {
		// Each known id routes to exactly one setter. An unknown id returns false and leaves the
		// flags untouched.
		if (62 == variableId) {
			setRefreshing((Boolean) variable);
		}
		else if (29 == variableId) {
			setRvItem((CommonRvItem) variable);
		}
		else if (68 == variableId) {
			setShowLoadMore((Boolean) variable);
        } else if (64 == variableId) {
            setResource((Resource) variable);
        } else if (91 == variableId) {
            setRefreshHandler((Refreshable) variable);
        } else if (13 == variableId) {
            setViewModel((ToolbarConfig) variable);
		} else {
			return false;
		}
		return true;
	}

    /**
     * All six setters follow the same order: store the value, OR its bit under the lock, notify
     * with the variable id, then request a rebind. Values are read only in executeBindings(), so
     * the last value set before that pass wins.
     */
    public void setRefreshing(@Nullable Boolean refreshing) {
		this.refreshing = refreshing;
		synchronized (this) {
			dirtyFlags |= 0x2;
		}
		notifyPropertyChanged(62);
        super.requestRebind();
    }

    public void setRvItem(@Nullable CommonRvItem rvItem) {
		this.rvItem = rvItem;
		synchronized (this) {
			dirtyFlags |= 0x4;
		}
		notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setShowLoadMore(boolean showLoadMore) {
		this.showLoadMore = showLoadMore;
		synchronized (this) {
			dirtyFlags |= 0x8;
		}
		notifyPropertyChanged(68);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource resource) {
		this.resource = resource;
		synchronized (this) {
			dirtyFlags |= 0x10;
		}
		notifyPropertyChanged(64);
        super.requestRebind();
    }

    public void setRefreshHandler(@Nullable Refreshable refreshHandler) {
		this.refreshHandler = refreshHandler;
		synchronized (this) {
			dirtyFlags |= 0x20;
		}
		notifyPropertyChanged(91);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ToolbarConfig viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x40;
		}
		notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // 立即清除标志，以便开始更新UI
        synchronized (this) {
            // Snapshot and clear happen under one lock. A setter that runs during this pass sets
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Variables are copied to locals so the whole pass works on one consistent set of values.
        Boolean refreshing = this.refreshing;
        CommonRvItem rvItem = this.rvItem;
        boolean showLoadMore = this.showLoadMore;
        Resource resource = this.resource;
        Status resourceStatusInt = null;
        ToolbarConfig viewModel = this.viewModel;

        // utility variables
        boolean refreshingBoolean = false;
        int footerBindingGetRootShowLoadMo = 0;
        boolean refreshingBoolean2 = false;
        boolean resourceStatusInt3 = false;
        int emptyViewBindingGetRootRefrVis = 0;
        boolean resourceStatusInt5 = false;

        // 读取(dirtyFlags & 0x82)
        if ((dirtyFlags & 0x82L) != 0) {
            // read ViewDataBinding.safeUnbox(refreshing)
            refreshingBoolean = ViewDataBinding.safeUnbox(refreshing);
            // 0x800 or 0x400 records which branch refreshing took. These bits exist only in the
            // local copy, and nothing later reads them.
            if ((dirtyFlags & 0x82L) != 0) {
                // Example: refreshing = true makes the empty view VISIBLE and refreshingBoolean2
                // false, which hides the content layout. A null refreshing unboxes to false and
                // gives the reverse.
                if (refreshingBoolean) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // read ViewDataBinding.safeUnbox(refreshing) ? View.VISIBLE : View.GONE
            emptyViewBindingGetRootRefrVis = refreshingBoolean ? View.VISIBLE : View.GONE;
            // read ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(refreshing))
            refreshingBoolean2 = ViewDataBinding.safeUnbox(Boolean.valueOf(!refreshingBoolean));
        }

        // 读取(dirtyFlags & 0x88L)
        if ((dirtyFlags & 0x88L) != 0) {
            // As with refreshing, 0x2000 and 0x1000 mark the showLoadMore branch only in the local
            // copy.
            if ((dirtyFlags & 0x88L) != 0) {
                if (showLoadMore) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // read showLoadMore ? View.VISIBLE : View.GONE
            footerBindingGetRootShowLoadMo = showLoadMore ? View.VISIBLE : View.GONE;
        }
        // 读取(dirtyFlags & 0x90L)
        if ((dirtyFlags & 0x90L) != 0) {
            // A null resource leaves the status null, which is neither ERROR nor UNKNOWN.
            // resourceStatusInt5 then comes out true, and the swipe layout is shown.
            if (resource != null) {
                // read resource.status
                resourceStatusInt = resource.status;
            }
            // read resource.status != Status.ERROR
            resourceStatusInt3 = resourceStatusInt != Status.ERROR;
            if ((dirtyFlags & 0x90L) != 0) {
                // 0x200 is the only branch bit read again. resourceStatusInt5 requires it, which
                // repeats the not-ERROR test.
                if (resourceStatusInt3) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // 读取(dirtyFlags & 0x90L) != 0
        // ? (resource.status != Status.ERROR && resource.status != Status.UNKNOWN)
        // : false
        resourceStatusInt5 = ((dirtyFlags & 0x90L) != 0)
                            && resourceStatusInt3
                            && ((dirtyFlags & 0x200L) != 0)
                            && resourceStatusInt != Status.UNKNOWN;
        // Refreshing toggles two views in opposite directions: the empty view's root and the
        // content layout.
        if ((dirtyFlags & 0x82L) != 0) {
            this.emptyViewBinding.getRoot()
                    .setVisibility(emptyViewBindingGetRootRefrVis);
            ViewBindingAdapters.setVisible(this.contentLayout,
                    refreshingBoolean2);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.footerBinding.getRoot().setVisibility(footerBindingGetRootShowLoadMo);
        }
        // 0x84 means rvItem changed or a full rebind is pending. The item is handed to the empty
        // view's own binding.
        if ((dirtyFlags & 0x84L) != 0) {
            this.emptyViewBinding.setRvItem(rvItem);
        }
        // Only a full rebind attaches the retry listener, since the field is final and set once in
        // the constructor.
        if ((dirtyFlags & 0x80L) != 0) {
            this.loadingBinding.setRetryListener(refreshListener);
        }
        // The resource goes to the loading view as is. The swipe layout is shown for any status
        // other than ERROR or UNKNOWN.
        if ((dirtyFlags & 0x90L) != 0) {
            this.loadingBinding.setResource(resource);
            ViewBindingAdapters.setVisible(this.refreshLayout,
                    resourceStatusInt5);
        }
        // 0xc0 pairs the viewModel bit with the full-rebind bit.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.toolbarBinding.setItem(viewModel);
        }
        // The children run after their variables are set above, so each include applies this
        // pass's values at once.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(emptyViewBinding);
        executeBindingsOn(footerBinding);
        executeBindingsOn(loadingBinding);
    }

	@Override
	public final void _internalCallbackRefresh(int callbackId) {
		// The handler is read when the retry fires, so the one in place at that moment is called.
		// With none set, the retry is ignored, and callbackId is never consulted.
		Refreshable refreshHandler = this.refreshHandler;
		if (refreshHandler != null) {
			refreshHandler.refresh();
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false for every field, so observable changes never mark this binding dirty.
		return false;
	}
}
