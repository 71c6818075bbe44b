package com.hpplay.sdk.sink.util;

public class UploadLogCallback {
    public UploadLogCallback() {
    }
}
