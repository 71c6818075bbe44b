package com.hpplay.sdk.sink.feature;

public interface ICastLagCallback {
}
