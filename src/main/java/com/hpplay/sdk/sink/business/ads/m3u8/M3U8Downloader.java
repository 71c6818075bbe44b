package com.hpplay.sdk.sink.business.ads.m3u8;

public class M3U8Downloader {
    public M3U8Downloader() {
    }
}
