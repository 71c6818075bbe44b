package com.hpplay.sdk.sink.api;

public interface IPreemptListener {
    Object onPreemptDeviceName();
    Object onRejectConnect(PreemptInfo info);
    Object onStopPlayer(String p0);
}
