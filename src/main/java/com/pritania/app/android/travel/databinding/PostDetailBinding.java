/*
 * Binds the post-detail screen. The constructor maps the toolbar include, refresh layout, list,
 * comment footer and buttons into fields. executeBindings pushes two of the four variables into
 * views: the ToolbarConfig goes to the included toolbar, and the liked flag is inverted and passed
 * with the root layout to ViewBindingAdapters.setVisible. setTourNews and setHandler only store
 * their value. Setters mark dirty bits under the object lock, and executeBindings consumes them in
 * one pass before flushing the toolbar's bindings.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class PostDetailBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnComment;
    @NonNull
    public final Button btnLike;
    @NonNull
    public final EditText etComment;
    @NonNull
    public final ConstraintLayout footer;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout postDetailSrl;
    @NonNull
    public final RecyclerView rvPostDetail;

    static {
        // Eight slots: 0 is the root RelativeLayout, which hosts the toolbar include whose binding
        // lands in slot 1. Slots 2 to 7 are the views listed by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{1}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_detail_srl, 2);
        sViewsWithIds.put(R.id.rv_post_detail, 3);
        sViewsWithIds.put(R.id.footer, 4);
        sViewsWithIds.put(R.id.et_comment, 5);
        sViewsWithIds.put(R.id.btn_like, 6);
        sViewsWithIds.put(R.id.btn_comment, 7);
    }

    /**
     * Bit 0x4 is liked, 0x10 is the toolbar config and 0x20 is a full invalidate. The initial -1
     * sets every bit, so a pass is reported pending from the start.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private TourNews tourNews;
    @Nullable
    private Boolean liked;
    @Nullable
    private Refreshable handler;
    @Nullable
    private ToolbarConfig viewModel;

    public PostDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        final Object[] __res = ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.btnComment = (Button) __res[7];
        this.btnLike = (Button) __res[6];
        this.etComment = (EditText) __res[5];
        this.footer = (ConstraintLayout) __res[4];
        this.toolbar = (ToolbarDefaultBinding) __res[1];
        setContainedBinding(this.toolbar);
        this.rootLayout = (RelativeLayout) __res[0];
        this.rootLayout.setTag(null);
        this.postDetailSrl = (SwipeRefreshLayout) __res[2];
        this.rvPostDetail = (RecyclerView) __res[3];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is part of both masks in executeBindings, so a full invalidate refreshes
                // the toolbar and the root visibility.
                dirtyFlags = 0x20L;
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
        // Ids are tested in order. An unmatched id leaves every field untouched and returns false,
        // and a value of the wrong class throws ClassCastException at the cast.
        if (72 == variableId) {
            setTourNews((TourNews) variable);
        }
        else if (108 == variableId) {
            setLiked((Boolean) variable);
        }
        else if (88 == variableId) {
            setHandler((Refreshable) variable);
        }
        else if (73 == variableId) {
            setViewModel((ToolbarConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTourNews(@Nullable TourNews tourNews) {
        this.tourNews = tourNews;
    }

    /**
     * Null is allowed here, because executeBindings unboxes the value with safeUnbox, which yields
     * false for null.
     */
    public void setLiked(@Nullable Boolean liked) {
        this.liked = liked;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    public void setHandler(@Nullable Refreshable handler) {
        this.handler = handler;
    }

    public void setViewModel(@Nullable ToolbarConfig viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean liked = this.liked;
        // Starts as false when the liked bits are clean. It is only read under the same mask, so
        // this default never reaches a view.
        boolean liked1 = false;
        ToolbarConfig viewModel = this.viewModel;
        // 0x24 is liked (0x4) plus full invalidate (0x20). For example, liked = true gives liked1
        // = false, while liked = null or false gives liked1 = true.
        if ((dirtyFlags & 0x24L) != 0) {
            liked1 = !ViewDataBinding.safeUnbox(liked);
        }
        // 0x30 is the toolbar bit 0x10 plus 0x20. The toolbar gets viewModel even when it is null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.toolbar.setItem(viewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            ViewBindingAdapters.setVisible(this.rootLayout, liked1);
        }
        // Flushes the toolbar's pending bindings in this same pass, after its item was set above.
        executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a field change reported to this binding never marks it dirty or
        // triggers a rebind.
        return false;
    }
}
