package com.hpplay.sdk.sink.business.extra;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import com.hpplay.sdk.sink.business.view.UsbMirrorCallback;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class ExtraCastHandler {
    public ExtraCastHandler() {
    }
    private static ExtraCastHandler sInstance;
    public static synchronized ExtraCastHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ExtraCastHandler();
        }
        return sInstance;
    }
    public long getTrialMinutes() {
        return 0L;
    }
    public boolean hasPermission() {
        return false;
    }
    /** Asks for the USB extended-mirror permission; no purchase service is reachable, so no request starts. */
    public boolean requestPermission(Context context, View anchor, int type, UsbMirrorCallback callback) {
        return false;
    }
    public int getCastMode(OutParameters p0) {
        return 0;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
    public Object setDispatcher(Dispatcher p0) {
        return null;
    }
    public Object startCast(Context p0, OutParameters p1) {
        return null;
    }
}
