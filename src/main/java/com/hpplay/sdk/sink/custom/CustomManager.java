package com.hpplay.sdk.sink.custom;

import android.media.projection.MediaProjection;

public class CustomManager {
    public CustomManager() {
    }
    public Object closeRemoteDevice() {
        return null;
    }
    public Object getConferenceData() {
        return null;
    }
    private static CustomManager sInstance;
    public static synchronized CustomManager getInstance() {
        if (sInstance == null) {
            sInstance = new CustomManager();
        }
        return sInstance;
    }
    public Object onServerStart() {
        return null;
    }
    public Object refreshPinCode() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object reportUpdateState(int p0) {
        return null;
    }
    public Object setMediaProjection(MediaProjection p0) {
        return null;
    }
}
