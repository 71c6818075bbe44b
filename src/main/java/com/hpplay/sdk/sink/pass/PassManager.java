package com.hpplay.sdk.sink.pass;

import com.hpplay.sdk.sink.pass.bean.MediaBean;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.protocol.PassThroughData;

public class PassManager {
    public PassManager() {
    }
    public Object clearPass() {
        return null;
    }
    private static PassManager sInstance;
    public static synchronized PassManager getInstance() {
        if (sInstance == null) {
            sInstance = new PassManager();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public Object addPass(String p0) {
        return null;
    }
    public Object dispatch(PassThroughData p0) {
        return null;
    }
    public String getCu(String p0) {
        return null;
    }
    public PassDeviceInfo getDeviceInfo(Object p0) {
        return null;
    }
    public PassDeviceInfo getDeviceInfo(String p0) {
        return null;
    }
    public MediaBean getMediaBean(String p0) {
        return null;
    }
    public PassDeviceInfo getPassDevice(String p0) {
        return null;
    }
    public PlayerInfoBean getPlayerInfo(String p0) {
        return null;
    }
    public PlayerInfoBean getPlayerInfoBean(String p0) {
        return null;
    }
    public Object getSource(Object p0) {
        return null;
    }
    public String getSourceUid(String p0) {
        return null;
    }
    public StaffBean getStaffBean(String p0) {
        return null;
    }
    public Object onPlayEnd(String p0) {
        return null;
    }
    public Object addDeviceInfo(String p0, PassDeviceInfo p1) {
        return null;
    }
    public PlayerInfoBean.AesBean getAesBean(String p0, int p1) {
        return null;
    }
    public int sendMicroPass(String p0, String p1) {
        return 0;
    }
    public Object replyFavorite(String p0, String p1, boolean p2) {
        return null;
    }
    public Object reportLag(OutParameters p0, int p1, Object p2) {
        return null;
    }
}
