package com.hpplay.sdk.sink.business.view.model;

public class OptionItem {
    public int id;
    public Object title;
    public OptionItem() {
    }
}
