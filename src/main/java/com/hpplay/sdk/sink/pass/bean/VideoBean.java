package com.hpplay.sdk.sink.pass.bean;

public class VideoBean {
    public String cover;
}
