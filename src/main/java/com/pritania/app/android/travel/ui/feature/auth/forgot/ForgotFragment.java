/*
 * Runs the password reset form, with phone, SMS code and new password inputs driven by a
 * RegViewModel. A tap on the code field's right text validates the phone and asks the view model
 * to check it. A true result requests the "retrieve" action and starts a 60-second countdown,
 * during which further taps are ignored. The reset button validates all three fields and submits
 * the code for verification. A true verification calls requestRegister with phone and password,
 * and a non-error result of that returns to login. viewModelFactory and navigator must be
 * assigned, through ForgotFragmentMembersInjector, before onActivityCreated runs.
 */
package com.pritania.app.android.travel.ui.feature.auth.forgot;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.ForgotPasswordBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.auth.register.RegViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.Strings;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.vo.JxEditText;

public class ForgotFragment extends Fragment implements AppBindings {

    /**
     * Package-private so ForgotFragmentMembersInjector can set it; onActivityCreated hands it to
     * ViewModelProviders, so it must be set first.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Also injected; used by the back button and by observeReset for navigation.
     */
    ScreenNavigator navigator;
    /**
     * Assigned in onCreateView; every later access goes through getValue(), so none of that code
     * may run before the view is created.
     */
    FragmentValueHolder<ForgotPasswordBinding> bindingHolder;

    private RegViewModel viewModel;

    /**
     * Input models handed to the binding in onActivityCreated; the click handlers read their
     * getText() at click time.
     */
    private JxEditText phoneInput;
    private JxEditText codeInput;
    private JxEditText passwordInput;

    /**
     * Created by startCountDown and cancelled in onDestroy, so no tick or finish callback runs
     * after the fragment is destroyed.
     */
    private CountDownTimer countDownTimer;
    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    /**
     * Set on every countdown tick and cleared on finish; while it is true, taps on the code
     * field's right text only log.
     */
    private boolean codeSent = false;

