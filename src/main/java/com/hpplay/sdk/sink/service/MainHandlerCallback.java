package com.hpplay.sdk.sink.service;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Messages of LelinkCastImpl's main handler: a deferred start waits for a usable MAC (checked
 * once a second, at most 30 times), then finishes init and starts the server.
 */
public class MainHandlerCallback implements Handler.Callback {
    private static final String TAG = "LelinkCastImpl";
    private static final int WHAT_CHECK_MAC = 1;
    private static final int MAX_MAC_COUNT = 30;
    private static final long INTERVAL_CHECK_MAC = 1000;
    private final LelinkCastImpl owner;

    public MainHandlerCallback(LelinkCastImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != WHAT_CHECK_MAC) {
            return false;
        }
        owner.mMacCheckCount++;
        if (owner.hasValidMac()) {
            SinkLog.i(TAG, "check mac ok after " + owner.mMacCheckCount);
            owner.hasValidMac = true;
            owner.initWithValidMac();
            owner.startServer();
        } else if (owner.mMacCheckCount < MAX_MAC_COUNT) {
            owner.mHandler.sendEmptyMessageDelayed(WHAT_CHECK_MAC, INTERVAL_CHECK_MAC);
        } else {
            SinkLog.w(TAG, "check mac failed, server not started");
        }
        return true;
    }
}
