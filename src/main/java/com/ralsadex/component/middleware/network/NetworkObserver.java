package com.ralsadex.component.middleware.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether the device is online each time connectivity changes, until shutdown.
 */
public class NetworkObserver {
    public interface OnConnectivityChangeListener {
        void onConnectivityChange(boolean isOnline);
    }

    private final Context context;
    private final OnConnectivityChangeListener listener;
    private BroadcastReceiver receiver;

    NetworkObserver(Context context, OnConnectivityChangeListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void start(boolean notifyNow) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    listener.onConnectivityChange(isOnline());
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (notifyNow) {
            listener.onConnectivityChange(isOnline());
        }
    }

    public void shutdown() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
