/*
 * Turns a push message into something the user sees. handleMessage does nothing while MainActivity
 * is the top activity. Otherwise it parses the JSON content and starts MessageActivity if the
 * keyguard is up or the screen is off, or else posts a notification with the bean's title and
 * text. Tap and swipe-away intents reach a service in this app by action, carrying the original
 * CPushMessage as an extra; AliPushNotificationService handles both actions and reports them to
 * the push SDK. dispatchMessage is separate and only posts the raw message on LiveDataBus key
 * 2001.
 */
package com.pritania.app.android.travel.support.receiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.ui.widget.lock.MessageActivity;
import com.pritania.app.android.travel.util.Utils;
import com.pritania.app.android.travel.util.comm.AppUtils;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

public final class PushNotifier {

    private static String TAG = "JxNotification";


    /**
     * 处理接收到的消息
     *
     * @param context
     * @param cPushMessage
     */
    public void handleMessage(Context context, CPushMessage cPushMessage) {

        Log.d("isAppForeground", "------> buildNotification: "+AppUtils.isTopActivity("com.pritania.app.android.travel.ui.MainActivity"));

        // The foreground test uses MainActivity's class name; when it is on top, no notification
        // is posted and the activity gets the message only through the bus.
        if (!AppUtils.isTopActivity("com.pritania.app.android.travel.ui.MainActivity")) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            AliPushMessageBusinessBean aliPushMessageBean = null;
            try {
                // TODO:0 初步渲染
                Gson gson = new Gson();
                // Invalid JSON throws into the catch below, so neither a notification nor the
                // message screen appears for that message.
                aliPushMessageBean = gson.fromJson(cPushMessage.getContent(), AliPushMessageBusinessBean.class);
                boolean isScreenLocked = isScreenLocked();
                if (isScreenLocked) {
                    // A locked or dark screen gets a full activity instead of a notification.
                    openMessageActivity(aliPushMessageBean);
                } else {
                    Notification notification = new NotificationCompat.Builder(context)
                            .setContentTitle(aliPushMessageBean.getTitle())
                            .setContentText(aliPushMessageBean.getContent())
                            .setSmallIcon(R.drawable.jx_feed_notice)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setAutoCancel(true)
                            .build();
                    notification.contentIntent = buildContentIntent(context, cPushMessage);
                    notification.deleteIntent = buildDeleteIntent(context, cPushMessage);
                    // The message's hashCode is both the notification id and the request code of
                    // both pending intents, so a later notify with the same id replaces this
                    // notification.
                    notificationManager.notify(cPushMessage.hashCode(), notification);
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }

    }

    /**
     * 创建点击跳转的 {@link PendingIntent}
     */
    public PendingIntent buildContentIntent(Context context, CPushMessage cPushMessage) {
        Intent intent = new Intent();
        intent.setAction("ali.push.action.click");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ali_push_extra_message_key", cPushMessage);
        // Click and delete intents share a request code but differ in action, so PendingIntent
        // keeps them apart; FLAG_UPDATE_CURRENT puts this message into an existing matching
        // intent.
        return PendingIntent.getService(context, cPushMessage.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * 创建移除推送消息的 {@link PendingIntent}
     */
    public PendingIntent buildDeleteIntent(Context context, CPushMessage cPushMessage) {
        Intent intent = new Intent();
        intent.setAction("ali.push.action.delete");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ali_push_extra_message_key", cPushMessage);
        return PendingIntent.getService(context, cPushMessage.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 将消息分发给要显示的业务场景界面中
     */
    public void dispatchMessage(CPushMessage cPushMessage) {
        // 2001: 阿里推送消息
        LiveDataBus.post(2001, cPushMessage);
    }

    /**
     * 显示个人消息界面
     *
     * @param businessBean
     */
    private void openMessageActivity(AliPushMessageBusinessBean businessBean) {
        // 跳转到消息界面
        Intent lock_intent = new Intent(Utils.getApp(), MessageActivity.class);
        //在广播中开启一个活动，所以此处需要设置一个flag为FLAG_ACTIVITY_NEW_TASK，否则无法启动活动。
        lock_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(lock_intent);
    }

    /**
     * 获取是否锁屏
     *
     * @return
     */
    private boolean isScreenLocked() {
        // Both system services come from the application context, so the result does not depend on
        // which component called handleMessage.
        KeyguardManager keyguardManager = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        String text = keyguardManager.inKeyguardRestrictedInputMode() ? "锁屏了" : "屏幕亮着的";

        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        boolean power = pm.isScreenOn();

        Log.i(TAG, "text: " + text + " power : " + power);
        // True when the keyguard restricts input or the screen is off. For example, a screen that
        // is on and unlocked gives false, and a notification is posted instead.
        return keyguardManager.inKeyguardRestrictedInputMode() || !pm.isScreenOn();
    }

}
