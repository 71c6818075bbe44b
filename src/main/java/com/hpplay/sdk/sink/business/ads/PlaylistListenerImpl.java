package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.m3u8.PlaylistListener;

import java.io.File;

/** The joined playlist is written to the creator's file; without one the first ad plays alone. */
public class PlaylistListenerImpl implements PlaylistListener {
    private final M3U8Creator creator;

    public PlaylistListenerImpl(M3U8Creator creator) {
        this.creator = creator;
    }

    @Override
    public void onPlaylist(String playlist) {
        if (playlist == null) {
            creator.deliver(creator.ads.get(0));
            return;
        }
        creator.downloader.save(playlist, new File(creator.context.getCacheDir(), "hpplay_ad/patch.m3u8"));
    }
}
