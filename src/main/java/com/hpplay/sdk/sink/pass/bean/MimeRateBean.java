package com.hpplay.sdk.sink.pass.bean;

public class MimeRateBean {
    public int error;
}
