package com.hpplay.sdk.sink.player;

public class AesBean {
    public Object iv;
    public Object key;
    public AesBean() {
    }
}