    private LoadingDialog loadingDialog;
    private MessageDialog errorDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's DataBindingComponent, so binding adapters receive the
        // fragment-scoped component.
        ForgotPasswordBinding binding = DataBindingUtil.inflate(inflater, R.layout.forgot_fragment, container, false, dataBindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment's ViewModelStore; the register screen's view model class is
        // reused for the reset flow.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegViewModel.class);

        phoneInput = new JxEditText(R.drawable.ic_auth_phone, getResources().getString(R.string.hint_input_mobile),
                InputType.TYPE_CLASS_PHONE);

        codeInput = new JxEditText(R.drawable.ic_auth_code, getResources().getString(R.string.hint_input_code),
                InputType.TYPE_CLASS_PHONE, true, 6);
        // Starts with the get-code label; startCountDown overwrites it with the remaining seconds
        // and restores it when the countdown ends.
        codeInput.setRightText(getString(R.string.jx_input_txt_get_code));

        passwordInput = new JxEditText(R.drawable.ic_auth_password, getResources().getString(R.string.hint_input_password),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        bindingHolder.getValue().setPhone(phoneInput);
        // The binding's password slot receives codeInput and its code slot receives passwordInput;
        // the timer callbacks call setPassword(codeInput) again to push the changed right text to
        // the view.
        bindingHolder.getValue().setPassword(codeInput);
        bindingHolder.getValue().setCode(passwordInput);

        loadingDialog = new LoadingDialog(getContext());
        errorDialog = new MessageDialog(getContext());

        // Right-text click: the checks run in order, empty phone then number format, and the first
        // failure shows a dialog and returns. A valid number goes to requestPhoneCheck, whose
        // result observeSendCode handles.
        bindingHolder.getValue().setHandler(new JxEditText.InputCallback() {
            @Override
            public void onClick() {
                if (!codeSent) {
                    timber.log.Timber.d("----- RightTxtClickListener get code! " + phoneInput.toString());
                    if (null == phoneInput ||
                            (null != phoneInput && ObjectsUtil.isEmpty(phoneInput.getText()))
                            ) {
                        errorDialog.withMessage(getString(R.string.register_phone_is_not_empty)).showDialog();
                        return;
                    }

                    if (!Strings.isMobileNO(phoneInput.getText())) {
                        errorDialog.withMessage(getString(R.string.register_phone_is_err)).showDialog();
                        return;
                    }

                    viewModel.requestPhoneCheck(phoneInput.getText());
                } else {
                    timber.log.Timber.d("------ 倒计时中点击无效！");
                }
            }
        });

        // Checks phone, code and password in that order, stopping at the first empty one with its
        // own message. It then hides the keyboard and submits the code text, whose result
        // observeVerifyCode handles.
        bindingHolder.getValue().forgotPasswordButton.setOnClickListener(view -> {

            if (ObjectsUtil.isEmpty(phoneInput.getText())) {
                errorDialog.withMessage(getString(R.string.register_phone_is_not_empty)).showDialog();
                return;
            }

            if (ObjectsUtil.isEmpty(codeInput.getText())) {
                errorDialog.withMessage(getString(R.string.register_sms_code_is_empty)).showDialog();
                return;
            }

            if (ObjectsUtil.isEmpty(passwordInput.getText())) {
                errorDialog.withMessage(getString(R.string.password_is_not_empty)).showDialog();
                return;
            }

            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());

            viewModel.requestSmsCode(codeInput.getText());
        });

        // Pops this fragment from the fragment manager at once, then removes the "forgot/" entry
        // from the navigator's stack.
        bindingHolder.getValue().backButton.setOnClickListener(view -> {
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            getFragmentManager().popBackStackImmediate();
            navigator.popBackStack("forgot/");
        });
        // Registered once per onActivityCreated; observeRetrieveCode and observeReset are attached
        // later, from inside these observers.
        observeSendCode();
        observeVerifyCode();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != loadingDialog) {
            loadingDialog.hideDialog();
        }
        if (null != errorDialog) {
            errorDialog.hideDialog();
        }
    }

    /**
     * Null checks cover a fragment destroyed before onActivityCreated created the dialogs, or
     * before any countdown was started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        if (null != loadingDialog) {
            loadingDialog.release();
        }
        if (null != errorDialog) {
            errorDialog.release();
        }
    }

    /**
     * countDown and interval are in seconds, and countDown * 1000 is computed in int arithmetic.
     * For startCountDown(60, 1) the timer runs 60000 ms with ticks every 990 ms.
     */
    private void startCountDown(int countDown, int interval) {

        countDownTimer = new CountDownTimer(countDown * 1000 /*状态条继续倒数的时间、单位毫秒*/, interval * 1000 - 10 /* 更新状态条即时剩余时间的间隔，单位毫秒 */) {

            @Override
            @SuppressLint("StringFormatMatches")
            public void onTick(long l) {
                // Adding 15 ms before integer division lifts readings just under a whole second: l
                // = 59985 gives 60000 / 1000 = 60, and l = 990 gives 1005 / 1000 = 1.
                codeInput.setRightText(getString(R.string.reg_input_get_code, (l + 15) / 1000));
                bindingHolder.getValue().setPassword(codeInput);
                codeSent = true;
            }

            @Override
            public void onFinish() {
                codeInput.setRightText(getString(R.string.jx_input_txt_get_code));
                bindingHolder.getValue().setPassword(codeInput);
                codeSent = false;
            }
        }.start();

    }

    /**
     * LOADING shows the loading dialog and any other status hides it. SUCCESS with a true payload
     * requests the "retrieve" action, starts a 60-second countdown in 1-second steps and attaches
     * observeRetrieveCode. SUCCESS with false shows register_phone_is_not_exist, and any other
     * status shows the resource message.
     */
    private void observeSendCode() {
        viewModel.getPhoneExistResult().observe(this, resource -> {
            if (resource.status == Status.LOADING) {
                loadingDialog.showDialog();
            } else {
                loadingDialog.hideDialog();
                if (resource.status == Status.SUCCESS) {
                    if (resource.data.isTrue()) {
                        viewModel.requestAction("retrieve");
                        startCountDown(60, 1);
                        observeRetrieveCode();
                    } else {
                        errorDialog.withMessage(getString(R.string.register_phone_is_not_exist)).showDialog();
                    }
                } else {
                    errorDialog.withMessage(resource.message).showDialog();
                }
            }
        });
    }

    /**
     * Logs each action result; nothing else reacts to it here.
     */
    private void observeRetrieveCode() {
        viewModel.getActionResult().observe(this, result -> {
            timber.log.Timber.d("-----> 找回密码验证码");
        });
    }

    /**
     * Uses the same status handling as observeSendCode. A true verification sends the phone and
     * new password through requestRegister and attaches observeReset; false shows the wrong-code
     * message.
     */
    private void observeVerifyCode() {
        viewModel.getSmsCodeResult().observe(this, resource -> {
            if (resource.status == Status.LOADING) {
                loadingDialog.showDialog();
            } else {
                loadingDialog.hideDialog();

                if (resource.status == Status.SUCCESS) {
                    if (resource.data.isTrue()) {
                        viewModel.requestRegister(phoneInput.getText(), passwordInput.getText());
                        observeReset();
                    } else {
                        errorDialog.withMessage(getString(R.string.register_sms_code_is_err)).showDialog();
                    }
                } else {
                    errorDialog.withMessage(resource.message).showDialog();
                }
            }

        });
    }

    /**
     * Shows the loading dialog before any result arrives. Earlier observers of getRegisterResult
     * owned by this fragment are removed first, so repeated verifications leave a single observer.
     * ERROR shows a toast; any other non-loading status opens login and drops "forgot/" from the
     * navigator stack.
     */
    private void observeReset() {
        loadingDialog.showDialog();
        viewModel.getRegisterResult().removeObservers(this);
        viewModel.getRegisterResult().observe(this, resource -> {
            if (resource.status != Status.LOADING) {
                loadingDialog.hideDialog();
                if (resource.status == Status.ERROR) {
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                } else {
                    if (null != resource) {
                        navigator.showLogin();
                        navigator.popBackStack("forgot/");
                    }
                }
            }
        });
    }
}
