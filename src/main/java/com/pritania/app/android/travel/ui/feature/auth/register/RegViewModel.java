/*
 * Drives the registration requests with one shared AuthBean. Each request method adds fields to
 * that bean and posts it to its own trigger, and switchMap turns each post into a repository call.
 * Because the bean accumulates, calls must come in order: phone check, action, code, login. The
 * phone and password saved by saveLogin come from that same bean. The repository field is set by
 * RegViewModelInjector after construction, and the switchMap lambdas read it only when a request
 * is posted.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.RetBooleanBean;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.ApiResponse;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

public class RegViewModel extends ViewModel {

    /**
     * Each trigger feeds one switchMap below; posting a value starts the matching repository call.
     */
    final MutableLiveData<AuthBean> phoneData = new MutableLiveData<>();
    final MutableLiveData<AuthBean> actionData = new MutableLiveData<>();
    final MutableLiveData<AuthBean> smsCodeData = new MutableLiveData<>();
    final MutableLiveData<AuthBean> loginData = new MutableLiveData<>();
    final MutableLiveData<AuthBean> registerData = new MutableLiveData<>();
    UserRepository repository;
    /**
     * Shared, mutable request state that every request method except requestRegister writes into.
     */
    private AuthBean authBean = new AuthBean();
    private User user = new User();

    /**
     * 检测 手机号 是否存在
     */
    private final LiveData<Resource<RetBooleanBean>> phoneExistResult = Transformations.switchMap(phoneData, authBean -> {
        if (authBean == null) {
            return AbsentLiveData.create();
        } else {
            timber.log.Timber.d("------ apiIsExistPhone " + authBean.getPhone());
            return repository.requestSmsCode(authBean);
        }
    });
    private final LiveData<ApiResponse<RetBooleanBean>> actionResult =
            Transformations.switchMap(actionData, authBean -> repository.sendAuthAction(authBean));


    /**
     * 提交 手机验证码 是否正确
     */
    private final LiveData<Resource<RetBooleanBean>> smsCodeResult = Transformations.switchMap(smsCodeData, authBean -> {
        //check is authBean is null;
        if (authBean == null) {
            return AbsentLiveData.create();
        }
        return repository.verifySmsCode(authBean);
    });

    /**
     * 调用登录接口，得到 token
     */
    private final LiveData<Resource<Token>> loginResult = Transformations.switchMap(loginData, authBean -> {
        if (authBean == null) {
            return AbsentLiveData.create();
        } else {
            return repository.loginByPhone(authBean);
        }
    });


    public void requestPhoneCheck(String phone) {
        authBean.setPhone(phone);
        // Sets the source marker once here; later requests reuse it from the same bean.
        authBean.setStemFrom("YX");
        phoneData.setValue(authBean);
    }

    public void requestAction(String action) {
        authBean.setAction(action);
        actionData.setValue(authBean);
    }

    /**
     * Sends the bean with the phone from requestPhoneCheck plus this code, so the phone check must
     * have run first.
     */
    public void requestSmsCode(String smsCode) {
        authBean.setSmsCode(smsCode);
        smsCodeData.setValue(authBean);
    }

    public void requestLogin(String pwd) {
        authBean.setPassword(pwd);
        authBean.setPlatform("ANDROID");
        // Adds the platform and the app's push device id to the bean that already holds the phone
        // and code.
        authBean.setDeviceId(OnlineClassApp.pushDeviceId);
        loginData.setValue(authBean);
    }

    /**
     * Stores the phone as the user name together with the password and the access token, then
     * saves the full Token separately.
     */
    public void saveLogin(Token token) {
        user.setUserName(authBean.getPhone());
        user.setPassword(authBean.getPassword());
        user.setToken(token.getAccessToken());
        repository.saveUser(user);
        repository.saveToken(token);
    }

    public LiveData<Resource<RetBooleanBean>> getPhoneExistResult() {
        return phoneExistResult;
    }

    public LiveData<ApiResponse<RetBooleanBean>> getActionResult() {
        return actionResult;
    }

    public LiveData<Resource<RetBooleanBean>> getSmsCodeResult() {
        return smsCodeResult;
    }

    public LiveData<Resource<Token>> getLoginResult() {
        return loginResult;
    }
    //-------------------------------------------------------------------------------------------------------
    /**
     * 手机号注册
     *
     * @param phone    手机号码
     * @param password 密码
     */
    public void requestRegister(String phone, String password) {
        // Unlike the other requests, this builds a fresh bean, so it neither reads nor changes the
        // shared request state.
        AuthBean user = new AuthBean();
        user.setPhone(phone);
        user.setPassword(password);
        user.setStemFrom("YX");
        registerData.setValue(user);
    }

    /**
     * 注册（用户注册）
     */
    private final LiveData<Resource<ErrorResponse>> registerResult = Transformations.switchMap(registerData, authBean -> {
        if (authBean == null) {
            return AbsentLiveData.create();
        }
        return repository.register(authBean);
    });

    public LiveData<Resource<ErrorResponse>> getRegisterResult() {
        return registerResult;
    }
}
