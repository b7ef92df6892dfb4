/*
 * Binds an empty-state layout whose three text views forward clicks to an EmptyStateViewModel. The
 * constructor creates three click listeners, each tagged with a source id, and they are attached
 * on the first full rebind. Every click then goes through _internalCallbackOnClick, which reads
 * the current view model and calls the matching method. Setting the view model leaves the views
 * untouched, since the listeners look the model up at click time.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.EmptyStateViewModel;

public class FeedEmptyBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout clRoot;
    public final ConstraintLayout clBottomBox;
    public final TextView tvEmptyTitle;
    public final TextView tvEmptyAction;
    public final LinearLayout boxBottomLine;
    public final ImageView ivEmpty;
    private final TextView tvBottomAction;
    @Nullable
    private final View.OnClickListener onThirdAction;
    @Nullable
    private final View.OnClickListener onFirstAction;
    @Nullable
    private final View.OnClickListener onSecondAction;
    private EmptyStateViewModel actions;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full refresh.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty, 4);
        sViewsWithIds.put(R.id.feed_empty_box_bottom_line, 5);
        sViewsWithIds.put(R.id.feed_empty_box_bottom, 6);
    }

    public FeedEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Fills 7 slots: 0 is the root, 1 to 3 are the clickable text views and 4 to 6 come from
        // the id map above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, FeedEmptyBinding.sIncludes, FeedEmptyBinding.sViewsWithIds);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.clBottomBox = (ConstraintLayout) bindings[6];
        this.tvEmptyTitle = (TextView) bindings[3];
        this.tvEmptyTitle.setTag(null);
        this.tvEmptyAction = (TextView) bindings[1];
        this.tvEmptyAction.setTag(null);
        this.boxBottomLine = (LinearLayout) bindings[5];
        this.ivEmpty = (ImageView) bindings[4];
        this.tvBottomAction = (TextView) bindings[2];
        this.tvBottomAction.setTag(null);
        this.setRootTag(root);
        // Source ids 1, 2 and 3 are the values _internalCallbackOnClick switches on, so they must
        // match its cases.
        this.onThirdAction = new OnClickListener(this, 3);
        this.onFirstAction = new OnClickListener(this, 1);
        this.onSecondAction = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit attaches the click listeners in executeBindings.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 19: {
                this.setActions((EmptyStateViewModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public void setActions(@Nullable EmptyStateViewModel actions) {
        this.actions = actions;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Sets only bit 0x1, which executeBindings does not act on. Clicks still see the new model
        // because they read the field directly.
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EmptyStateViewModel actions = this.actions;

        if ((j & 0x2L) != 0) {
            // The empty-title view uses source id 3 and ends in onEmptyTitleClick. The action view
            // uses id 1 and onEmptyActionClick, and the bottom view uses id 2 and
            // onBottomActionClick.
            this.tvEmptyTitle.setOnClickListener(this.onThirdAction);
            this.tvEmptyAction.setOnClickListener(this.onFirstAction);
            this.tvBottomAction.setOnClickListener(this.onSecondAction);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean actionsA;
        switch (sourceId) {
            case 1: {
                // Reads the field at click time; while no view model is set, the click does
                // nothing. Cases 2 and 3 follow the same pattern.
                final EmptyStateViewModel actions = this.actions;

                actionsA = actions != null;
                if (actionsA) {
                    actions.onEmptyActionClick();
                }
                return;
            }
            case 2: {
                final EmptyStateViewModel actions2 = this.actions;

                actionsA = actions2 != null;
                if (actionsA) {
                    actions2.onBottomActionClick();
                }
                return;
            }
            case 3: {
                final EmptyStateViewModel actions3 = this.actions;

                actionsA = actions3 != null;
                if (actionsA) {
                    actions3.onEmptyTitleClick();
                }
                return;
            }
            default: {
                // Unknown source ids are ignored.
                return;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind here.
        return false;
    }
}
