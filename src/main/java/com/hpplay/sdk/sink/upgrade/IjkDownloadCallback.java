package com.hpplay.sdk.sink.upgrade;

public class IjkDownloadCallback {
    public IjkDownloadCallback() {
    }
}
