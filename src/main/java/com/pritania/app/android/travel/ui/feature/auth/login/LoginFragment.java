/*
 * Runs the login screen: it validates phone and password, sends them to AuthViewModel.login and,
 * on a successful token result, has the view model save the token. Navigation to home waits for a
 * UserModel event on LiveDataBus channel 0 and happens 500 ms later, after which the welcome and
 * login routes are popped. When created with auto-login set, it reads a cached User and logs in
 * with it straight away. While the keyboard is shown, the scroll view is animated down to the
 * login button.
 */
package com.pritania.app.android.travel.ui.feature.auth.login;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FragmentLoginBinding;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.livedata.EmptyModel;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.livedata.UserModel;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.BarUtils;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.ui.widget.softinputlayout.SoftInputListener;
import com.pritania.uikit.vo.JxEditText;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class LoginFragment extends Fragment implements AppBindings {

    /**
     * Package-private for LoginFragmentMembersInjector; must be set before onActivityCreated
     * passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;
    ScreenNavigator navigator;
    /**
     * Assigned in onCreateView; onActivityCreated, setupSoftInputListener and the later callbacks
     * read it through getValue().
     */
    FragmentValueHolder<FragmentLoginBinding> bindingHolder;

    private AuthViewModel viewModel;

    private JxEditText phoneInput;
    private JxEditText passwordInput;

    private LoadingDialog loadingDialog;
    private MessageDialog errorDialog;

    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    private int loginAttempts = 0;

    /**
     * Read from the "args_is_auto_login" argument; stays false when the fragment has no arguments.
     */
    private boolean autoLogin = false;

    /**
     * The flag reaches onActivityCreated only through this arguments Bundle, so a fragment built
     * with the plain constructor never auto-logs in.
     */
    public static LoginFragment newInstance(boolean isAutoLogin) {
        Bundle args = new Bundle();
        args.putBoolean("args_is_auto_login", isAutoLogin);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false, dataBindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);

        if(getArguments() != null) {
            autoLogin = getArguments().getBoolean("args_is_auto_login");
        }

        // Auto-login reads the User stored under "PREF_USER" in the auth cache file and, if one is
        // present, logs in with its saved user name and password. Any exception is printed and
        // setup continues for manual entry. The result reaches the token observer registered later
        // in observeLogin, because LiveData hands the latest value to an observer once it becomes
        // active.
        if(autoLogin) {
            try {
                User user = CacheUtils.getInstance(CacheUtils.getAuthCacheFile())
                        .getParcelable("PREF_USER", User.CREATOR);

                if(ObjectsUtil.isNotEmpty(user)) {
                    viewModel.login(user.getUserName(), user.getPassword());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Needs bindingHolder, which onCreateView has already set.
        setupSoftInputListener();

        loadingDialog = new LoadingDialog(getContext());
        errorDialog = new MessageDialog(getContext());

        timber.log.Timber.d("------====00-------> ali yun push deviceId: \n %s", OnlineClassApp.pushDeviceId);

        bindingHolder.getValue().setFragment(this);

        // The phone input uses a plain text type here, unlike the phone type on the reset screen.
        phoneInput = new JxEditText(R.drawable.ic_auth_phone, getResources().getString(R.string.hint_input_mobile),
                InputType.TYPE_CLASS_TEXT);
        passwordInput = new JxEditText(R.drawable.ic_auth_password, getResources().getString(R.string.hint_input_password),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        bindingHolder.getValue().setPhoneEditText(phoneInput);
        bindingHolder.getValue().setPasswordEditText(passwordInput);

        bindingHolder.getValue().forgotButton.setOnClickListener(view -> navigator.showForgot());
        bindingHolder.getValue().regButton.setOnClickListener(view -> navigator.showRegister());

        // Pops this fragment at once and shows the welcome screen.
        bindingHolder.getValue().backButton.setOnClickListener(view -> {
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            getFragmentManager().popBackStackImmediate();
            navigator.showWelcome();
        });

        observeLogin();
    }

    /**
     * Phone is checked first, then password, and the first empty one shows its message. Otherwise
     * the loading dialog shows, the keyboard closes and login starts, with the outcome handled in
     * observeLogin.
     */
    public void onLoginClick(View view) {
        if (ObjectsUtil.isEmpty(phoneInput.getText())) {
            errorDialog.withMessage(getString(R.string.register_phone_is_not_empty)).showDialog();
            return;
        }

        if (ObjectsUtil.isEmpty(passwordInput.getText())) {
            errorDialog.withMessage(getString(R.string.password_is_not_empty)).showDialog();
            return;
        }

        loadingDialog.showDialog();

        KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
        viewModel.login(phoneInput.getText(), passwordInput.getText());
    }

    /**
     * Passes channel 0, the one observeLogin subscribes to, to LiveDataBus.remove; observeLogin is
     * called only from onActivityCreated, not on resume. Failures of softInputLayout.release are
     * ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        LiveDataBus.remove(0);
        try {
            bindingHolder.getValue().softInputLayout.release();
        } catch (Exception e) { }
        if (null != loadingDialog) {
            loadingDialog.hideDialog();
        }
    }

    /**
     * Dismisses the keyboard and releases the soft input layout, ignoring any exception. It then
     * repeats the bus removal and frees both dialogs before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        try {
            KeyboardUtil.dismissKeyboard(getActivity(), bindingHolder.getValue().loginButton.getWindowToken());
            bindingHolder.getValue().softInputLayout.release();
        } catch (Exception e) { }
        LiveDataBus.remove(0);
        if (null != loadingDialog) {
            loadingDialog.release();
        }
        if (null != errorDialog) {
            errorDialog.release();
        }

        super.onDestroy();
    }

    /**
     * Token observer: LOADING shows the loading dialog and any other status hides it. On ERROR the
     * server message is replaced for known codes: 503 with server_network_err, 80704 with
     * register_phone_is_not_exist, 80705 with register_phone_password_is_not_matched. Other codes
     * keep the server message, and an empty message shows no dialog. Any non-error result hands
     * its token to saveToken.
     */
    private void observeLogin() {
        viewModel.getTokenLiveData().observe(this, result -> {
            if (result.status == Status.LOADING) {
                loadingDialog.showDialog();
            } else {
                loadingDialog.hideDialog();
            }
            timber.log.Timber.d("---  ui status : %s, msg: %s ,code:%s", result.status, result.message, result.code);
            if(result.status != Status.LOADING) {
                loadingDialog.hideDialog();
                if (result.status == Status.ERROR) {
                    String errMsg = result.message;
                    if (503 == result.code) {
                        errMsg = getString(R.string.server_network_err);
                    }
                    if (80704 == result.code) {
                        errMsg = getString(R.string.register_phone_is_not_exist);
                    }
                    if (80705 == result.code) {
                        errMsg = getString(R.string.register_phone_password_is_not_matched);
                    }

                    if (ObjectsUtil.isNotEmpty(errMsg)) {
                        errorDialog.withMessage(errMsg).showDialog();
                    }
                } else {
                    timber.log.Timber.d("---startSession  ui token : %s", result.data.getAccessToken());
                    viewModel.saveToken(result.data);
                }
            }
        });

        // Bus events on channel 0: an EmptyModel only hides the loading dialog, while a UserModel
        // schedules the move to home 500 ms later on a Handler bound to the current thread's
        // looper.
        LiveDataBus.observe(0, this, event -> {
            timber.log.Timber.d("---  ui token EzLiveDataBus : %s", event.getClass());

            if (event instanceof EmptyModel) {
                loadingDialog.hideDialog();
            }

            if (event instanceof UserModel) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideDialog();
                        try {
                            KeyboardUtil.dismissKeyboard(LoginFragment.this.getActivity(), bindingHolder.getValue().loginButton.getWindowToken());
                        } catch (Exception e) { }
                        try {
                            timber.log.Timber.d("--- user:%s ", ((UserModel)event).user.toString());
                            // Pops this fragment, drops the "welcome/" and "login/" routes, opens
                            // home and then removes channel 0; any failure is printed instead of
                            // crashing.
                            getFragmentManager().popBackStackImmediate();
                            navigator.popBackStack("welcome/");
                            navigator.popBackStack("login/");
                            navigator.showHome();
                            LiveDataBus.remove(0);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Animates the scroll view's scrollY to the login button's bottom plus the status bar height
     * over 300 ms; for a button bottom of 900 px and a 60 px status bar, the target is 960.
     */
    private void scrollToInput() {
        try {
            ObjectAnimator anim = ObjectAnimator
                    .ofInt(bindingHolder.getValue().scrollView, "scrollY", bindingHolder.getValue().loginButton.getBottom() + BarUtils.getStatusBarHeight())
                    .setDuration(300);
            anim.start();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Called from onActivityCreated. Only keyboard-shown events scroll; hiding the keyboard leaves
     * the scroll position as it is.
     */
    public void setupSoftInputListener() {
        bindingHolder.getValue().softInputLayout.setInputLinearLayoutListener(new SoftInputListener() {
            @Override
            public void onSoftInputChanged(boolean isShown, int keyboardHeight) {
                timber.log.Timber.e("isActive:" + isShown + " keyboardHeight:" + keyboardHeight);
                if (isShown) {
                    scrollToInput();
                }
            }
        });
    }

}
