package com.hpplay.sdk.sink.enterprise.bean;

public class EnterpriseRightBean {
    public EnterpriseRightBean(int p0) {
    }
}
