package com.hpplay.sdk.sink.pass.bean;

/**
 * Common part of the pass-through beans: the manifest version of the message format.
 */
public class BaseBean {
    public int manifestVer = 1;
}
