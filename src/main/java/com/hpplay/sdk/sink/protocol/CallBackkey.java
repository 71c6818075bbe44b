package com.hpplay.sdk.sink.protocol;

public class CallBackkey {
    public static int ZB_RequestResult_SUCCESS;
    public CallBackkey() {
    }
}
