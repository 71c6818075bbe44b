package com.hpplay.sdk.sink.api;

public class UploadLogBean {
    public String errorCode;
    public String errorId;
    public String euqid;
    public boolean isDrive;
    public Object uploadLogCallback;
    public UploadLogBean() {
    }
}
