package com.ralsadex.tcast;

import android.app.Application;
import android.content.Context;

import app.core.MultiScreenApp;

/** The tcast module's view of the application context that MultiScreenApp keeps. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return MultiScreenApp.appContext;
    }

    public static Context get() {
        return MultiScreenApp.appContext;
    }

    /** Name of the process this code runs in, e.g. "...:Private" for the cast service's process. */
    public static String getProcessName() {
        return Application.getProcessName();
    }
}
