package com.hpplay.sdk.sink.api;

public interface IMirrorTransportDelayListener {
    Object onMirrorTransportDelayCallback(byte[] bytes);
}
