/*
 * At startup, initializes utilities and dependency setup, configures the API client, then
 * registers for cloud push plus two vendor channels. A successful push registration stores the
 * device id in the static pushDeviceId and posts an AuthBean carrying it on LiveDataBus. The
 * Dagger activity injector sits in a package-private field that AppInjector can also assign.
 */
package com.pritania.app.android.travel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.di.AppInitializer;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.interceptor.TokenRefreshInterceptor;
import com.pritania.app.android.travel.util.Utils;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;
import logging.Logger;

public class OnlineClassApp extends Application implements dagger.android.HasActivityInjector {
    public static long launchTimestamp = 0;
    public static long launchElapsed = 0;
    public static String defaultLabel = "游学用户";
    public static int initCount = 0;
    /**
     * Empty until the push registration callback succeeds and reads an id from the push service.
     */
    public static String pushDeviceId = "";

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;


    @Override
    public dagger.android.AndroidInjector activityInjector() {
        // Returns null if called before the field is injected or assigned through AppInjector.
        return getActivityInjector();
    }


    @Override
    public void onCreate() {
        super.onCreate();


        Utils.init(this);

        AppInitializer.init(this);


        // System.getProperty falls back to the given URL when travel.api.url is unset; the built
        // client is not stored by this method.
        new ApiClient.Builder()
                .setLoggingEnabled(false)
                .setAccept("application/vnd.exampleapi.v1.0+json")
                .setTokenHandler(new TokenRefreshInterceptor())
                .setBaseUrl(System.getProperty("travel.api.url", "https://api.example/"))
                .build();

        initPush(this);
    }

    public DispatchingAndroidInjector<Activity> getActivityInjector() {
        return activityInjector;
    }

    /**
     * 初始化云推送服务
     *
     * @param applicationContext 应用上下文
     */
    private void initPush(Context applicationContext) {
        //初始化SDK
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        // The registration result arrives only through this callback; in this class pushDeviceId
        // changes only in onSuccess.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug("init cloudchannel success");
                pushDeviceId = fetchDeviceId();

                // With an argument present, Logger formats the message and %s becomes the device
                // id.
                Logger.debug("-----------------------> aliPushDeviceId: %s", pushDeviceId);
                AuthBean authBean = new AuthBean();
                authBean.setPlatform("ANDROID");
                authBean.setDeviceId(pushDeviceId);
                LiveDataBus.post(0, authBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // No format arguments are passed, so Logger skips String.format and a % in the
                // error text is printed as is.
                Logger.debug("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        //小米通道
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为通道
        HuaWeiRegister.register(applicationContext);
    }


    private String fetchDeviceId() {

        // Reads the id from the factory's push service on each call; nothing is cached here.
        return PushServiceFactory.getCloudPushService().getDeviceId();

    }


}
