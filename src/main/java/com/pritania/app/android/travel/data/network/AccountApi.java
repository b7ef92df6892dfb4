/*
 * Declares the account endpoints as a Retrofit interface, and Retrofit generates its
 * implementation at runtime. Every path begins with a slash, so it resolves against the host of
 * the base URL rather than being appended to the base URL's path. Methods returning Call send
 * nothing until the caller executes or enqueues them. The LiveData methods rely on a call adapter
 * on the Retrofit instance that wraps each result in ApiResponse.
 */
package com.pritania.app.android.travel.data.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import android.arch.lifecycle.LiveData;

import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.RetBooleanBean;
import com.pritania.app.android.travel.data.model.api.TeamRetBean;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.api.auth.UserInfo;
import com.pritania.app.android.travel.data.model.db.Subject;
import com.pritania.app.android.travel.data.transfer.ApiResponse;

import java.util.List;

public interface AccountApi {

    @FormUrlEncoded
    @POST("/app/authorize")
    Call<Token> login(@Field("account") String account, @Field("password") String password, @Field("platform") String platform
            , @Field("stemFrom") String stemFrom, @Field("deviceId") String deviceId);

    // The base_url header sends this call to a different host than the default one
    @FormUrlEncoded
    @Headers({"base_url:https://api.travel.example/"})
    @POST("/auth/refreshToken")
    Call<Token> refreshToken(@Field("origin_token") String originToken, @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST("/app/isExistPhone")
    Call<RetBooleanBean> checkPhoneExists(@Field("phone") String phone, @Field("stemFrom") String stemFrom);

    @POST("/app/subjectInfo")
    LiveData<ApiResponse<List<Subject>>> getSubjectInfo();

    @FormUrlEncoded
    @POST("/app/sendAppRegisterSMS")
    LiveData<ApiResponse<RetBooleanBean>> sendRegisterSms(@Field("phone") String phone, @Field("stemFrom") String stemFrom
            , @Field("action") String action);

    @FormUrlEncoded
    @POST("/app/verificationSMSCode")
    Call<RetBooleanBean> verifySmsCode(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("stemFrom") String stemFrom);

    /**
     * Fields are matched by name in the body, so argument order matters only to callers. This
     * method takes stemFrom before password, while changePassword below takes password before
     * stemFrom, so positional arguments must follow each signature.
     */
    @FormUrlEncoded
    @POST("/authV2/changePassword")
    Call<ErrorResponse> changePasswordV2(@Field("phone") String phone, @Field("stemFrom") String stemFrom, @Field("password") String password);

    @FormUrlEncoded
    @POST("/app/changePassword")
    Call<ErrorResponse> changePassword(@Field("phone") String phone, @Field("password") String password, @Field("stemFrom") String stemFrom);


    @FormUrlEncoded
    @POST("/app/register")
    Call<Token> register(@Field("phone") String phone, @Field("password") String password, @Field("stemFrom") String stemFrom
            , @Field("platform") String platform, @Field("deviceId") String deviceId);


    @FormUrlEncoded
    @POST("/app/confirmRegister")
    Call<ErrorResponse> confirmRegister(@Field("trueName") String trueName, @Field("stemFrom") String stemFrom);


    @FormUrlEncoded
    @POST("/app/verificationTeamCode")
    Call<TeamRetBean> verifyTeamCode(@Field("teamCode") String teamCode);


    @POST("/communication/personalInfo")
    LiveData<ApiResponse<UserInfo>> getPersonalInfo();

    @FormUrlEncoded
    @POST("/communication/editPersonalInfo")
    Call<ErrorResponse> editPersonalInfo(@Field("fileKey") String fileKey);
}
