/*
 * Connects a screen's root layout, and the three text-input layouts it includes, to four bound
 * variables. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits and copies only the changed values into the matching
 * included bindings, then runs each child's bindings. A click from the account input comes back
 * through _internalCallbackOnClick, which forwards it to whatever handler is set at that moment.
 */
package com.pritania.app.android.travel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ForgotPasswordBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.InputCallback.Listener  {

    /**
     * The view at binding slot 1 includes jx_edit_text_input three times, and those inclusions
     * fill slots 2, 3 and 4 of the bindings array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 7; these views are only exposed as fields and no expression
     * writes to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.Button forgotPasswordButton;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    private final android.widget.RelativeLayout regRootLayout;
    @Nullable
    private final com.pritania.wiget.uikit.binding.EditTextBinding inputPassword;
    @NonNull
    private final android.widget.LinearLayout bgLayout;
    @NonNull
    public final android.widget.ImageView backImage;
    @Nullable
    private com.pritania.uikit.vo.JxEditText mPhone;
    @Nullable
    public final com.pritania.wiget.uikit.binding.EditTextBinding inputAccount;
    @Nullable
    private com.pritania.uikit.vo.JxEditText.InputCallback mHandler;
    @Nullable
    private final com.pritania.uikit.vo.JxEditText.InputCallback mCallback;
    @Nullable
    private com.pritania.uikit.vo.JxEditText mPassword;
    @Nullable
    public final com.pritania.wiget.uikit.binding.EditTextBinding inputPhone;
    @Nullable
    private com.pritania.uikit.vo.JxEditText mCode;
    /**
     * Bits: 0x4 phone, 0x8 handler, 0x10 password, 0x20 code, 0x40 full rebind. Starting at -1
     * marks everything dirty until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"jx_edit_text_input","jx_edit_text_input","jx_edit_text_input"},
            new int[] {2,3,4},
            new int[] {com.pritania.app.android.travel.R.layout.jx_edit_text_input,com.pritania.app.android.travel.R.layout.jx_edit_text_input,com.pritania.app.android.travel.R.layout.jx_edit_text_input});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.reg_input_header_bg, 5);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.iv_forget_reg_input_btn_back, 6);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.btn_forgot_password, 7);
    }

    public ForgotPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Fills 8 slots: 0 is the root, 1 is bgLayout, 2 to 4 are the included bindings and 5 to 7
        // are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.forgotPasswordButton = ((android.widget.Button) bindings[7]);
        this.backButton = ((android.widget.ImageButton) bindings[6]);
        this.regRootLayout = ((android.widget.RelativeLayout) bindings[0]);
        // Clears the tag that mapBindings used to locate this view, so the view is left with no
        // tag.
        this.regRootLayout.setTag(null);
        this.bgLayout = ((android.widget.LinearLayout) bindings[1]);
        this.bgLayout.setTag(null);
        this.inputPassword = (com.pritania.wiget.uikit.binding.EditTextBinding) bindings[4];
        setContainedBinding(this.inputPassword);

        this.inputAccount = (com.pritania.wiget.uikit.binding.EditTextBinding) bindings[3];
        setContainedBinding(this.inputAccount);

        this.backImage = ((android.widget.ImageView) bindings[5]);
        this.inputPhone = (com.pritania.wiget.uikit.binding.EditTextBinding) bindings[2];
        setContainedBinding(this.inputPhone);

        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.InputCallback(this, 1);
        // invalidate all to evaluate expressions
        invalidateAll();
    }
    /**
     * Leaves only the 0x40 bit set. Every mask in executeBindings includes 0x40, so the next pass
     * rewrites every input. The children are invalidated as well so that they recompute.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 64;
        }
        inputPhone.invalidateAll();
        inputAccount.invalidateAll();
        inputPassword.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true when this binding or any of the three included bindings still has unapplied
     * changes, checking its own flags first.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputPhone.hasPendingBindings()) {
            return true;
        }
        if (inputAccount.hasPendingBindings()) {
            return true;
        }
        if (inputPassword.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (61 == variableId) {
            setPhone((com.pritania.uikit.vo.JxEditText) variable);
        }
        else if (16 == variableId) {
            setHandler((com.pritania.uikit.vo.JxEditText.InputCallback) variable);
        }
        else if (15 == variableId) {
            setPassword((com.pritania.uikit.vo.JxEditText) variable);
        }
        else if (82 == variableId) {
            setCode((com.pritania.uikit.vo.JxEditText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All four setters follow the same order: store the field, set the dirty bit under the lock,
     * notify observers of the property id, then schedule a rebind.
     */
    public void setPhone(@Nullable com.pritania.uikit.vo.JxEditText Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, which executeBindings never tests. The handler is only read when a click
     * arrives.
     */
    public void setHandler(@Nullable com.pritania.uikit.vo.JxEditText.InputCallback Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setPassword(@Nullable com.pritania.uikit.vo.JxEditText Password) {
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setCode(@Nullable com.pritania.uikit.vo.JxEditText Code) {
        this.mCode = Code;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pritania.uikit.vo.JxEditText phone = mPhone;
        com.pritania.uikit.vo.JxEditText.InputCallback handler = mHandler;
        com.pritania.uikit.vo.JxEditText password = mPassword;
        com.pritania.uikit.vo.JxEditText code = mCode;

        // For example, after setPhone alone the flags are 0x4: 0x4 & 0x44 is non-zero, so
        // inputPhone is updated, while 0x4 & 0x60 and 0x4 & 0x50 are zero, so the other inputs are
        // left alone.
        long dirtyFlagsPhone = dirtyFlags & 0x44L;
        long dirtyFlagsPassword = dirtyFlags & 0x50L;
        // Bits 0x20 (code) or 0x40 push mCode into the inputPassword binding.
        if ((dirtyFlags & 0x60L) != 0) {
            this.inputPassword.setEditText(code);
        }

        // Bits 0x10 (password) or 0x40 push mPassword into the inputAccount binding.
        if ((dirtyFlagsPassword) != 0) {
            this.inputAccount.setEditText(password);
        }
        // the click callback is attached only on a full rebind
        if ((dirtyFlags & 0x40L) != 0) {
            this.inputAccount.setClickListener(mCallback);
        }

        if ((dirtyFlagsPhone) != 0) {
            this.inputPhone.setEditText(phone);
        }
        // Applies the values just pushed into each included binding right away, instead of waiting
        // for that child's own scheduled pass.
        executeBindingsOn(inputPhone);
        executeBindingsOn(inputAccount);
        executeBindingsOn(inputPassword);
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // Reading mHandler at click time lets a handler set after the last rebind take effect.
        // When no handler is set the click is ignored, and sourceId is not consulted.
        com.pritania.uikit.vo.JxEditText.InputCallback handler = mHandler;
        boolean handlerJavaLangObjectNull = false;
        handlerJavaLangObjectNull = (handler) != (null);

        if (handlerJavaLangObjectNull) {
            handler.onClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change notification marks anything dirty.
        return false;
    }
}
