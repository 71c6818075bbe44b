package com.ralsadex.component.middleware.network;

import android.content.Context;

public final class NetworkObserverFactory {
    private NetworkObserverFactory() {
    }

    /** Starts observing connectivity; with notifyNow the current state is reported right away. */
    public static NetworkObserver create(Context context, boolean notifyNow,
            NetworkObserver.OnConnectivityChangeListener listener) {
        NetworkObserver observer = new NetworkObserver(context, listener);
        observer.start(notifyNow);
        return observer;
    }
}
