package com.hpplay.sdk.sink.api;

public class UploadLogBean {
    public Object errorCode;
    public Object isDrive;
    public Object uploadLogCallback;
    public UploadLogBean() {
    }
}
