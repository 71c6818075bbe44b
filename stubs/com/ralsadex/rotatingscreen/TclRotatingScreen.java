// Stand-in for the TV platform's rotating-screen service (a device, not rebuilt): the screen stays horizontal
// unless rotated, and each rotate reports its state to the registered callbacks.
package com.ralsadex.rotatingscreen;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TclRotatingScreen {
    /** 0 rotating, 1 vertical, 2 horizontal. */
    private static int sOrientation = 2;
    private final List<TvRotatingScreenCallback> callbacks = new CopyOnWriteArrayList<>();

    public TclRotatingScreen(Context context) {
    }

    public void registerCallback(TvRotatingScreenCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(TvRotatingScreenCallback callback) {
        callbacks.remove(callback);
    }

    public int getScreenOritation() {
        return sOrientation;
    }

    public int getRotateDuration() {
        return 8000;
    }

    /** target 0 vertical, 1 horizontal; the turn is reported as state 1 (rotating) then 0 (done). */
    public void rotate(int target, String caller, boolean animation) {
        sOrientation = 0;
        for (TvRotatingScreenCallback c : callbacks) {
            c.onStateChange(1);
        }
        sOrientation = target == 0 ? 1 : 2;
        for (TvRotatingScreenCallback c : callbacks) {
            c.onStateChange(0);
        }
    }

    public static class TvRotatingScreenCallback {
        public void onRotatingScreenAvailable() {
        }

        public void onRotatingScreenUnavailable() {
        }

        public void onPermissionPopOut() {
        }

        public void onStateChange(int stateValue) {
        }
    }
}
