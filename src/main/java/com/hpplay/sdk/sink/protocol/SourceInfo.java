package com.hpplay.sdk.sink.protocol;

public class SourceInfo {
    public String sourceIp;
    public String sourceUid;
    public SourceInfo() {
    }
}
