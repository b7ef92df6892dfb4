/*
 * Checks the active connection through the connectivity service and opens the system's wireless
 * settings, both through the context that Utils.getApp() returns.
 */
package com.pritania.app.android.travel.util.https;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pritania.app.android.travel.util.Utils;

/**
 * The device's network state.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Whether the active connection is a mobile LTE (4G) one.
     */
    public static boolean is4G() {
        ConnectivityManager manager =
                (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network yields null and false; Wi-Fi or a non-LTE mobile network
        // also fails the checks.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable()
                && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    public static void openWirelessSettings() {
        // Android requires the new-task flag when an activity is started from a context that is
        // not an activity.
        Utils.getApp().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
