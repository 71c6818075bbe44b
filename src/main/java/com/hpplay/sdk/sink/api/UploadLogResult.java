package com.hpplay.sdk.sink.api;

public class UploadLogResult {
    public String code;
    public UploadLogResult() {
    }
}
