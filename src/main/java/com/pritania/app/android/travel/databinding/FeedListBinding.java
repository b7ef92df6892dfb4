/*
 * Binds a feed list screen made of an included toolbar, a tab layout, a view pager and an
 * upload-list button, and passes a toolbar config down to the toolbar binding. The config setter
 * marks bit 0x4 and requests a rebind. executeBindings then hands the config to the toolbar when
 * that bit or the full-refresh bit 0x8 is set, and always runs the toolbar's own pending bindings.
 * Invalidation and pending-work checks also reach the toolbar.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.NoSlidingViewPaper;

public class FeedListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TabLayout feedTabLayout;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    public final NoSlidingViewPaper feedViewPager;
    public final ImageButton ibtnGotoUploadList;
    private final LinearLayout llRoot;
    private ToolbarConfig feedDetailVo;
    private Boolean teacherMode;
    private long dirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root slot includes toolbar_default, and its binding ends up at index 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{1}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 come from these view ids, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.feed_tab_layout, 2);
        sViewsWithIds.put(R.id.ibtn_goto_upload_list, 3);
        sViewsWithIds.put(R.id.feed_view_pager, 4);
    }

    public FeedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, FeedListBinding.sIncludes, FeedListBinding.sViewsWithIds);
        this.feedTabLayout = (TabLayout) bindings[2];
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        this.setContainedBinding(this.toolbar);
        this.feedViewPager = (NoSlidingViewPaper) bindings[4];
        this.ibtnGotoUploadList = (ImageButton) bindings[3];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit, and mask 0xC in executeBindings includes it. The
            // toolbar therefore gets its config on the first pass even if none was set, in which
            // case it receives null.
            this.dirtyFlags = 0x8L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included toolbar has changes waiting.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, so the caller knows this layout has no such variable.
        switch (variableId) {
            case 37: {
                this.setTeacherMode((Boolean) variable);
                return true;
            }
            case 36: {
                this.setFeedDetailVo((ToolbarConfig) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public void setTeacherMode(@Nullable Boolean teacherMode) {
        this.teacherMode = teacherMode;
    }

    public void setFeedDetailVo(@Nullable ToolbarConfig feedDetailVo) {
        this.feedDetailVo = feedDetailVo;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Takes and clears the flags in one locked step, so a setter racing this pass sets a
            // new bit rather than being lost.
            this.dirtyFlags = 0L;
        }
        ToolbarConfig feedDetailVo = this.feedDetailVo;

        if ((j & 0xCL) != 0) {
            this.toolbar.setItem(feedDetailVo);
        }
        // Runs the toolbar's own pending bindings on every pass, after any new item has been
        // handed over.
        this.executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
}
