package com.hpplay.sdk.sink.api;

/** Arguments of LelinkCast.initSDK: the app key and secret, native library path and data folder. */
public class InitBean {
    public String appKey;
    public String appSecret;
    public String soPath;
    public String sdcardDataDir;
}
