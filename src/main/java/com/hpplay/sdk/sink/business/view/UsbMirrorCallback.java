package com.hpplay.sdk.sink.business.view;

public class UsbMirrorCallback {
    public UsbMirrorCallback() {
    }
}
