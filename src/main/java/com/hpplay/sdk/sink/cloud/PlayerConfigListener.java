package com.hpplay.sdk.sink.cloud;

public interface PlayerConfigListener {
    Object onResult(Object p0);
}
