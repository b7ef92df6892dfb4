/*
 * Binds the edit-post layout to a ToolbarConfig. The constructor maps the layout's views into
 * fields by index. A ToolbarConfig set through setViewModel or setVariable is passed to the
 * included toolbar binding. Setters record a dirty bit and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and only then touches views, so several sets
 * between passes cost one pass. invalidateAll marks everything and also invalidates the toolbar,
 * and hasPendingBindings reports pending work in either.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class EditPostBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final EditText etTitle;

    static {
        // Six result slots: 0 is the root, 1 is the LinearLayout that holds the toolbar include, 2
        // is the toolbar binding, and 3 to 5 are the views looked up by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"toolbar_default"}, new int[]{2}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.et_content, 5);
    }

    /**
     * Bit 0x2 means the view model changed and 0x4 means a full invalidate. Starting at -1 sets
     * every bit, so hasPendingBindings stays true until the first pass clears it.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private ToolbarConfig viewModel;

    public EditPostBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        final Object[] __res = ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.etContent = (EditText) __res[5];
        this.line = (View) __res[4];
        this.llRoot = (LinearLayout) __res[1];
        this.llRoot.setTag(null);
        this.rootLayout = (RelativeLayout) __res[0];
        this.rootLayout.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) __res[2];
        setContainedBinding(this.toolbar);
        this.etTitle = (EditText) __res[3];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, since the 0x4 bit alone is contained in the mask that
                // executeBindings checks.
                dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 73 is accepted. Any other id returns false and stores nothing, and a value of
        // the wrong class fails at the cast.
        if (73 == variableId) {
            setViewModel((ToolbarConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ToolbarConfig viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside the lock means a setter running concurrently sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarConfig viewModel = this.viewModel;
        // 0x6 is the view-model bit 0x2 plus the full-invalidate bit 0x4. After setViewModel the
        // flags are 0x2, and 0x2 & 0x6 is nonzero, so the toolbar receives the new config,
        // including a null one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.setItem(viewModel);
        }
        // Runs the toolbar's pending bindings in this pass, after its item was set above.
        executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
