/*
 * Binds a tabbed screen made of an included toolbar, a TabLayout and a ViewPager. The only bound
 * value is a ToolbarConfig: setItem stores it, and executeBindings forwards it to the toolbar
 * child before running that child's bindings. The tab layout and pager are public fields that
 * nothing here binds to.
 */
package com.pritania.app.android.travel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RssTabBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots. The root at 0 includes toolbar_default into slot 1, and the tab
        // layout and pager come from the id map at slots 2 and 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {1}, new int[] {com.pritania.app.android.travel.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rss_tab_layout, 2);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rss_view_pager, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearRoot;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @Nullable
    public final com.pritania.app.android.travel.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private com.pritania.app.android.travel.vo.ToolbarConfig item;

    public RssTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.toolbar = (com.pritania.app.android.travel.databinding.ToolbarDefaultBinding) bindings[1];
        setContainedBinding(this.toolbar);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and is part of the mask 0x6. A full refresh
                // therefore passes item to the toolbar even when setItem was never called, in
                // which case item is null.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar child makes this binding pending as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 95 is the only one accepted. Any other id returns false.
        if (95 == variableId) {
            setItem((com.pritania.app.android.travel.vo.ToolbarConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.pritania.app.android.travel.vo.ToolbarConfig item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x2 marks item as changed. Using OR keeps a pending full-refresh bit intact.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem running meanwhile sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pritania.app.android.travel.vo.ToolbarConfig item = this.item;
        // Mask 0x6 covers a new item or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.setItem(item);
        }
        // The child runs after it has received item in this same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }
}
