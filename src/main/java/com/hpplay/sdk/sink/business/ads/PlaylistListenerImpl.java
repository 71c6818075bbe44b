package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.m3u8.PlaylistListener;

public class PlaylistListenerImpl implements PlaylistListener {
    public PlaylistListenerImpl() {
    }
}
