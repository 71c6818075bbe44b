package com.hpplay.sdk.sink.business.view;

public class DecoderDownloader {
    public DecoderDownloader() {
    }
    public Object download() {
        return null;
    }
    private static DecoderDownloader sInstance;
    public static synchronized DecoderDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new DecoderDownloader();
        }
        return sInstance;
    }
}
