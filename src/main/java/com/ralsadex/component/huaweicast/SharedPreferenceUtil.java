/*
 * Holds cast settings and flags in memory in one instance created when the class loads;
 * getInstance returns that same object every time. No value is written to storage, and the Context
 * parameters of the accessors are not read. PlayActivity sets the surface-created flag here.
 */
package com.ralsadex.component.huaweicast;

import android.content.Context;

/**
 * 注意：静态单例方式
 */

class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance = new SharedPreferenceUtil();
    boolean bAuthMode = false;
    boolean bIsDiscoverable = true;
    String sPassword = "123456";
    /**
     * volatile so a value set on one thread, such as the main thread in surfaceCreated, is seen by
     * readers on other threads.
     */
    private volatile boolean mSurfaceViewDone = false;
    private static String mConnectedDevice;
    private volatile boolean mDisplayService = false;

    public static synchronized SharedPreferenceUtil getInstance() {
        return instance;
    }

    public boolean getAuthMode(Context context) {
        return bAuthMode;
    }

    public String getConnectedDevice() {
        return mConnectedDevice;
    }

    public boolean getDiscoverable(Context context) {
        return bIsDiscoverable;
    }

    public String getPassword(Context context) {
        return sPassword;
    }

    public boolean isSurfaceViewDone() {
        return mSurfaceViewDone;
    }

    public void setSurfaceViewDone(boolean surfaceviewDone) {
        this.mSurfaceViewDone = surfaceviewDone;
    }

    public boolean isDisplayService() {
        return mDisplayService;
    }

    public void setDisplayService(boolean displayService) {
        this.mDisplayService = displayService;
    }

    public void setAuthMode(Context context, boolean bAuthMode) {
        this.bAuthMode = bAuthMode;
    }

    public void setDiscoverable(Context context, boolean bDiscoverable) {
        this.bIsDiscoverable = bDiscoverable;
    }

    public void setPassword(Context context, String password) {
        this.sPassword = password;
    }
}
