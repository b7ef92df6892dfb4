/*
 * Binds the login layout: two jx_edit_text_input includes for the phone and password inputs, a
 * login button, and several views reached only by id. Four variables come in through setVariable()
 * or the typed setters, each setting a dirty bit and scheduling a rebind. executeBindings()
 * derives the login button's visibility from the resource's status. It wraps the fragment in a
 * reusable click listener that calls onLoginClick() and passes each edit text to its include.
 * invalidateAll() and hasPendingBindings() also reach the two includes.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.ui.feature.auth.login.LoginFragment;
import com.pritania.uikit.ui.widget.softinputlayout.EzSoftInputLinearLayout;
import com.pritania.uikit.vo.JxEditText;
import com.pritania.wiget.uikit.binding.EditTextBinding;

public class FragmentLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final EzSoftInputLinearLayout softInputLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView forgotButton;

    @NonNull
    public final TextView regButton;

    @NonNull
    public final ImageView headerBackground;

    @Nullable
    private JxEditText passwordEditText;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final EditTextBinding phoneInput;

    @Nullable
    private JxEditText phoneEditText;

    @Nullable
    private final EditTextBinding passwordInput;

    @NonNull
    public final ScrollView scrollView;

    @Nullable
    private Resource resource;

    @Nullable
    private LoginFragment fragment;

    private LoginFragmentClickListener loginButtonOnClickHolder;

    /**
     * Bit 0x1 is the phone field, 0x2 the password field, 0x4 the resource, 0x8 the fragment and
     * 0x10 a full rebind. 0x20/0x40 record the loading test in executeBindings().
     */
    private long dirtyFlags = -1L;

    static {
        // Ten slots: the soft-input root 0, rootLayout 1, loginButton 2, the phone and password
        // includes 3 and 4, and views 5 to 9 reached by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Under rootLayout (view 1), the two jx_edit_text_input includes fill slots 3 and 4.
        sIncludes.setIncludes(
                1,
                new String[]{"jx_edit_text_input", "jx_edit_text_input"},
                new int[]{3, 4},
                new int[]{com.pritania.app.android.travel.R.layout.jx_edit_text_input, com.pritania.app.android.travel.R.layout.jx_edit_text_input}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.sv_login, 5);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.login_input_header_bg, 6);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.ib_login_input_btn_back, 7);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.login_btn_reg, 8);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.login_btn_forgot, 9);
    }

    public FragmentLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array by the slot numbers set up in the static block; each cast below must
        // match its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[2];
        // Only views with binding expressions or includes get their binding tag cleared; views
        // found purely by id are left as they are.
        this.loginButton.setTag(null);
        this.softInputLayout = (EzSoftInputLinearLayout) bindings[0];
        this.softInputLayout.setTag(null);
        this.backButton = (ImageButton) bindings[7];
        this.forgotButton = (TextView) bindings[9];
        this.regButton = (TextView) bindings[8];
        this.headerBackground = (ImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.phoneInput = (EditTextBinding) bindings[3];
        // Registers the phone include as a child binding of this one.
        setContainedBinding(this.phoneInput);
        this.passwordInput = (EditTextBinding) bindings[4];
        setContainedBinding(this.passwordInput);
        this.scrollView = (ScrollView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings() (0x11, 0x12, 0x14, 0x18), so
            // this single bit rebinds everything.
            dirtyFlags = 0x10L;
        }
        // Each include keeps its own dirty flags, so it is invalidated separately.
        phoneInput.invalidateAll();
        passwordInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (phoneInput.hasPendingBindings()) {
            return true;
        }
        if (passwordInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the numeric variable id and casts to the matching type. Unknown ids return
        // false.
        if (82 == variableId) {
            setPasswordEditText((JxEditText) variable);
        } else if (115 == variableId) {
            setPhoneEditText((JxEditText) variable);
        } else if (86 == variableId) {
            setResource((Resource) variable);
        } else if (1 == variableId) {
            setFragment((LoginFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPasswordEditText(@Nullable JxEditText passwordEditText) {

        // Sets bit 0x1, which executeBindings() tests with mask 0x11 to rebind passwordInput.
        this.passwordEditText = passwordEditText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    public void setPhoneEditText(@Nullable JxEditText phoneEditText) {

        // Sets bit 0x2, which mask 0x12 in executeBindings() routes to phoneInput.
        this.phoneEditText = phoneEditText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource resource) {

        // Bit 0x4 feeds the 0x14 mask that recomputes the login button's visibility.
        this.resource = resource;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    public void setFragment(@Nullable LoginFragment fragment) {

        // Bit 0x8 feeds the 0x18 mask that rebuilds the button's click listener.
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so setters that run during the pass mark
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final JxEditText passwordEditText = this.passwordEditText;
        final JxEditText phoneEditText = this.phoneEditText;
        final Resource resource = this.resource;
        final LoginFragment fragment = this.fragment;
        LoginFragmentClickListener loginButtonOnClick = null;
        int loginButtonVisibility = 0;
        boolean resourceStatusNotLoading = false;
        Status resourceStatus = null;
        if ((dirtyFlags & 0x14) != 0) {
            // A null resource gives a null status, which is not LOADING, so the button stays
            // visible. Example: LOADING gives false, bit 0x20 and GONE. Any other status gives
            // VISIBLE and bit 0x40.
            resourceStatus = (resource != null) ? resource.status : null;
            resourceStatusNotLoading = (resourceStatus) != (Status.LOADING);
            if ((dirtyFlags & 0x14) != 0) {
                dirtyFlags |= resourceStatusNotLoading ? 0x40L : 0x20L;
            }
            // the login button is hidden while loading
            loginButtonVisibility = resourceStatusNotLoading ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x18) != 0) {

            if (fragment != null) {
                // A null fragment leaves the listener null, so the button's click listener is
                // cleared below.
                loginButtonOnClick = (((loginButtonOnClickHolder == null) ? (loginButtonOnClickHolder = new LoginFragmentClickListener()) : loginButtonOnClickHolder).setFragment(fragment));
            }
        }
        if ((dirtyFlags & 0x18) != 0) {
            // The holder is reused, so every rebind hands the button the same listener object,
            // pointing at the current fragment.
            this.loginButton.setOnClickListener(loginButtonOnClick);
        }
        if ((dirtyFlags & 0x14) != 0) {
            this.loginButton.setVisibility(loginButtonVisibility);
        }
        if ((dirtyFlags & 0x12) != 0) {
            // Passes the edit text, null included, to the phone include; its own executeBindings()
            // applies it.
            this.phoneInput.setEditText(phoneEditText);
        }
        if ((dirtyFlags & 0x11) != 0) {
            this.passwordInput.setEditText(passwordEditText);
        }
        // Runs the includes' pending work after their edit texts were set, so the new values bind
        // in this same pass.
        executeBindingsOn(this.phoneInput);
        executeBindingsOn(this.passwordInput);
    }

    public static class LoginFragmentClickListener implements View.OnClickListener {

        private LoginFragment value;

        @Override
        public void onClick(View arg0) {
            // Calls onLoginClick on the fragment set last, passing the clicked view.
            this.value.onLoginClick(arg0);
        }

        public FragmentLoginBinding.LoginFragmentClickListener setFragment(
                LoginFragment value) {
            this.value = value;
            // Returns this for chaining, or null when the fragment is null.
            return ((value) == null) ? null : this;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is never a field change to
        // handle.
        return false;
    }
}
