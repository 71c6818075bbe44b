package com.hpplay.sdk.sink.api;

public class FunctionInfo {
    public String functionId;
    public String functionName;
    public int isavailable;
    public String notice;
    public FunctionInfo() {
    }
}
