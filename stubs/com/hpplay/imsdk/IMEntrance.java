// Stands in for the repackaged outside library class com.hpplay.imsdk.IMEntrance of the cast SDK.
package com.hpplay.imsdk;

import com.hpplay.sdk.sink.reversecontrol.SendCallback;

/**
 * The IM client: no IM server can be reached here, so a connect only tells the connect listener
 * that it failed, and nothing is ever sent or received.
 */
public class IMEntrance {
    private static IMEntrance sInstance;
    private OnConnectServerListener connectListener;

    public static synchronized IMEntrance getInstance() {
        if (sInstance == null) {
            sInstance = new IMEntrance();
        }
        return sInstance;
    }

    public void connect(IMConnectBean bean) {
        if (connectListener != null) {
            connectListener.onConnect(false);
        }
    }

    public void disconnect() {
    }

    public void setMultiChannelNet(boolean multiChannel) {
    }

    public void setOnConnectListener(OnConnectServerListener listener) {
        connectListener = listener;
    }

    /** Nothing is ever received. */
    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
    }

    public void updateCapability(String capability) {
    }

    public void sendSingleMsg(int type, String msg, String targetId, int state) {
    }

    /** The message is not sent, which the callback is told. */
    public void sendSingleMsg(int type, String msg, String targetId, String itemKey, SendCallback callback) {
        if (callback != null) {
            callback.onSendResult(false);
        }
    }
}
