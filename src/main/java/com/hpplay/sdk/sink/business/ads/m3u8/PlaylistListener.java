package com.hpplay.sdk.sink.business.ads.m3u8;

/** Gets the playlist built of several ad videos (one HLS text), or null when it could not be built. */
public interface PlaylistListener {
    void onPlaylist(String playlist);
}
