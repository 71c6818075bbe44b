package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where each cast (by key) stands with its ads: cast, its patch ad loaded, playing (duration
 * known or play reported), stopped. A new SDK start clears it.
 */
public class AdPlayStateManager {
    private static final String TAG = "AD_PlayState";
    private static AdPlayStateManager sInstance;
    private final Map<String, String> states = new ConcurrentHashMap<>();

    public static synchronized AdPlayStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdPlayStateManager();
        }
        return sInstance;
    }

    public void reset() {
        states.clear();
    }

    public void initAdPlayListener(String key) {
        set(key, "cast");
    }

    public void onCast(String key) {
        set(key, "cast");
    }

    public void onVideoPatchAdLoaded(String key) {
        set(key, "patch");
    }

    public void onDuration(String key) {
        set(key, "playing");
    }

    public void onPlay(String key) {
        set(key, "playing");
    }

    public void onStop(String key) {
        if (key != null) {
            states.remove(key);
            SinkLog.i(TAG, key + " stopped");
        }
    }

    private void set(String key, String state) {
        if (key != null) {
            states.put(key, state);
            SinkLog.i(TAG, key + " " + state);
        }
    }
}
