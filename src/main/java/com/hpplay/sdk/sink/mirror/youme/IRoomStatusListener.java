package com.hpplay.sdk.sink.mirror.youme;

public interface IRoomStatusListener {
}
