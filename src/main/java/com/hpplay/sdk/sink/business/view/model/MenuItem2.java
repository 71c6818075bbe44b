package com.hpplay.sdk.sink.business.view.model;

public class MenuItem2 {
    public Object icon;
    public int id;
    public Object optionKeys;
    public Object options;
    public Object remark;
    public Object title;
    public Object urls;
    public MenuItem2() {
    }
}
