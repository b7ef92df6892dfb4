/*
 * Binds the registration screen. Each of three JxEditText values is pushed into its own included
 * input binding, and a click on the code input is forwarded to a separate handler. Setters store a
 * value and set one bit. executeBindings clears the bits and updates only the inputs whose own bit
 * or the full-rebind bit is set, after which each child runs its own pending bindings. The handler
 * is applied to no view: callback1, created once in the constructor, reads it on each click, so
 * the handler can change without a rebind. The remaining views are resolved for outside code.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.uikit.ui.widget.softinputlayout.EzSoftInputLinearLayout;
import com.pritania.uikit.vo.JxEditText;
import com.pritania.wiget.uikit.binding.EditTextBinding;

/**
 * Binds the register screen: three included input layouts under bodyLayout, plus one click
 * callback. Dirty bits: 4 phoneInput, 8 phoneInputHandler, 16 codeInput, 32 passwordInput, 64 full
 * rebind.
 */
public class RegisterBinding extends ViewDataBinding implements android.databinding.generated.callback.InputCallback.Listener {
    /**
     * Declares 11 view slots. The three input layouts fill slots 2, 3 and 4, and VIEW_ID_MAP
     * places the id-only views in slots 5 to 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    @NonNull
    public final CardView cardRegisterBody;
    @NonNull
    public final EzSoftInputLinearLayout softInputLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final LinearLayout bodyLayout;
    @Nullable
    public final EditTextBinding phoneInputView;
    @Nullable
    private final EditTextBinding passwordInputView;
    @Nullable
    public final EditTextBinding codeInputView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final ImageView headerBackground;
    @NonNull
    public final TextView loginButtonText;
    /**
     * The constructor's invalidateAll replaces this with 64 before any pass.
     */
    private long dirtyFlags = -1;
    @Nullable
    private JxEditText phoneInput;
    /**
     * Built with source id 1 after mapBindings and before invalidateAll, so the first full rebind
     * can attach it.
     */
    @Nullable
    private final JxEditText.InputCallback callback1;
    @Nullable
    private JxEditText.InputCallback phoneInputHandler;
    @Nullable
    private JxEditText codeInput;
    @Nullable
    private JxEditText passwordInput;

    static {
        INCLUDES.setIncludes(1, new String[]{"jx_edit_text_input", "jx_edit_text_input", "jx_edit_text_input"}, new int[]{2, 3, 4}, new int[]{R.layout.jx_edit_text_input, R.layout.jx_edit_text_input, R.layout.jx_edit_text_input});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.sv_reg, 5);
        VIEW_ID_MAP.put(R.id.reg_input_header_bg, 6);
        VIEW_ID_MAP.put(R.id.ib_reg_input_btn_back, 7);
        VIEW_ID_MAP.put(R.id.cv_reg_body, 8);
        VIEW_ID_MAP.put(R.id.reg_btn_register, 9);
        VIEW_ID_MAP.put(R.id.reg_btn_login, 10);
    }

    public RegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 2 observable local fields, while onFieldChange reports no change for any of
        // them.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP);
        this.cardRegisterBody = (CardView) bindings[8];
        this.softInputLayout = (EzSoftInputLinearLayout) bindings[0];
        this.softInputLayout.setTag(null);
        this.backButton = (ImageButton) bindings[7];
        this.bodyLayout = (LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        // Slot mapping: phone input at 2, code input at 3, password input at 4.
        this.passwordInputView = (EditTextBinding) bindings[4];
        setContainedBinding(this.passwordInputView);
        this.loginButtonText = (TextView) bindings[10];
        this.registerButton = (Button) bindings[9];
        this.codeInputView = (EditTextBinding) bindings[3];
        setContainedBinding(this.codeInputView);
        this.headerBackground = (ImageView) bindings[6];
        this.phoneInputView = (EditTextBinding) bindings[2];
        setContainedBinding(this.phoneInputView);
        this.scrollView = (ScrollView) bindings[5];
        setRootTag(root);
        this.callback1 = new android.databinding.generated.callback.InputCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        // Each child is invalidated too, because its dirty state is not held in these bits.
        this.phoneInputView.invalidateAll();
        this.codeInputView.invalidateAll();
        this.passwordInputView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts. Children are checked phone, code, then password,
        // stopping at the first with pending work.
        if (this.phoneInputView.hasPendingBindings()) {
            return true;
        }
        if (this.codeInputView.hasPendingBindings()) {
            return true;
        }
        if (this.passwordInputView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts ids 61, 16, 15 and 82. Any other id returns false and stores nothing, and a
        // value of the wrong type throws ClassCastException.
        if (61 == variableId) {
            setPhoneInput((JxEditText) variable);
        } else if (16 == variableId) {
            setPhoneInputHandler((JxEditText.InputCallback) variable);
        } else if (15 == variableId) {
            setCodeInput((JxEditText) variable);
        } else if (82 != variableId) {
            return false;
        } else {
            setPasswordInput((JxEditText) variable);
        }
        return true;
    }

    public void setPhoneInput(@Nullable JxEditText phoneInput) {
        this.phoneInput = phoneInput;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setPhoneInputHandler(@Nullable JxEditText.InputCallback phoneInputHandler) {
        this.phoneInputHandler = phoneInputHandler;
        synchronized (this) {
            // Bit 8 appears in no mask of executeBindings; the handler is read only by
            // _internalCallbackOnClick.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setCodeInput(@Nullable JxEditText codeInput) {
        this.codeInput = codeInput;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setPasswordInput(@Nullable JxEditText passwordInput) {
        this.passwordInput = passwordInput;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        JxEditText phoneInput = this.phoneInput;
        JxEditText.InputCallback phoneInputHandler = this.phoneInputHandler;
        JxEditText codeInput = this.codeInput;
        JxEditText passwordInput = this.passwordInput;
        // Each mask pairs an input's bit with the full-rebind bit 64: 68 for phone, 80 for code,
        // 96 for password. Example: after setCodeInput alone the flags are 16, so only j2 is
        // non-zero and only the code input's text is rebound.
        long j = dirtyFlags & 68;
        long j2 = dirtyFlags & 80;
        if ((dirtyFlags & 96) != 0) {
            // A null passwordInput is passed on to the child as null.
            this.passwordInputView.setEditText(passwordInput);
        }
        if (j2 != 0) {
            this.codeInputView.setEditText(codeInput);
        }
        // the click callback is only bound on a full rebind
        if ((dirtyFlags & 64) != 0) {
            this.codeInputView.setClickListener(this.callback1);
        }
        if (j != 0) {
            this.phoneInputView.setEditText(phoneInput);
        }
        // Children run after the setters above, so each binds the value it received in this pass.
        executeBindingsOn(this.phoneInputView);
        executeBindingsOn(this.codeInputView);
        executeBindingsOn(this.passwordInputView);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // Read at click time, so a null handler makes the click a no-op. sourceId is not
        // consulted, since callback1 is the only source.
        JxEditText.InputCallback inputCallback = this.phoneInputHandler;
        boolean inputCallbackJavaLangObjectNull = false;
        if (inputCallback != null) {
            inputCallbackJavaLangObjectNull = true;
        }
        if (inputCallbackJavaLangObjectNull) {
            inputCallback.onClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
