package com.hpplay.sdk.sink.reversecontrol;

/** Told by the IM library when a reverse-control message has been sent; lets the next one go. */
public class SendCallback {
    private final IMRcSendHandler handler;

    public SendCallback(IMRcSendHandler handler) {
        this.handler = handler;
    }

    public void onSendResult(boolean success) {
        handler.releaseLock();
    }
}
