package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import com.hpplay.sdk.sink.bean.cloud.BusinessDataBean;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class CloudReporter {
    public CloudReporter() {
    }
    private static CloudReporter sInstance;
    public static synchronized CloudReporter getInstance() {
        if (sInstance == null) {
            sInstance = new CloudReporter();
        }
        return sInstance;
    }
    public Object onServerStart() {
        return null;
    }
    public Object prepare() {
        return null;
    }
    public Object reportStatus() {
        return null;
    }
    public Object start() {
        return null;
    }
    public Object stopReport() {
        return null;
    }
    public Object updateReportSwitch() {
        return null;
    }
    public String getConnectSid(String p0) {
        return null;
    }
    public static Object init(Context p0) {
        return null;
    }
    public Object report(BusinessDataBean p0) {
        return null;
    }
    public Object report(String p0, boolean p1) {
        return null;
    }
    public Object reportSuccess(OutParameters p0, String p1) {
        return null;
    }
    public Object reportConnect(boolean p0, String p1, Object p2) {
        return null;
    }
    public Object reportConnect(boolean p0, String p1, String p2) {
        return null;
    }
    public Object reportConnect(boolean p0, Object p1, String p2) {
        return null;
    }
    public Object reportFailed(OutParameters p0, String p1, Object p2, Object p3) {
        return null;
    }
    public Object reportADLoad(OutParameters p0, Object p1, String p2, Object p3, Object p4, String p5) {
        return null;
    }
    public Object reportADEnd(OutParameters p0, Object p1, String p2, Object p3, Object p4, int p5, String p6, Object p7) {
        return null;
    }
    public Object reportEnd(OutParameters p0, long p1, long p2, int p3, int p4, int p5, int p6, int p7) {
        return null;
    }
    public Object reportSubADResult(OutParameters p0, Object p1, String p2, Object p3, Object p4, boolean p5, String p6, String p7, Object p8) {
        return null;
    }
    public Object reportMainADResult(OutParameters p0, Object p1, String p2, Object p3, Object p4, boolean p5, String p6, String p7, String p8, Object p9) {
        return null;
    }
}
