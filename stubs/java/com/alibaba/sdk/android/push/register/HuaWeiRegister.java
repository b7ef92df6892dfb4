// Stand-in for the Alibaba Cloud push SDK's Huawei channel (not served by any registry). The
// vendor channel is a device service: this stand-in only records the request in the log.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        Log.i("HuaWeiRegister", "Huawei channel for " + context.getPackageName()
                + " not opened: no vendor service on " + Build.MANUFACTURER);
    }
}
