package com.ralsadex.tcast.remote.server;

import android.content.Context;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import fi.iki.elonen.SimpleWebServer;

/**
 * The file server through which phones fetch the TV's files (screenshots, app icons, downloads):
 * it serves them at their absolute paths on a free port, which it publishes as IpMessageConst.HTTP_PORT.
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
            server = newFileServer(true);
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

    /**
     * A server of files at their absolute paths that refuses any path outside the folders whose
     * files the TV hands to phones: the app's files (screenshots, app icons) and the cast storage
     * (recent-app icons, screenshots). TCastHelper's server is one too, as both publish HTTP_PORT.
     */
    public static SimpleWebServer newFileServer(boolean quiet) {
        return new SimpleWebServer(null, 0, new File("/").getAbsoluteFile(), quiet) {
            @Override
            public Response serve(IHTTPSession session) {
                return isShared(session.getUri()) ? super.serve(session) : getForbiddenResponse("Not a shared file.");
            }
        };
    }

    private static boolean isShared(String uri) {
        try {
            String path = new File("/", uri).getCanonicalPath();
            for (File dir : new File[]{AppContextHolder.getContext().getFilesDir(), new File(FileUtils.getStoragePath())}) {
                if (path.startsWith(dir.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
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
