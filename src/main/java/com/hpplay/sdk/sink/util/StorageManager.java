package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import com.hpplay.sdk.sink.pass.bean.VideoBean;

public class StorageManager {
    public StorageManager() {
    }
    private static StorageManager sInstance;
    public static synchronized StorageManager getInstance() {
        if (sInstance == null) {
            sInstance = new StorageManager();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public VideoBean getVideoBean(String p0) {
        return null;
    }
    public static Object release(Activity p0) {
        return null;
    }
    public Object unregister(Context p0) {
        return null;
    }
}
