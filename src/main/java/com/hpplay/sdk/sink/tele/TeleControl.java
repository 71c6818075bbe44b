package com.hpplay.sdk.sink.tele;

import com.hpplay.sdk.sink.service.TeleListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Tele control (the phone as the TV's remote) for the life of one server start: started in a mode
 * and told to its listener once running.
 */
public class TeleControl {
    private static final String TAG = "TeleControl";
    private TeleListener listener;
    private int mode;
    private volatile boolean started;

    public boolean isStarted() {
        return started;
    }

    public void setListener(TeleListener listener) {
        this.listener = listener;
    }

    public void start(int mode) {
        SinkLog.i(TAG, "start mode: " + mode);
        this.mode = mode;
        started = true;
        if (listener != null) {
            listener.onStarted();
        }
    }

    public void pause() {
        SinkLog.i(TAG, "pause");
    }

    public void resume() {
        SinkLog.i(TAG, "resume");
    }

    public void restart() {
        stop();
        start(mode);
    }

    public void stop() {
        SinkLog.i(TAG, "stop");
        started = false;
    }
}
