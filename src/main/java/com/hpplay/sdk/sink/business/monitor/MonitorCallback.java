package com.hpplay.sdk.sink.business.monitor;

import android.os.Message;

public class MonitorCallback implements android.os.Handler.Callback {
    public MonitorCallback() {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
