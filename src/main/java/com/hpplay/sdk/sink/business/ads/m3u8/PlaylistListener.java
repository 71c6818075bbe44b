package com.hpplay.sdk.sink.business.ads.m3u8;

public interface PlaylistListener {
}
