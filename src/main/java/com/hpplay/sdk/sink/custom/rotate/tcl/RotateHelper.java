package com.hpplay.sdk.sink.custom.rotate.tcl;

public class RotateHelper {
    public RotateHelper() {
    }
    public Object rotate(long p0, float p1) {
        return null;
    }
}
