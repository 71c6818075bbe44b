/*
 * Wraps Firebase Analytics behind a lazily created singleton. init must run once with a Context
 * before any event is logged, and submitlogEvent then forwards an event name and an optional
 * Bundle to the analytics instance. The public string fields are the event names passed as keys.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 对Firebase SDK的封装
 */

public class FirebaseManager {
    public static volatile FirebaseManager firebaseManager = null;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static FirebaseManager getInstance() {
        if(firebaseManager==null) {
            synchronized (FirebaseManager.class) {
                if(firebaseManager==null) {
                    firebaseManager = new FirebaseManager();
                }
            }
        }
        return firebaseManager;
    }
    /**
     * An exception here is only printed, which leaves mFirebaseAnalytics null, so later events are
     * skipped.
     */
    public void init(Context context) {
        try {
            FirebaseApp.initializeApp(context);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void submitBrowserInstallEvent() {
        submitlogEvent(BROWSER_INSTALLED,null);
    }

    public void submitlogEvent(String key,Bundle bundle) {//这里key应确保不重复
        // Events logged before init succeeds are dropped without any error.
        if(mFirebaseAnalytics!=null) {
            mFirebaseAnalytics.logEvent(key,bundle);
            Log.d("FirebaseManager","submitlogEvent, key = " + key+" 上报成功");
        }

    }
    public static String BROWSER_INSTALLED = "BROWSEHERE_INSTALLED";
    public static String ACTIVE_USER_OPEN_APP = "ACTIVE_USER_OPEN_APP";
    public static String NEW_USER_OPEN_APP = "NEW_USER_OPEN_APP";
    public static String ACTIVE_USER_BG_LAUNCH = "ACTIVE_USER_BG_LAUNCH";
    public static String VIDEOSTRONG_ACTIVE_USER_BG_LAUNCH = "VIDEOSTRONG_ACTIVE_USER_BG_LAUNCH";
    public static String VIDEOSTRONG_ACTIVE_USER_OPEN_APP = "VIDEOSTRONG_ACTIVE_USER_OPEN_APP";
    public static String VIDEOSTRONG_NEW_USER_OPEN_APP = "VIDEOSTRONG_NEW_USER_OPEN_APP";
    public static String VIDEOSTRONG_CONNECT_SUCCESS = "VIDEOSTRONG_CONNECT_SUCCESS";
    public static String CONNECTED_SUCCESS = "CONNECTED_SUCCESS";

}
