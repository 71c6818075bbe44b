package com.hpplay.sdk.sink.adapter;

import android.content.Context;

public class PlayerConfig {
    public static int playerType;
    public PlayerConfig() {
    }
    public Object getCloudConfig() {
        return null;
    }
    private static PlayerConfig sInstance;
    public static synchronized PlayerConfig getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerConfig();
        }
        return sInstance;
    }
    public static Object releaseInstance() {
        return null;
    }
    public Object request(Context p0) {
        return null;
    }
}
