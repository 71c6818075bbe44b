package com.hpplay.sdk.sink.business.ads.m3u8;

/** One ad video's HLS playlist and the MD5 it is known by. */
public class PlaylistItem {
    public String url;
    public String md5;
}
