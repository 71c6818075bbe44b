package com.ralsadex.tcast.biz.manager;

import android.os.FileObserver;

import com.ralsadex.component.middleware.util.AppLogger;

import java.io.File;

/** Watches the preload cache info file and logs each time it is rewritten. */
public class PreloadCacheWatcher extends FileObserver {
    private static final String TAG = "PreloadCacheWatcher";

    public PreloadCacheWatcher(File file) {
        super(file, CLOSE_WRITE | DELETE_SELF);
    }

    public PreloadCacheWatcher(String path) {
        super(path, CLOSE_WRITE | DELETE_SELF);
    }

    @Override
    public void onEvent(int event, String path) {
        AppLogger.info(TAG, "preload cache info changed: event=" + event);
    }
}
