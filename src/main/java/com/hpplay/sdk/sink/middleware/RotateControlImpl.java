package com.hpplay.sdk.sink.middleware;

import com.hpplay.sdk.sink.feature.IRotateControl;

public class RotateControlImpl implements IRotateControl {
    public RotateControlImpl() {
    }
}
