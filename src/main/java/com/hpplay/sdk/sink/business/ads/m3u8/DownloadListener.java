package com.hpplay.sdk.sink.business.ads.m3u8;

/** Gets the local file the joined playlist was written to, or null when it could not be. */
public interface DownloadListener {
    void onSaved(String path);
}
