package com.hpplay.sdk.sink.store;

import com.hpplay.sdk.sink.business.player.PhotoView;

public class PhotoDownloader {
    public PhotoDownloader() {
    }
    public boolean cancelAll() {
        return false;
    }
    private static PhotoDownloader sInstance;
    public static synchronized PhotoDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoDownloader();
        }
        return sInstance;
    }
    public Object download(String p0, PhotoView p1) {
        return null;
    }
}
