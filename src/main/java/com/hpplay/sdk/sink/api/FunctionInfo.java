package com.hpplay.sdk.sink.api;

public class FunctionInfo {
    public Object functionId;
    public Object functionName;
    public Object isavailable;
    public Object notice;
    public FunctionInfo() {
    }
}
