package com.hpplay.sdk.sink.business.ads.controller.video;

import android.os.Message;

/** A custom monitor point of the ad video is reached (what 1): the time played so far is reported. */
public class MonitorMessageCallback implements android.os.Handler.Callback {
    private final VideoADController controller;

    public MonitorMessageCallback(VideoADController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        controller.makePatch();
        return true;
    }
}
