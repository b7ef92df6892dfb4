/*
 * Started service that the notification's click and delete PendingIntents reach. Each start reads
 * the CPushMessage extra and posts it on LiveDataBus key 2001, launching the app first when
 * MainActivity is not on top. It then reports a click or a dismissal to the push SDK, chosen by
 * the intent action.
 */
package com.pritania.app.android.travel.support.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pritania.app.android.travel.support.receiver.PushNotifier;
import com.pritania.app.android.travel.util.comm.AppUtils;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

public class AliPushNotificationService extends Service {

    private PushNotifier notifier;

    public AliPushNotificationService() {
        this.notifier = new PushNotifier();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 为空
        if (intent == null) {
            // START_STICKY asks the system to restart the service after it is killed; such
            // restarts bring no message, so they are ignored.
            return START_STICKY;
        }
        String action = intent.getAction();
        CPushMessage message = intent.getParcelableExtra("ali_push_extra_message_key");

        // TODO 判断 App 的 Activity 是否 alive
        boolean isTopActivity = AppUtils.isTopActivity("com.pritania.app.android.travel.ui.MainActivity");
        // Both branches dispatch, so a swipe-away also delivers the message to the bus, not only a
        // tap.
        if (isTopActivity) {
            this.notifier.dispatchMessage(message);
        } else {
            Log.i("NotificationReceiver", "the app process is dead");

            AppUtils.launchApp(AppUtils.getAppPackageName());
            this.notifier.dispatchMessage(message);
        }

        // Any action other than these two is delivered but not reported to the SDK.
        if (action.equals("ali.push.action.click")) {
            PushServiceFactory.getCloudPushService().clickMessage(message);
        } else if (action.equals("ali.push.action.delete")) {
            PushServiceFactory.getCloudPushService().dismissMessage(message);
        }
        return START_STICKY;
    }

}
