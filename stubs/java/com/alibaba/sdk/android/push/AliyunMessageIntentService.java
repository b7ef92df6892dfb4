// Stand-in for the Alibaba Cloud push SDK (not served by any registry): the intent service an app
// extends. CloudPushService starts it with the pushes it delivers; it hands each to the callback
// the app overrides, on the service's worker thread.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (MessageReceiver.ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(this, (CPushMessage) intent.getParcelableExtra(MessageReceiver.EXTRA_MESSAGE));
        } else if (MessageReceiver.ACTION_NOTIFICATION.equals(intent.getAction())) {
            onNotification(this, intent.getStringExtra(MessageReceiver.EXTRA_TITLE),
                    intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY), MessageReceiver.extras(intent));
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
