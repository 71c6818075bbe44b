package com.hpplay.sdk.sink.business.extra;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.view.UsbMirrorCallback;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Casts over the extra (wired, protocol 102) channel: they skip preemption and start at once.
 * The paid extra mode is not granted here: no permission, no trial time.
 */
public class ExtraCastHandler {
    private static final String TAG = "ExtraCastHandler";
    private static final int PROTOCOL_EXTRA = 102;
    private static ExtraCastHandler sInstance;
    private Dispatcher dispatcher;

    public static synchronized ExtraCastHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ExtraCastHandler();
        }
        return sInstance;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void startCast(Context context, OutParameters info) {
        SinkLog.i(TAG, "startCast " + info.getKey());
        if (dispatcher != null) {
            dispatcher.startCastAfterPreempt(info);
        }
    }

    /** 2 for a cast over the extra channel, 1 for any other. */
    public int getCastMode(OutParameters info) {
        return info != null && info.protocol == PROTOCOL_EXTRA ? 2 : 1;
    }

    public boolean hasPermission() {
        return false;
    }

    public long getTrialMinutes() {
        return 0;
    }

    /** Asks for the USB extended-mirror permission; no purchase service is reachable, so no request starts. */
    public boolean requestPermission(Context context, View anchor, int type, UsbMirrorCallback callback) {
        return false;
    }

    /** The extra mode has no keys of its own without permission. */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }
}
