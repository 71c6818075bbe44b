package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import com.hpplay.sdk.sink.pass.bean.VideoBean;

/** Video info (covers) the SDK keeps by URL while a player screen is open. */
public class StorageManager {
    private final java.util.Map<String, VideoBean> videos = new java.util.concurrent.ConcurrentHashMap<>();
    private static StorageManager sInstance;
    public static synchronized StorageManager getInstance() {
        if (sInstance == null) {
            sInstance = new StorageManager();
        }
        return sInstance;
    }
    public static synchronized void release() {
        sInstance = null;
    }

    /** What is known of a pushed video (its cover) by its URL; null when nothing is. */
    public VideoBean getVideoBean(String url) {
        return url == null ? null : videos.get(url);
    }

    /** The player screen closed: what it showed is forgotten. */
    public void release(Activity activity) {
        videos.clear();
    }

    public void unregister(Context context) {
        videos.clear();
    }
}
