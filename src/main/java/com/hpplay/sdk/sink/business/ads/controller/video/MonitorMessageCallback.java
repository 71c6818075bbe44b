package com.hpplay.sdk.sink.business.ads.controller.video;

import android.os.Message;

public class MonitorMessageCallback implements android.os.Handler.Callback {
    public MonitorMessageCallback(VideoADController p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
