package com.hpplay.sdk.sink.feature;

/** The scale the turned or zoomed picture is shown at. */
public class RotationInfo {
    public double scaleX = 1;
    public double scaleY = 1;
}
