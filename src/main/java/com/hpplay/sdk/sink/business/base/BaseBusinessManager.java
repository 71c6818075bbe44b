package com.hpplay.sdk.sink.business.base;

/** Base of the business managers; it keeps no state of its own, so release frees nothing. */
public class BaseBusinessManager {
    public static void release() {
    }
}
