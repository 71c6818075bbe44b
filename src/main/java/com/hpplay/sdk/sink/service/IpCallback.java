package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.api.IServerListener;

public interface IpCallback extends IServerListener {
    default Object onIpReady(String p0) {
        return null;
    }
    Object onStartFailed(int p0, int p1, String p2);
}
