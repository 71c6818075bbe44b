package com.hpplay.sdk.sink.business.ads.m3u8;

public class PlaylistItem {
    public Object md5;
    public Object url;
    public PlaylistItem() {
    }
}
