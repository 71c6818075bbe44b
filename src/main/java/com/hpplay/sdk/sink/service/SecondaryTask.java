package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.util.DelayedCastCallback;

public class SecondaryTask implements DelayedCastCallback {
    public SecondaryTask(ServerBusiness p0) {
    }
}
