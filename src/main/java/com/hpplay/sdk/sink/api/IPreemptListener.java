package com.hpplay.sdk.sink.api;

public interface IPreemptListener {
    Object onPreemptDeviceName();
    Object onRejectConnect(PreemptInfo p0);
    Object onStopPlayer(String p0);
}
