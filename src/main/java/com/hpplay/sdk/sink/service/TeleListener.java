package com.hpplay.sdk.sink.service;

public class TeleListener {
    public TeleListener(ServerTaskManager p0) {
    }
}
