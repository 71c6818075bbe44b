package com.hpplay.sdk.sink.cloud;

import android.os.Message;

/**
 * Runs the IM messages on the main thread by their type: a sender connecting, a pushed URL or
 * play list, pass data, and the stop-play heartbeat.
 */
public class PublicCastHandlerCallback implements android.os.Handler.Callback {
    private static final int PUSH_MSG = 0x020001FF;
    private static final int CONNECT_MSG = 0x020007FF;
    private static final int PASS_MSG = 0x020017FF;
    private static final int STOP_PLAY_MSG = 0x030000FF;
    private final PublicCastClient client;

    public PublicCastHandlerCallback(PublicCastClient client) {
        this.client = client;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String content = msg.obj instanceof String ? (String) msg.obj : null;
        switch (msg.what) {
            case CONNECT_MSG:
                client.processConnectMsg(content);
                return true;
            case PUSH_MSG:
                client.handlePushList(content);
                return true;
            case PASS_MSG:
                client.processPassMsg(content);
                return true;
            case STOP_PLAY_MSG:
                client.processStopPlayMsg(content);
                return true;
            default:
                return false;
        }
    }
}
