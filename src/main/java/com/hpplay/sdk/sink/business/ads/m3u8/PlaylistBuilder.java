package com.hpplay.sdk.sink.business.ads.m3u8;

import com.hpplay.common.asyncmanager.AsyncManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Joins the HLS playlists of several ad videos into one (off the main thread): their segments in
 * order, with absolute addresses and a discontinuity between two videos.
 */
public class PlaylistBuilder {
    private PlaylistListener listener;

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PlaylistItem> items) {
        AsyncManager.getInstance().exeCallable(() -> join(items), result -> {
            if (listener != null) {
                listener.onPlaylist(result instanceof String ? (String) result : null);
            }
        });
    }

    private static String join(List<PlaylistItem> items) throws Exception {
        StringBuilder out = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        int target = 0;
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            URL base = new URL(items.get(i).url);
            if (i > 0) {
                body.append("#EXT-X-DISCONTINUITY\n");
            }
            for (String line : fetch(base).split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    target = Math.max(target, Integer.parseInt(line.substring(22).trim()));
                } else if (line.startsWith("#EXTINF:")) {
                    body.append(line).append('\n');
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    body.append(new URL(base, line)).append('\n');
                }
            }
        }
        return out.append("#EXT-X-TARGETDURATION:").append(target).append('\n')
                .append(body).append("#EXT-X-ENDLIST\n").toString();
    }

    private static String fetch(URL url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(15000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
