/*
 * Handles push SDK callbacks in an intent-service subclass and mostly just logs them under one
 * tag. Only custom messages do real work. onMessage parses the message content as JSON into the
 * business bean, then hands the raw message to a PushNotifier. The notifier decides whether to
 * post a system notification or open the lock-screen message screen. Any exception from parsing or
 * notifying is caught and printed, so a malformed payload never leaves the callback.
 */
package com.pritania.app.android.travel.support.receiver;

import android.content.Context;
import android.util.Log;

import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.util.Map;

public class AliMessageIntentService extends AliyunMessageIntentService {
    /**
     * PushNotifier keeps no per-instance state, so a fresh one for each service object is enough.
     */
    final PushNotifier notifier = new PushNotifier();


    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // TODO 处理推送通知
        Log.i("ali_push_IntentService", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }


    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // TODO 处理推送消息
        Log.i("ali_push_IntentService", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

        AliPushMessageBusinessBean bean = null;
        try {
            // TODO:0 初步渲染
            Gson gson = new Gson();
            // Content that is not valid JSON makes Gson throw here, and the catch below then skips
            // the notifier for this message.
            bean = gson.fromJson(cPushMessage.getContent(), AliPushMessageBusinessBean.class);

            // TODO:1 显示通知
            notifier.handleMessage(context, cPushMessage);
        } catch (Exception ex) {
            // Failures are only printed and the callback returns normally, so the SDK sees no
            // exception.
            ThrowableExtension.printStackTrace(ex);
        }
    }


    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // TODO 处理推送通知的点击事件
        Log.i("ali_push_IntentService", "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }


    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extMap) {

        Log.i("ali_push_IntentService", "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extMap);
    }


    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("ali_push_IntentService", "onNotificationRemoved ： " + messageId);
    }


    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("ali_push_IntentService", "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

}
