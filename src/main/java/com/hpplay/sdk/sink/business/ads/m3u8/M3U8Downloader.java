package com.hpplay.sdk.sink.business.ads.m3u8;

import com.hpplay.common.asyncmanager.AsyncManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Writes a joined playlist into a local file (off the main thread), for the player to open. */
public class M3U8Downloader {
    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void save(String playlist, File file) {
        AsyncManager.getInstance().exeCallable(() -> {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(playlist.getBytes(StandardCharsets.UTF_8));
            }
            return file.getAbsolutePath();
        }, result -> {
            if (listener != null) {
                listener.onSaved(result instanceof String ? (String) result : null);
            }
        });
    }
}
