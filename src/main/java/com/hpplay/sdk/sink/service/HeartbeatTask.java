package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.util.DelayedCastCallback;

public class HeartbeatTask implements DelayedCastCallback {
    public HeartbeatTask(ServerBusiness p0) {
    }
}
