package com.hpplay.sdk.sink.util;

public interface DelayedCastCallback {
}
