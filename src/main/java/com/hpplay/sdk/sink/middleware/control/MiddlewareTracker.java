package com.hpplay.sdk.sink.middleware.control;

import com.hpplay.sdk.sink.multiple.IMultipleActiveControl;
import com.hpplay.sdk.sink.multiple.IMultipleReverseControl;

/**
 * Tells the host's multiple-cast control, when it takes play events (IMultipleActiveControl),
 * that a cast (by key) started, paused, stopped or seeked.
 */
public class MiddlewareTracker {
    private static MiddlewareTracker sInstance;
    private volatile IMultipleReverseControl reverseControl;

    public static synchronized MiddlewareTracker getInstance() {
        if (sInstance == null) {
            sInstance = new MiddlewareTracker();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public void setMultipleReverseControl(IMultipleReverseControl control) {
        reverseControl = control;
    }

    private IMultipleActiveControl target() {
        Object control = reverseControl;
        return control instanceof IMultipleActiveControl ? (IMultipleActiveControl) control : null;
    }

    public void start(String key) {
        IMultipleActiveControl target = target();
        if (target != null) {
            target.start(key);
        }
    }

    public void pause(String key) {
        IMultipleActiveControl target = target();
        if (target != null) {
            target.pause(key);
        }
    }

    public void stop(String key) {
        IMultipleActiveControl target = target();
        if (target != null) {
            target.stop(key, false);
        }
    }

    public void seekTo(String key, int position) {
        IMultipleActiveControl target = target();
        if (target != null) {
            target.seekComplete(key, position);
        }
    }
}
