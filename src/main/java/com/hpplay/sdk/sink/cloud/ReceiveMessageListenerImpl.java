package com.hpplay.sdk.sink.cloud;

import com.hpplay.imsdk.OnReceiveMessageListener;

/** Hands each IM message to the public cast client's main-thread handler (what: its type). */
public class ReceiveMessageListenerImpl implements OnReceiveMessageListener {
    private final PublicCastClient client;

    public ReceiveMessageListenerImpl(PublicCastClient client) {
        this.client = client;
    }

    @Override
    public void onMsg(int type, String msg) {
        client.handler.obtainMessage(type, msg).sendToTarget();
    }
}
