/*
 * Runs the phone-number registration screen: send a code to a new phone, check the code, then log
 * in and go home. The "get code" callback asks RegViewModel whether the phone exists. If it does
 * not, the fragment sends the "register" action and starts a 60-second countdown that blocks
 * further taps. The register button validates the three inputs and submits the code. A correct
 * code triggers a login with the password. The returned Token is saved, and a UserModel arriving
 * on the LiveDataBus under key 0 clears the auth screens and shows home.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import android.animation.ObjectAnimator;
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
import com.pritania.app.android.travel.databinding.RegisterBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.EmptyModel;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.livedata.UserModel;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.BarUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.ui.widget.softinputlayout.SoftInputListener;
import com.pritania.uikit.vo.JxEditText;

/**
 * 注册， 对应的UI状态
 */
public class RegInputFragment extends Fragment implements AppBindings {


    /**
     * Package-private so RegInputFragmentInjector can set it; it must be set before
     * onActivityCreated builds the view model from it.
     */
    ViewModelProvider.Factory viewModelFactory;
    ScreenNavigator navigator;
    private RegViewModel viewModel;
    //数据绑定辅助类 帮助生成 data-binding 代码
    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);
    /**
     * Holds the generated binding for this fragment; every view access below goes through
     * getValue().
     */
    FragmentValueHolder<RegisterBinding> binding;
    private JxEditText phoneInput;
    private JxEditText passwordInput;
    private JxEditText codeInput;
    private LoadingDialog loadingDialog;
    private MessageDialog toast;
    /**
     * Created by each startCountDown call and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * True while a countdown is ticking; the "get code" handler ignores taps while it is set, and
     * onFinish clears it.
     */
    private boolean codeCounting = false;
    /**
     * Stops observeLogin from attaching a second pair of observers when login is requested more
     * than once.
     */
    private boolean loginObserved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用数据绑定辅助类初始化 ui 代码
        RegisterBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.reg_input_fragment, container, false, dataBindingComponent);
        binding = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so configuration changes reuse the same RegViewModel and its
        // shared request bean.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegViewModel.class);
        phoneInput = new JxEditText(R.drawable.ic_auth_phone, getResources().getString(R.string.hint_input_mobile), InputType.TYPE_CLASS_PHONE);
        codeInput = new JxEditText(R.drawable.ic_auth_code, getResources().getString(R.string.hint_input_code), InputType.TYPE_CLASS_PHONE, true, 6);
        codeInput.setRightText(getString(R.string.jx_input_txt_get_code));
        passwordInput = new JxEditText(R.drawable.ic_auth_password, getResources().getString(R.string.hint_input_password),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.getValue().setPhoneInput(phoneInput);
        binding.getValue().setCodeInput(codeInput);
        binding.getValue().setPasswordInput(passwordInput);
        loadingDialog = new LoadingDialog(getContext());
        toast = new MessageDialog(getContext());

        // The callback's onClick is the "get code" action; it only sends a phone check, and the
        // code is sent later once observePhoneExist confirms the number is new.
        binding.getValue().setPhoneInputHandler(new JxEditText.InputCallback() {
            @Override
            public void onClick() {
                if (!codeCounting) {
                    timber.log.Timber.d("----- RightTxtClickListener get code! " + phoneInput.toString());
                    if (phoneInput != null &&
                            ObjectsUtil.isNotEmpty(phoneInput.getText())) {
                        viewModel.requestPhoneCheck(phoneInput.getText());
                    } else {
                        toast.setMessage(getString(R.string.register_phone_is_not_empty)).show();
                    }
                } else {
                    timber.log.Timber.d("------ 倒计时中点击无效！");
                }
            }
        });
        //注册逻辑
        binding.getValue().registerButton.setOnClickListener(v -> {
            // Checks run in order phone, code, password, and only the first empty field is
            // reported.
            if (ObjectsUtil.isEmpty(phoneInput.getText())) {
                toast.setMessage(getString(R.string.register_phone_is_not_empty)).show();
            } else if (ObjectsUtil.isEmpty(codeInput.getText())) {
                toast.setMessage(getString(R.string.register_sms_code_is_empty)).show();
            } else if (ObjectsUtil.isEmpty(passwordInput.getText())) {
                toast.setMessage(getString(R.string.password_is_not_empty)).show();
            } else {
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
                // Despite its name, this submits the typed code for verification;
                // observeSmsCodeCheck handles the result.
                viewModel.requestSmsCode(codeInput.getText());
            }
        });
        //返回 welcome 页面
        binding.getValue().backButton.setOnClickListener(v -> {
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
            // The register entry is popped from the back stack before the navigator shows the
            // welcome screen, so Back does not return here.
            getFragmentManager().popBackStackImmediate();
            navigator.showWelcome();
        });

        //去登录
        binding.getValue().loginButtonText.setOnClickListener(v -> {
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
            getFragmentManager().popBackStackImmediate();
            navigator.showLogin();
        });

        // These observers are attached once per activity creation; the login observers are
        // attached later, only after a code is verified.
        setupKeyboardListener();
        observePhoneExist();
        observeSmsCodeCheck();
    }

    /**
     * 监听 verify phone exist
     */
    private void observePhoneExist() {
        viewModel.getPhoneExistResult().observe(this, (data) -> {
            if (data.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
                if (data.status == Status.SUCCESS) {
                    // A false result means the phone is not registered yet. The fragment then
                    // sends the "register" action, which reuses the phone already stored on the
                    // view model's bean.
                    if (!data.data.isTrue()) {
                        viewModel.requestAction("register");
                        // Runs 60 seconds with ticks about every second; the label shows the
                        // remaining seconds until onFinish restores the "get code" text.
                        startCountDown(60, 1);
                        observeSmsSent();
                    } else {
                        toast.setMessage(getString(R.string.register_phone_is_exist)).show();
                    }
                } else {
                    toast.setMessage(data.message).show();
                }
            }
        });
    }

    private void observeSmsSent() {
        viewModel.getActionResult().observe(this, (data) -> {
            timber.log.Timber.d("-----> gotoSendPhoneCode");
        });
    }

    /**
     * 监听 verify sms code
     */
    private void observeSmsCodeCheck() {

        viewModel.getSmsCodeResult().observe(this, (data) -> {
            if (data.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
                if (data.status == Status.SUCCESS) {
                    // A true result means the code matched. A false result or an error only shows
                    // a message, so the user can retry with the same phone.
                    if (data.data.isTrue()) {
                        try {
                            // Any failure to hide the keyboard, for example with no window token,
                            // is ignored so that the login still goes ahead.
                            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().registerButton.getWindowToken());
                        } catch (Exception e) {
                        }
                        // The password is added to the same bean that already holds the phone and
                        // code, so the login request carries all three.
                        viewModel.requestLogin(passwordInput.getText());
                        observeLogin();
                    } else {
                        toast.setMessage(getString(R.string.register_sms_code_is_err)).show();
                    }
                } else {
                    toast.setMessage(data.message).show();
                }
            }
        });
    }

    private void observeLogin() {
        // The dialog is shown on every call, even when the observers already exist. It stays up
        // until the bus delivers a model or the login result stops loading.
        loadingDialog.show();
        if (loginObserved) {
            return;
        }
        loginObserved = true;
        viewModel.getLoginResult().observe(this, (data) -> {
            if (data.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
                if (data.status == Status.ERROR) {
                    Toast.makeText(getContext(), data.message, Toast.LENGTH_SHORT).show();
                } else {
                    if (data != null && data.data != null) {
                        timber.log.Timber.d("token received");
                        // Only a Token is saved. Any other non-null payload shows the response
                        // message instead.
                        if (data.data instanceof Token) {
                            viewModel.saveLogin((Token) data.data);
                        } else {
                            Toast.makeText(getContext(), data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Key 0 is cleared in onDestroy. Any bus message dismisses the dialog, but only a
        // UserModel moves on to home; other models such as EmptyModel leave the user on this
        // screen.
        LiveDataBus.observe(0, this, (o) -> {
            loadingDialog.dismiss();
            timber.log.Timber.d("---  ui token EzLiveDataBus : %s", o.getClass());
            boolean isEmptyToken = o instanceof EmptyModel;
            if (o instanceof UserModel) {
                timber.log.Timber.d("--- user:%s ", ((UserModel) o).user.toString());
                binding.getValue().softInputLayout.hide();
                //返回到初始页面
                getFragmentManager().popBackStackImmediate();
                navigator.popBackStack("register/");
                navigator.popBackStack("welcome/");
                navigator.showHome();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the key-0 bus observer so that a later login does not call back into this
        // destroyed fragment.
        LiveDataBus.remove(0);
        try {
            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().registerButton.getWindowToken());
        } catch (Exception e) {
        }
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }
        if (toast != null) {
            toast.destroy();
        }
        super.onDestroy();
        /**
         * 取消、销毁倒计时器
         */
        if (countDownTimer != null) {
            countDownTimer.cancel(); //取消
        }
    }


    /**
     * @param time     倒计总时长
     * @param interval 倒计间隔
     */
    private void startCountDown(int time, int interval) {
        // With time 60 and interval 1, this is 60000 ms in total and a 990 ms tick interval.
        countDownTimer = new CountDownTimer(time * 1000, interval * 1000 - 10) {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Adding 15 before dividing rounds values just under a whole second up. For
                    // example, 58990 ms gives 59005 / 1000 = 59, and 990 ms gives 1.
                    timber.log.Timber.d("--- CountDownButtonHelper time = %s text = %s", millisUntilFinished, (millisUntilFinished + 15) / 1000);
                    codeInput.setRightText(getString(R.string.reg_input_get_code, (millisUntilFinished + 15) / 1000));
                    binding.getValue().setCodeInput(codeInput);
                    // Any exception, such as getString failing once the fragment is detached, is
                    // swallowed. That tick then skips both the label update and the flag.
                    codeCounting = true;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                // Rebinding codeInput makes the data binding redraw the restored label.
                codeInput.setRightText(getString(R.string.jx_input_txt_get_code));
                binding.getValue().setCodeInput(codeInput);
                codeCounting = false;
            }
        }.start();
    }

    public void setupKeyboardListener() {
        binding.getValue().softInputLayout.setInputLinearLayoutListener(new SoftInputListener() {
            /**
             * isActive 是否拉起键盘
             * keyboardHeight  键盘高度
             */
            @Override
            public void onSoftInputChanged(boolean isActive, int keyboardHeight) {
                timber.log.Timber.e("isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
                // Only the keyboard opening scrolls the screen; closing it leaves the scroll
                // position unchanged.
                if (isActive) {
                    RegInputFragment.this.scrollToBottom();
                }
            }
        });
    }

    /**
     * 滚动软键盘到底部，在软键盘弹出时使用
     */
    private void scrollToBottom() {
        try {
            // Animates scrollY over 300 ms to the body layout's bottom plus the status bar height,
            // which keeps the lower fields above the keyboard.
            ObjectAnimator.ofInt(binding.getValue().scrollView, "scrollY", binding.getValue().bodyLayout.getBottom()
                    + BarUtils.getStatusBarHeight()).setDuration(300).start();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }
}
