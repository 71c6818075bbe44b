package com.hpplay.sdk.sink.business.ads.m3u8;

import java.util.List;

public class PlaylistBuilder {
    public PlaylistBuilder() {
    }
    public Object setItems(List<PlaylistItem> p0) {
        return null;
    }
    public Object setListener(PlaylistListener p0) {
        return null;
    }
}
