/*
 * Binds one task row: setTask stores a nullable TaskBean, sets dirty bit 0x1 and asks for a
 * rebind. executeBindings then fills the title, a formatted publish time and an unread marker from
 * it. invalidateAll sets bit 0x2, and only that bit writes a fixed role label, so changing the
 * task alone never rewrites the label. Setters and the binding pass share the bits, and they read
 * or change them only while synchronized on the binding.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.util.TimeUtil;

public class TaskItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the "from" text is found by id, in slot 5; slots 0 to 4 hold the root and the
        // tagged, bound views.
        viewsWithIds.put(R.id.from, 5);
    }
    @NonNull
    public final TextView fromText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView roleText;
    @NonNull
    public final TextView titleText;
    @Nullable
    private TaskBean task;
    @NonNull
    public final ImageView unreadDot;
    /**
     * Every bit is set, so the row reports pending work until the constructor's invalidateAll
     * replaces the flags with 0x2.
     */
    private long dirtyFlags = -1;

    public TaskItemBinding(@NonNull
            final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.fromText = (TextView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.roleText = (TextView) bindings[3];
        this.roleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.unreadDot = (ImageView) bindings[1];
        this.unreadDot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen in one locked step, so bits that setTask sets while
        // this pass runs trigger a later pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TaskBean task = this.task;
        String titleTextString = null;
        String timeTextString = null;
        boolean taskBoolean = false;
        long publishTimeTask = 0;
        Long publishTimeTask0 = null;
        int unreadDotAndroidViewVi = 0;
        boolean taskBooleanBoolean = false;

        // Mask 0x3 covers the task bit 0x1 and the invalidation bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null task, isRead is never called and taskBoolean stays false, so the unread
            // dot is shown; the publish time unboxes to 0 before it is formatted.
            if (task != null) {
                // read task.publishTime
                publishTimeTask0 = task.getPublishTime();
                // read task.title
                titleTextString = task.getTitle();
                // read task.isRead()
                taskBoolean = task.isRead();
            }
            // read ViewDataBinding.safeUnbox(task.publishTime)
            publishTimeTask = ViewDataBinding.safeUnbox(publishTimeTask0);
            // read TimeUtil.timestampToSimpleDateStr(ViewDataBinding.safeUnbox(task.publishTime))
            timeTextString = TimeUtil.timestampToSimpleDateStr(publishTimeTask);
            // read !task.isRead()
            taskBooleanBoolean = !taskBoolean;
            // 0x8 and 0x4 only mark, in the local copy, which branch was taken; no later test in
            // this method reads them.
            if ((dirtyFlags & 0x3L) != 0) {
                if (taskBooleanBoolean) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read (!task.isRead()) ? (View.VISIBLE) : (View.GONE)
            unreadDotAndroidViewVi = taskBooleanBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Worked case: when isRead returns true the dot is set to GONE, and when it returns false
        // the dot is set to VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextString);
            this.unreadDot.setVisibility(unreadDotAndroidViewVi);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the invalidation bit 0x2 reaches this step, so the constant role label is
            // written on the first pass and after invalidateAll, but not after each setTask.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roleText, "管理员");
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // 94 is the only id this row accepts; other ids return false.
        switch (variableId) {
            case 94:
                setTask((TaskBean) variable);
                return true;
        }
        return false;
    }

    public void setTask(@Nullable TaskBean task) {
        this.task = task;
        synchronized (this) {
            // Bit 0x1 passes the 0x3 mask but not the 0x2 one, so the role label is left as it is.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Nullable
    public TaskBean getTask() {
        return this.task;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
