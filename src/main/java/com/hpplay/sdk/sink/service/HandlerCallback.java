package com.hpplay.sdk.sink.service;

import android.os.Message;
import android.text.TextUtils;

/**
 * ServerBusiness's MSG_UPDATE: waits for the device code (up to retryCount checks, intervalMs
 * apart; arg1 counts them), then starts the device service with it.
 */
public class HandlerCallback implements android.os.Handler.Callback {
    private final ServerBusiness owner;

    public HandlerCallback(ServerBusiness owner) {
        this.owner = owner;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what != ServerBusiness.MSG_UPDATE) {
            return false;
        }
        if (TextUtils.isEmpty(owner.deviceCode) && msg.arg1 < owner.retryCount) {
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(ServerBusiness.MSG_UPDATE, msg.arg1 + 1, 0), owner.intervalMs);
        } else {
            owner.startDeviceService(owner.deviceCode);
        }
        return true;
    }
}
