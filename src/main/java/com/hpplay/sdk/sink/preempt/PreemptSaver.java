package com.hpplay.sdk.sink.preempt;

import android.content.Context;
import com.hpplay.sdk.sink.api.PreemptInfo;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.bean.PreemptDeviceInfo;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import java.util.List;

public class PreemptSaver {
    public PreemptSaver() {
    }
    public List<PreemptDevice> getDevices(int p0) {
        return null;
    }
    private static PreemptSaver sInstance;
    public static synchronized PreemptSaver getInstance(Context p0) {
        if (sInstance == null) {
            sInstance = new PreemptSaver();
        }
        return sInstance;
    }
    public PreemptDeviceInfo getSavedDevice(PreemptBean p0) {
        return null;
    }
    public List<PreemptDevice> loadDevices(int p0) {
        return null;
    }
    public Object saveDevice(Object p0) {
        return null;
    }
    public Object saveInfo(PreemptInfo p0) {
        return null;
    }
    public Object toDevice(PreemptBean p0) {
        return null;
    }
    public Object saveDeviceWithType(Object p0, int p1) {
        return null;
    }
    public Object saveOption(PreemptBean p0, int p1) {
        return null;
    }
}
