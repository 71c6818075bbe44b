package com.hpplay.sdk.sink.preempt;

import android.app.Activity;
import android.content.Context;
import com.hpplay.sdk.sink.business.controller.HarassController;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.bean.PreemptResult;
import com.hpplay.sdk.sink.preempt.model.PreemptAuth;

public class PreemptManager {
    public PreemptManager() {
    }
    private static PreemptManager sInstance;
    public static synchronized PreemptManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreemptManager();
        }
        return sInstance;
    }
    public String getLastDeviceName() {
        return null;
    }
    public int getPreemptMode() {
        return 0;
    }
    public int getState() {
        return 0;
    }
    public boolean hasPendingPreempt() {
        return false;
    }
    public boolean isActive() {
        return false;
    }
    public Object release() {
        return null;
    }
    public PreemptResult checkPreempt(PreemptBean p0) {
        return null;
    }
    public PreemptAuth getAuth(PreemptBean p0) {
        return null;
    }
    public static synchronized PreemptManager getInstance(Activity p0) {
        if (sInstance == null) {
            sInstance = new PreemptManager();
        }
        return sInstance;
    }
    public static synchronized PreemptManager getInstance(Context p0) {
        if (sInstance == null) {
            sInstance = new PreemptManager();
        }
        return sInstance;
    }
    public Object markPreempted(PreemptBean p0) {
        return null;
    }
    public Object preempt(PreemptBean p0) {
        return null;
    }
    public Object saveDevice(Object p0) {
        return null;
    }
    public Object setHarassController(HarassController p0) {
        return null;
    }
    public Object setPlaying(boolean p0) {
        return null;
    }
    public Object setPreemptCallback(PreemptCallback p0) {
        return null;
    }
}
