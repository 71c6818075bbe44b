package com.hpplay.sdk.sink.api;

public class UploadLogBean {
    public String errorCode;
    public String errorId;
    public String euqid;
    public Object isDrive;
    public Object uploadLogCallback;
    public UploadLogBean() {
    }
}
