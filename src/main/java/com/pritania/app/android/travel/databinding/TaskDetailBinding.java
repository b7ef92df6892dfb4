/*
 * Binds the task detail screen: a TaskBean supplies the status, title, publisher id, publish time
 * and content, and a ToolbarConfig is passed on to an included toolbar layout. setTask and
 * setToolbarModel store their value, set their own dirty bit (0x2 and 0x4) and ask for a rebind.
 * invalidateAll sets 0x8, which every mask in executeBindings contains. executeBindings takes a
 * locked snapshot of the bits, turns the task status into visibility for a status text and a
 * status icon, and writes the text views. It then hands the toolbar model down and runs the
 * toolbar's pending bindings. invalidateAll and hasPendingBindings also reach into the toolbar, so
 * parent and child stay in step.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class TaskDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(15);
        // The root layout (index 0) includes toolbar_default, and the binding for that included
        // layout goes into slot 7 of the bindings array.
        includes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{7}, new int[]{R.layout.toolbar_default});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cardView, 8);
        viewsWithIds.put(R.id.iv_publisher, 9);
        viewsWithIds.put(R.id.ll_content, 10);
        viewsWithIds.put(R.id.iv_time, 11);
        viewsWithIds.put(R.id.line, 12);
        viewsWithIds.put(R.id.view, 13);
        // These seven views carry no expressions and are found by id in slots 8 to 14; slots 0 to
        // 6 are the root and the tagged, bound views.
        viewsWithIds.put(R.id.textView2, 14);
    }

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView labelText;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @Nullable
    private TaskBean task;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final ImageView publisherIcon;
    @Nullable
    private ToolbarConfig toolbarModel;
    @NonNull
    public final TextView publisherText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView timeIcon;
    @NonNull
    public final View separator;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * pass runs.
     */
    private long dirtyFlags = -1;

    public TaskDetailBinding(@NonNull
            final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.cardView = (CardView) bindings[8];
        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.publisherIcon = (ImageView) bindings[9];
        this.timeIcon = (ImageView) bindings[11];
        this.divider = (View) bindings[12];
        this.contentLayout = (LinearLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[14];
        this.toolbar = (ToolbarDefaultBinding) bindings[7];
        // Registers the included toolbar binding as contained in this one; from then on its
        // pending work is run from executeBindings through executeBindingsOn.
        setContainedBinding(this.toolbar);
        this.stateText = (TextView) bindings[1];
        this.stateText.setTag(null);
        this.contentText = (TextView) bindings[6];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.publisherText = (TextView) bindings[4];
        this.publisherText.setTag(null);
        this.separator = (View) bindings[13];
        setRootTag(root);
        // This call must come after toolbar is assigned, because invalidateAll calls
        // toolbar.invalidateAll.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen in one locked step, so bits that setTask or
        // setToolbarModel set during this pass start a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TaskBean task = this.task;
        final ToolbarConfig toolbarModel = this.toolbarModel;
        long publishTimeTask = 0;
        String timeTextString = null;
        String publisherTextString = null;
        Long statusTask = null;
        String titleTextString = null;
        long statusTaskLong0 = 0;
        Long publishTimeTask0 = null;
        String contentTask = null;
        int stateTextAndroidVisibil = 0;
        int statusIconAndroidViewVi = 0;
        Long publisherIdTask = null;
        boolean statusTaskLong0Long = false;
        boolean statusTaskLong1Long = false;

        // 0xa combines the task bit 0x2 and the invalidation bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            // A null task leaves every boxed value null, and safeUnbox turns the publish time and
            // status into 0; a null task therefore shows stateText and hides statusIcon.
            if (task != null) {
                // read task.publishTime
                publishTimeTask0 = task.getPublishTime();
                // read task.content
                contentTask = task.getContent();
                // read task.publisherId
                publisherIdTask = task.getPublisherId();
                // read task.status
                statusTask = task.getStatus();
                // read task.title
                titleTextString = task.getTitle();
            }
            // read ViewDataBinding.safeUnbox(task.publishTime)
            publishTimeTask = ViewDataBinding.safeUnbox(publishTimeTask0);
            // read ("") + (task.publisherId)
            publisherTextString = "" + publisherIdTask;
            // read ViewDataBinding.safeUnbox(task.status)
            statusTaskLong0 = ViewDataBinding.safeUnbox(statusTask);
            // read TimeUtil.timestampToSimpleDateStr(ViewDataBinding.safeUnbox(task.publishTime))
            timeTextString = TimeUtil.timestampToSimpleDateStr(publishTimeTask);
            // read ViewDataBinding.safeUnbox(task.status) == 0L
            statusTaskLong0Long = (statusTaskLong0) == (0L);
            // read ViewDataBinding.safeUnbox(task.status) == 1L
            statusTaskLong1Long = (statusTaskLong0) == (1L);
            // The bits set here only record which branch each status test took, in the local copy;
            // the field has already been cleared, and no later test in this method reads 0x10
            // through 0x80.
            if ((dirtyFlags & 0xaL) != 0) {
                if (statusTaskLong0Long) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (statusTaskLong1Long) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // read ViewDataBinding.safeUnbox(task.status) == 0L ? View.VISIBLE : View.GONE
            stateTextAndroidVisibil = statusTaskLong0Long ? android.view.View.VISIBLE : android.view.View.GONE;
            // read ViewDataBinding.safeUnbox(task.status) == 1L ? View.VISIBLE : View.GONE
            statusIconAndroidViewVi = statusTaskLong1Long ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Worked cases: status 0 shows stateText and hides statusIcon, status 1 does the reverse,
        // and any other value, such as 2, hides both.
        if ((dirtyFlags & 0xaL) != 0) {
            this.statusIcon.setVisibility(statusIconAndroidViewVi);
            this.stateText.setVisibility(stateTextAndroidVisibil);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, contentTask);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.publisherText, publisherTextString);
        }
        // 0xc is the toolbar-model bit 0x4 plus 0x8, so a change to the task alone does not send
        // the model to the toolbar again.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbar.setItem(toolbarModel);
        }
        // Runs on every pass whatever bits were dirty, so the toolbar's pending bindings,
        // including a model just handed to it, are applied in this same pass.
        executeBindingsOn(this.toolbar);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Both this binding and its toolbar are invalidated, so the next pass redraws
            // everything in both.
            dirtyFlags = 0x8L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this screen, even when this
        // binding's own bits are clear.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Two ids are accepted: 94 for the task and 73 for the toolbar model. A non-null object of
        // another type fails the cast with ClassCastException.
        switch(variableId) {
            case 94 :
                setTask((TaskBean) variable);
                return true;
            case 73 :
                setToolbarModel((ToolbarConfig) variable);
                return true;
        }
        return false;
    }

    public void setTask(@Nullable TaskBean Task) {
        this.task = Task;
        synchronized (this) {
            // Bit 0x2 passes only the 0xa mask, so the next pass rewrites the task views and skips
            // the toolbar.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    /**
     * Returns the task last stored by setTask or setVariable, which may be null.
     */
    @Nullable
    public TaskBean getTask() {
        return this.task;
    }
    public void setToolbarModel(@Nullable ToolbarConfig toolbarModel) {
        this.toolbarModel = toolbarModel;
        synchronized (this) {
            // Bit 0x4 passes only the 0xc mask, so a new toolbar model leaves the task views
            // untouched.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
