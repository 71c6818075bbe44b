package com.hpplay.sdk.sink.enterprise.bean;

/**
 * Pass message (type 23) telling a source which enterprise right this receiver grants it.
 */
public class EnterpriseRightBean {
    public int right;

    public EnterpriseRightBean(int right) {
        this.right = right;
    }
}
