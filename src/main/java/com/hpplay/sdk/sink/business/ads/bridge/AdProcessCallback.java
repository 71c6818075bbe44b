package com.hpplay.sdk.sink.business.ads.bridge;

public interface AdProcessCallback {
}
