package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.cloud.PublicCastListener;

public class PublicCastCallback implements PublicCastListener {
    public PublicCastCallback(ServerBusiness p0) {
    }
}
