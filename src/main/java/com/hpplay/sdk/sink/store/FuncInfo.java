package com.hpplay.sdk.sink.store;

public class FuncInfo {
    public Object context;
    public Object functionId;
    public Object functionName;
    public Object isavailable;
    public FuncInfo() {
    }
}
