package com.hpplay.sdk.sink.store;

import android.content.Context;

public class Preference {
    public Preference() {
    }
    public boolean disableLagCheck() {
        return false;
    }
    private static Preference sInstance;
    public static synchronized Preference getInstance() {
        if (sInstance == null) {
            sInstance = new Preference();
        }
        return sInstance;
    }
    public int getRotatePlan() {
        return 0;
    }
    public static Object initPreference(Context p0) {
        return null;
    }
    public Object setRotatePlan(Integer p0) {
        return null;
    }
    public boolean getBoolean(String p0, boolean p1) {
        return false;
    }
    public int getInt(String p0, int p1) {
        return 0;
    }
    public String getString(String p0, String p1) {
        return null;
    }
    public Object putInt(String p0, Integer p1) {
        return null;
    }
    public Object putInt(String p0, int p1) {
        return null;
    }
}
