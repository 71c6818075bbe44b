package com.hpplay.sdk.sink.api;

public interface IMMsgCallback {
}
