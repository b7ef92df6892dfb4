/*
 * Broadcast-receiver counterpart to the intent service, handling the same push callbacks. The
 * notification callbacks only log; onNotification also dumps each extra key and value, or a note
 * when the extras map is null. onMessage drives the real flow in two steps. First it lets
 * PushNotifier show the message when the main screen is not on top. Then it posts the raw message
 * on LiveDataBus key 2001, where MainActivity's observer parses and routes it.
 */
package com.pritania.app.android.travel.support.receiver;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Log;

import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AliMessageReceiver extends MessageReceiver {

    final PushNotifier notifier = new PushNotifier();
    final MutableLiveData<BaseTeamPageEntity> pageLiveData = new MutableLiveData<>();

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // TODO 处理推送通知
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("ali_push_receiver", "@Get diy param : " +
                        "Key=" + entry.getKey() + " , " +
                        "Value=" + entry.getValue());
            }
        } else {
            // A null extras map is logged as empty instead of being iterated.
            Log.i("ali_push_receiver", "@收到通知 && 自定义消息为空");
        }
        Log.i("ali_push_receiver", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("ali_push_receiver", "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // TODO 处理推送消息
        Log.i("ali_push_receiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

        // TODO:1 显示推送消息
        notifier.handleMessage(context, cPushMessage);

        // TODO:2 推送消息内容渲染
        notifier.dispatchMessage(cPushMessage);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // TODO 处理推送通知的点击事件
        Log.i("ali_push_receiver", "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("ali_push_receiver", "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extMap) {
        Log.i("ali_push_receiver", "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extMap);
    }
}
