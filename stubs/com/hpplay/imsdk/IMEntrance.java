// Stands in for the repackaged outside library class com.hpplay.imsdk.IMEntrance of the cast SDK.
package com.hpplay.imsdk;

import com.hpplay.sdk.sink.reversecontrol.SendCallback;

public class IMEntrance {
    public IMEntrance() {
    }
    public Object disconnect() {
        return null;
    }
    private static IMEntrance sInstance;
    public static synchronized IMEntrance getInstance() {
        if (sInstance == null) {
            sInstance = new IMEntrance();
        }
        return sInstance;
    }
    public Object connect(IMConnectBean p0) {
        return null;
    }
    public Object setMultiChannelNet(boolean p0) {
        return null;
    }
    public Object setOnConnectListener(OnConnectServerListener p0) {
        return null;
    }
    public Object setReceiveMessageListener(OnReceiveMessageListener p0) {
        return null;
    }
    public Object updateCapability(String p0) {
        return null;
    }
    public Object sendSingleMsg(int p0, String p1, String p2, Object p3) {
        return null;
    }
    /** No IM server is reachable here: the message is not sent, which the callback is told. */
    public void sendSingleMsg(int type, String msg, String targetId, String itemKey, SendCallback callback) {
        if (callback != null) {
            callback.onSendResult(false);
        }
    }
}
