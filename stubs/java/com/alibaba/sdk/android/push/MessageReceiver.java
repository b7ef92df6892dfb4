// Stand-in for the Alibaba Cloud push SDK (not served by any registry): the broadcast receiver an
// app extends. CloudPushService sends it the pushes it delivers; it hands each to the callback the
// app overrides.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Hands only the message and notification broadcasts to onMessage and onNotification; nothing in
 * this stub ever calls the opened, in-app, clicked or removed callbacks, unlike the SDK, which
 * reports those notification events to them.
 */
public class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.action.MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.action.NOTIFICATION";
    public static final String EXTRA_MESSAGE = "push_message";
    public static final String EXTRA_TITLE = "push_title";
    public static final String EXTRA_SUMMARY = "push_summary";
    public static final String EXTRA_EXTRAS = "push_extras";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, (CPushMessage) intent.getParcelableExtra(EXTRA_MESSAGE));
        } else if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            onNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY),
                    extras(intent));
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> extras(Intent intent) {
        return (Map<String, String>) intent.getSerializableExtra(EXTRA_EXTRAS);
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
