/*
 * Binds a status row to a Resource. A progress bar shows for LOADING, while the message text and
 * retry button show for ERROR. The row itself is visible only when the status is neither LOADING
 * nor SUCCESS. setResource() and setRetryListener() mark dirty bits and schedule a rebind, and
 * executeBindings() derives the message and every visibility from the resource in one pass. The
 * retry button gets a generated click callback on a full rebind; on each click that callback reads
 * the current retryListener and calls refresh() on it.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.ui.common.Refreshable;

/**
 * 状态显示布局（错误、加载、重试等）
 */
public class ItemStatusBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the status icon is reached by id; the other four views carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_status, 4);
    }

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    /**
     * Read when the retry button is clicked, not during binding.
     */
    @Nullable
    private Refreshable retryListener;

    @Nullable
    private Resource resource;
    /**
     * Created once in the constructor with callback id 1; it routes clicks to
     * _internalCallbackOnClick().
     */
    @Nullable
    private final View.OnClickListener onRetryClickListener;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll() then narrows it. Bit 0x1 marks the
     * retry listener, 0x2 the resource and 0x4 a full rebind.
     */
    private long dirtyFlags = -1L;

    public ItemStatusBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, progress bar 1, status text 2, retry button 3 and the id-mapped icon
        // 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.statusIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        setRootTag(root);
        this.onRetryClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit remains. Every 0x6 and 0x4 test
            // in executeBindings() passes for it.
            dirtyFlags = 4;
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
        // Dispatches on the numeric variable id; unknown ids return false.
        if (9 == variableId) {
            setRetryListener((Refreshable) variable);
        } else if (86 == variableId) {
            setResource((Resource) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRetryListener(@Nullable Refreshable retryListener) {

        // No mask in executeBindings() tests bit 0x1. The new listener takes effect because the
        // click callback reads this field on every click.
        this.retryListener = retryListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource resource) {

        // Bit 0x2 feeds the 0x6 mask that recomputes the text and every visibility.
        this.resource = resource;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so setters running during this pass mark
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Refreshable retryListener = this.retryListener;
        final Resource resource = this.resource;
        boolean resourceMessageNull = false;
        java.lang.String resourceMessage = null;
        boolean resourceStatusNotLoading = false;
        boolean resourceStatusEqualsStatusLOADING = false;
        Status resourceStatus = null;
        boolean resourceStatusEqualsStatusERROR = false;
        if ((dirtyFlags & 0x6) != 0) {
            // A null resource leaves message and status null. The text becomes msg_unknown, the
            // status counts as neither LOADING nor ERROR, and the row shows with the text,
            // progress bar and retry button hidden.
            if (resource != null) {
                resourceMessage = resource.message;
                resourceStatus = resource.status;
            }
            resourceMessageNull = (resourceMessage) == null;
            resourceStatusNotLoading = (resourceStatus) != (Status.LOADING);
            resourceStatusEqualsStatusLOADING = (resourceStatus) == (Status.LOADING);
            resourceStatusEqualsStatusERROR = (resourceStatus) == (Status.ERROR);
            if ((dirtyFlags & 0x6) != 0) {
                dirtyFlags |= resourceMessageNull ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x6) != 0) {
                dirtyFlags |= resourceStatusNotLoading ? 0x10L : 0x8L;
            }
        }
        // Example: ERROR with a null message shows the msg_unknown string resource. ERROR with the
        // message "timeout" shows "timeout".
        final String statusTextMessage = ((dirtyFlags & 0x6) != 0) ? (resourceMessageNull ? statusText.getResources().getString(R.string.msg_unknown) : resourceMessage) : null;
        // Bit 0x10 is set above only for a status other than LOADING, so a LOADING status yields
        // false here.
        final boolean resourceStatusNotSuccess = ((dirtyFlags & 0x10) != 0) && (resourceStatus) != (Status.SUCCESS);
        // the root is shown only when the resource is neither loading nor successful
        final boolean rootLayoutVisible = ((dirtyFlags & 0x6) != 0) ? (resourceStatusNotLoading ? resourceStatusNotSuccess : false) : false;
        if ((dirtyFlags & 0x6) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusTextMessage);
            // The message text follows the same ERROR test as the retry button, so the two appear
            // together.
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.statusText, resourceStatusEqualsStatusERROR);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.rootLayout, rootLayoutVisible);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.progressBar, resourceStatusEqualsStatusLOADING);
            com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.retryButton, resourceStatusEqualsStatusERROR);
        }
        if ((dirtyFlags & 0x4) != 0) {
            // The click callback depends on no variable, so it is attached only on a full rebind.
            this.retryButton.setOnClickListener(this.onRetryClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg) {

        // Reads the field at click time, so the latest listener wins without any rebind; with none
        // set, the click does nothing.
        final Refreshable retryListener = this.retryListener;

        boolean retryListenerNonNull = (retryListener) != null;
        if (retryListenerNonNull) {
            retryListener.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is never a field change to
        // handle.
        return false;
    }
}
