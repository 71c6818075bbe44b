package com.hpplay.sdk.sink.reversecontrol;

public class SendCallback {
    public SendCallback() {
    }
}
