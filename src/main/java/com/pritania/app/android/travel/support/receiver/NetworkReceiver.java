/*
 * On each broadcast it receives, asks ConnectivityManager for the active network and passes a
 * connected flag to the listener given to the constructor. Which broadcasts arrive depends on how
 * the receiver is registered.
 */
package com.pritania.app.android.travel.support.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether the device is connected each time connectivity changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public interface NetworkListener {
        void onNetworkChanged(boolean connected);
    }

    private final NetworkListener listener;

    public NetworkReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected, so the listener gets
        // false rather than the receiver throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (listener != null) {
            listener.onNetworkChanged(info != null && info.isConnected());
        }
    }
}
