package com.ralsadex.multiscreeninteractiontv.UI.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Makes the ExoPlayer media source of a cast URL: HLS for m3u8, progressive for the rest.
 */
public class ExoMediaSourceHelper {
    private static ExoMediaSourceHelper instance;
    private final DataSource.Factory dataSourceFactory;

    private ExoMediaSourceHelper(Context context) {
        dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext());
    }

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExoMediaSourceHelper(context);
        }
        return instance;
    }

    public MediaSource getMediaSource(String url) {
        MediaItem item = MediaItem.fromUri(Uri.parse(url));
        if ("m3u8".equals(parseSuffix(url))) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
    }

    /** The lower-case file extension of the URL's path, "" when it has none. */
    public static String parseSuffix(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }
}
