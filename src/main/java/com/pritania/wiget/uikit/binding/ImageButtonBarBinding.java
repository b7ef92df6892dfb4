/*
 * Binds an AttachmentActionListener to a bar of four ImageButtons in a LinearLayout. The four
 * click dispatchers are attached once, on a full invalidation. Each click is routed by its
 * dispatcher id through _internalCallbackOnClick to one of the listener's four actions, and the
 * current listener is read at click time. Setting the item therefore only records it and marks bit
 * 0x1; no view changes when the pass runs.
 */
package com.pritania.wiget.uikit.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pritania.uikit.vo.AttachmentActionListener;

public class ImageButtonBarBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageButton firstButton;
    @NonNull
    public final ImageButton secondButton;
    @NonNull
    public final ImageButton thirdButton;
    @NonNull
    public final ImageButton fourthButton;
    @NonNull
    private final LinearLayout mRootLayout;
    // variables
    @Nullable
    private AttachmentActionListener mItem;
    // listeners
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;
    @Nullable
    private final View.OnClickListener fourthClickListener;
    /**
     * Bit 0x1 is the item and 0x2 is the full invalidation. The field starts with every bit set
     * until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ImageButtonBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five views: the root at index 0, with fourthButton at index 1 ahead of the first, second
        // and third buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.firstButton = ((ImageButton) (bindings[2]));
        this.firstButton.setTag(null);
        this.secondButton = ((ImageButton) (bindings[3]));
        this.secondButton.setTag(null);
        this.thirdButton = ((ImageButton) (bindings[4]));
        this.thirdButton.setTag(null);
        this.fourthButton = ((ImageButton) (bindings[1]));
        this.fourthButton.setTag(null);
        this.mRootLayout = ((LinearLayout) (bindings[0]));
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        secondClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        thirdClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        fourthClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is needed, since executeBindings acts on no other bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((mDirtyFlags) != (0L)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 is the only variable; setItem reports the same id through notifyPropertyChanged.
        if (9 == variableId) {
            setItem(((AttachmentActionListener) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AttachmentActionListener item) {
        // The item is read only when a click happens, so the bit set here starts a pass that
        // changes no view.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AttachmentActionListener item = this.mItem;
        // Traced wiring: firstButton gets id 2 and calls onSecondAction, secondButton gets id 3
        // and calls onThirdAction, thirdButton gets the fourth dispatcher (id 4, onFourthAction),
        // and fourthButton gets the third dispatcher (id 1, onFirstAction).
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
            this.thirdButton.setOnClickListener(this.fourthClickListener);
            this.fourthButton.setOnClickListener(this.thirdClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int viewVideoPlayerViewIdDebug, View view) {
        // Each case reloads mItem and skips the call when no item is set; an id outside 1 to 4
        // matches no case and does nothing.
        switch (viewVideoPlayerViewIdDebug) {
            case 1: {
                AttachmentActionListener item = this.mItem;
                boolean itemJavaLangObjectNullBoolean = false;
                itemJavaLangObjectNullBoolean = (item) != (null);
                if (itemJavaLangObjectNullBoolean) {
                    item.onFirstAction();
                }
                break;
            }
            case 2: {
                AttachmentActionListener item = this.mItem;
                boolean itemJavaLangObjectNullBoolean = false;
                itemJavaLangObjectNullBoolean = (item) != (null);
                if (itemJavaLangObjectNullBoolean) {
                    item.onSecondAction();
                }
                break;
            }
            case 3: {
                AttachmentActionListener item = this.mItem;
                boolean itemJavaLangObjectNullBoolean = false;
                itemJavaLangObjectNullBoolean = (item) != (null);
                if (itemJavaLangObjectNullBoolean) {
                    item.onThirdAction();
                }
                break;
            }
            case 4: {
                AttachmentActionListener item = this.mItem;
                boolean itemJavaLangObjectNullBoolean = false;
                itemJavaLangObjectNullBoolean = (item) != (null);
                if (itemJavaLangObjectNullBoolean) {
                    item.onFourthAction();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
