package com.hpplay.sdk.sink.feature;

public class RotationInfo {
    public RotationInfo() {
    }
}
