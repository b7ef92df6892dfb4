// Stand-in for the Alibaba Cloud push SDK's Xiaomi channel (not served by any registry). The
// vendor channel is a device service: this stand-in only records the request in the log.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "Xiaomi channel for " + context.getPackageName() + " (app id " + appId
                + ") not opened: no vendor service on " + Build.MANUFACTURER);
    }
}
