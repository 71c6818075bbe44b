package com.ralsadex.tcast.remote.server;

import android.content.Context;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import fi.iki.elonen.SimpleWebServer;

/**
 * The file server through which phones fetch the TV's files (screenshots, app icons, downloads):
 * it serves the file system on a free port, which it publishes as IpMessageConst.HTTP_PORT.
 */
public class SocketServerManager {
    private static final String TAG = "SocketServerManager";
    private static final SocketServerManager INSTANCE = new SocketServerManager();
    private SimpleWebServer server;

    public interface StartCallback {
        void onStartSucceed();

        void onStartFailed();
    }

    public static SocketServerManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        start(new StartCallback() {
            @Override
            public void onStartSucceed() {
                AppLogger.info(TAG, "file server on port " + IpMessageConst.HTTP_PORT);
            }

            @Override
            public void onStartFailed() {
                AppLogger.warn(TAG, "file server failed to start");
            }
        });
    }

    public synchronized boolean isRunning() {
        return server != null && server.isAlive();
    }

    /** Starts the server unless it runs already; the callback hears which way it went. */
    public synchronized void start(StartCallback callback) {
        if (isRunning()) {
            callback.onStartSucceed();
            return;
        }
        try {
            server = new SimpleWebServer(null, 0, new File("/").getAbsoluteFile(), true);
            server.start();
            IpMessageConst.HTTP_PORT = server.getListeningPort();
            callback.onStartSucceed();
        } catch (IOException e) {
            server = null;
            AppLogger.warn(TAG, "start: " + e);
            callback.onStartFailed();
        }
    }

    /** Stops the server; the next file request starts it again on the current address. */
    public synchronized void close() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The URL with each path segment after the host encoded. */
    public String encodeUrl(String url) {
        String[] parts = url.split("/");
        if (parts.length < 3) {
            return url;
        }
        StringBuilder sb = new StringBuilder(parts[0]).append("//").append(parts[2]);
        try {
            for (int i = 3; i < parts.length; i++) {
                sb.append('/').append(URLEncoder.encode(parts[i], "utf-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            return url;
        }
        return sb.toString();
    }
}
