package com.hpplay.sdk.sink.bean.cloud;

public class ModuleBean {
    public Object data;
    public ModuleBean() {
    }
}
