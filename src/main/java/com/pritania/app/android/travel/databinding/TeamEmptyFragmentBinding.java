/*
 * Binds the empty-team placeholder, a layout with a button whose clicks go to an
 * EmptyStateViewModel handler's onActionClick. executeBindings attaches the click listener only on
 * a full rebind. The handler is read at click time, so calling setHandler changes the click target
 * without rewiring the button. A text view found by id is exposed as a field.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pritania.app.android.travel.vo.EmptyStateViewModel;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class TeamEmptyFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id fills slot 2 and is cast to a TextView. The button in slot 1 and
        // the root in slot 0 are found through their binding tags.
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.empty_team_btn_new_add_team, 2);
    }
    // views
    @NonNull
    public final android.widget.TextView addTeamText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.Button addTeamButton;
    // variables
    @Nullable
    private ToolbarConfig team;
    @Nullable
    private EmptyStateViewModel handler;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public TeamEmptyFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.addTeamText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addTeamButton = (android.widget.Button) bindings[1];
        this.addTeamButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x2 handler, 0x4 full rebind. The constructor's invalidateAll replaces the all-ones
     * start value with 0x4.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids: 30 team, 58 handler. Any other id returns false.
        if (30 == variableId) {
            setTeam((ToolbarConfig) variable);
        }
        else if (58 == variableId) {
            setHandler((EmptyStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeam(@Nullable ToolbarConfig team) {
        this.team = team;
    }

    public void setHandler(@Nullable EmptyStateViewModel handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pritania.app.android.travel.vo.EmptyStateViewModel handler = this.handler;

        // Only a full rebind (0x4) touches the views. The listener object never changes, so it is
        // set once.
        if ((dirtyFlags & 0x4L) != 0) {

                this.addTeamButton.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.pritania.app.android.travel.vo.EmptyStateViewModel handler = this.handler;



        // The handler is copied to a local before the check. With no handler set, a click does
        // nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onActionClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
