// Stand-in for the Alibaba Cloud push SDK (not served by any registry). Registration gives this
// install a device id (kept in the app's preferences). The push cloud itself is remote: a message
// it would send is handed to receiveMessage / receiveNotification (a run or a test calls them),
// which deliver it as broadcasts to the app's declared MessageReceiver subclasses and as service
// starts to its declared AliyunMessageIntentService subclasses.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudPushService {

    private static final String TAG = "CloudPushService";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private volatile String deviceId;
    /** 0 silent, 1 errors, 2 info, 3 debug. */
    private int logLevel = 1;

    public void attach(Context applicationContext) {
        this.context = applicationContext;
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    public void register(Context context, final CommonCallback callback) {
        if (this.context == null) {
            log(1, "register before PushServiceFactory.init");
            mainHandler.post(() -> callback.onFailed("NOT_INITIALIZED", "PushServiceFactory.init was not called"));
            return;
        }
        SharedPreferences prefs = this.context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        final String response = "registered " + id;
        log(2, response);
        mainHandler.post(() -> callback.onSuccess(response));
    }

    /** The id registration gave, or null before it succeeded. */
    public String getDeviceId() {
        return deviceId;
    }

    /** Reports that the user opened a message the app showed. */
    public void clickMessage(CPushMessage message) {
        log(2, "clicked " + (message == null ? null : message.getMessageId()));
    }

    /** Reports that the user dismissed a message the app showed. */
    public void dismissMessage(CPushMessage message) {
        log(2, "dismissed " + (message == null ? null : message.getMessageId()));
    }

    /**
     * Delivers a pushed message. Returns it, or null when this device is not registered or the
     * app declares no receiver or intent service for it.
     */
    public CPushMessage receiveMessage(String title, String content) {
        CPushMessage message = new CPushMessage(UUID.randomUUID().toString().replace("-", ""), title, content);
        Intent intent = new Intent(MessageReceiver.ACTION_MESSAGE).putExtra(MessageReceiver.EXTRA_MESSAGE, message);
        return deliver(intent) ? message : null;
    }

    /** Delivers a pushed notification (title, summary and custom values). */
    public boolean receiveNotification(String title, String summary, Map<String, String> extras) {
        Intent intent = new Intent(MessageReceiver.ACTION_NOTIFICATION)
                .putExtra(MessageReceiver.EXTRA_TITLE, title)
                .putExtra(MessageReceiver.EXTRA_SUMMARY, summary)
                .putExtra(MessageReceiver.EXTRA_EXTRAS, extras == null ? null : new HashMap<>(extras));
        return deliver(intent);
    }

    private boolean deliver(Intent intent) {
        if (context == null || deviceId == null) {
            log(1, "not registered, push dropped: " + intent.getAction());
            return false;
        }
        String packageName = context.getPackageName();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean delivered = false;
        for (String name : subclasses(info.receivers, MessageReceiver.class)) {
            context.sendBroadcast(new Intent(intent).setClassName(packageName, name));
            delivered = true;
        }
        for (String name : subclasses(info.services, AliyunMessageIntentService.class)) {
            context.startService(new Intent(intent).setClassName(packageName, name));
            delivered = true;
        }
        log(3, "delivered " + intent.getAction() + ": " + delivered);
        return delivered;
    }

    private ArrayList<String> subclasses(ComponentInfo[] components, Class<?> type) {
        ArrayList<String> names = new ArrayList<>();
        if (components == null) {
            return names;
        }
        for (ComponentInfo component : components) {
            String name = component.name.startsWith(".") ? component.packageName + component.name : component.name;
            try {
                if (type.isAssignableFrom(Class.forName(name, false, context.getClassLoader()))) {
                    names.add(name);
                }
            } catch (ClassNotFoundException e) {
                log(1, "declared class missing: " + name);
            }
        }
        return names;
    }

    private void log(int level, String text) {
        if (level <= logLevel) {
            Log.println(level == 1 ? Log.ERROR : Log.INFO, TAG, text);
        }
    }
}
