/*
 * Holds the login screen's requests as MutableLiveData triggers and maps each one through
 * Transformations.switchMap to a UserRepository call. Work starts once a trigger has a value and
 * the matching LiveData is observed. Setting a trigger again swaps in a fresh repository LiveData,
 * and a null trigger yields AbsentLiveData. login fills a shared User that saveToken later stores
 * along with the returned access token, so saveToken relies on an earlier login.
 */
package com.pritania.app.android.travel.ui.feature.auth.login;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

public class AuthViewModel extends ViewModel {

    UserRepository repository;
    Application application;

    final MutableLiveData<Boolean> userInfoRequest = new MutableLiveData<>();
    final MutableLiveData<User> loginRequest = new MutableLiveData<>();
    final MutableLiveData<String> smsCodeRequest = new MutableLiveData<>();

    final MutableLiveData<AuthBean> phoneCheckRequest = new MutableLiveData<>();
    MutableLiveData<AuthBean> nameRequest = new MutableLiveData<>();

    private User user = new User();

    /**
     * Each value set on loginRequest re-runs this function; login passes the same User object
     * every time, and setValue still dispatches it.
     */
    private final LiveData<Resource<Token>> tokenLiveData = Transformations.switchMap(loginRequest, user -> {
        if (user == null) {
            return AbsentLiveData.create();
        } else {
            return repository.login(user);
        }
    });

    /**
     * The phone string from requestSmsCode is passed to repository.removeTeam.
     */
    private final LiveData<Resource<ErrorResponse>> verifyLiveData = Transformations.switchMap(smsCodeRequest, phone -> {
        if (phone == null) {
            return AbsentLiveData.create();
        } else {
            return repository.removeTeam(phone);
        }
    });

    /**
     * Any non-null Boolean, true or false, triggers repository.refreshUserInfo; the value itself
     * is not passed on.
     */
    private final LiveData<Resource<User>> userInfoLiveData = Transformations.switchMap(userInfoRequest, refresh -> {
        if (refresh == null) {
            return AbsentLiveData.create();
        } else {
            return repository.refreshUserInfo();
        }
    });

    /**
     * The bean built by checkPhone goes to repository.resetPassword.
     */
    private final LiveData<Resource<ErrorResponse>> phoneCheckLiveData = Transformations.switchMap(phoneCheckRequest, bean -> {
        if (bean == null) {
            return AbsentLiveData.create();
        } else {
            return repository.resetPassword(bean);
        }
    });

    private final LiveData<Resource<ErrorResponse>> nameLiveData = Transformations.switchMap(nameRequest, bean -> {
        if (bean == null) {
            return AbsentLiveData.create();
        } else {
            return repository.updateTrueName(bean);
        }
    });

    /**
     * Uses setValue, so callers must be on the main thread. It also stamps a fixed stemFrom "YX",
     * platform "ANDROID" and the app's push device id.
     */
    public void login(String username, String password) {
        user.setUserName(username);
        user.setPassword(password);
        user.setStemFrom("YX");
        user.setPlatform("ANDROID");
        user.setDeviceId(OnlineClassApp.pushDeviceId);
        timber.log.Timber.d("------------ set login :" + user.toString());
        loginRequest.setValue(user);
    }

    public LiveData<Resource<Token>> getTokenLiveData() {
        return tokenLiveData;
    }

    /**
     * Copies the access token onto the User filled by login, then saves the user before the token.
     */
    public void saveToken(Token token) {
        user.setToken(token.getAccessToken());
        repository.saveUser(user);
        repository.saveToken(token);
    }

    public void requestSmsCode(String phone) {
        smsCodeRequest.setValue(phone);
    }

    public LiveData<Resource<ErrorResponse>> getVerifyLiveData() {
        return verifyLiveData;
    }

    public void requestUserInfo(Boolean refresh) {
        timber.log.Timber.d("----set setUserInfoRequest::");
        userInfoRequest.setValue(refresh);
    }

    public LiveData<Resource<User>> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    /**
     * The bean carries phone, password and stemFrom "YX".
     */
    public void checkPhone(String phone, String password) {
        AuthBean bean = new AuthBean();
        bean.setPhone(phone);
        bean.setPassword(password);
        bean.setStemFrom("YX");
        phoneCheckRequest.setValue(bean);
    }

    public LiveData<Resource<ErrorResponse>> getPhoneCheckLiveData() {
        return phoneCheckLiveData;
    }

    /**
     * Only trueName and stemFrom are set on the bean.
     */
    public void requestTrueName(String trueName) {
        AuthBean bean = new AuthBean();
        bean.setTrueName(trueName);
        bean.setStemFrom("YX");
        nameRequest.setValue(bean);
    }

    public LiveData<Resource<ErrorResponse>> getNameLiveData() {
        return nameLiveData;
    }

}
