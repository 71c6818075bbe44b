package com.hpplay.sdk.sink.pass.bean;

public class MirrorFullBean {
    public int mirror;
}
