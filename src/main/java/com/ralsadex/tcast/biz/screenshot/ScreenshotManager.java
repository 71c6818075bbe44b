package com.ralsadex.tcast.biz.screenshot;

import com.ralsadex.component.middleware.manager.QrCodeDisplay;
import com.ralsadex.tcast.AppContextHolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screenshots taken for phones: the request under way (pending until marked done), and the
 * picture of each session, which phones fetch through the QR code on screen.
 */
public class ScreenshotManager {
    private static final ScreenshotManager INSTANCE = new ScreenshotManager();
    private final Map<Long, String> paths = new LinkedHashMap<>();
    private Runnable pendingRequest;

    public static ScreenshotManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPending() {
        return pendingRequest != null;
    }

    /** Sets the request under way and runs it; null drops the one under way. */
    public void setPendingRequest(Runnable request) {
        synchronized (this) {
            pendingRequest = request;
        }
        if (request != null) {
            request.run();
        }
    }

    public synchronized void putPath(long sessionId, String path) {
        paths.put(sessionId, path);
    }

    /** A picture taken elsewhere (the broadcast's path): kept for the session and shown at once. */
    public void savePath(long sessionId, String path) {
        putPath(sessionId, path);
        markDone(sessionId);
        displayPending();
    }

    public synchronized void markDone(long sessionId) {
        pendingRequest = null;
    }

    /** Shows the QR code while a screenshot is under way or waits to be fetched. */
    public void displayPending() {
        synchronized (this) {
            if (pendingRequest == null && paths.isEmpty()) {
                return;
            }
        }
        QrCodeDisplay.show(AppContextHolder.getContext());
    }

    public synchronized void clearAll() {
        pendingRequest = null;
        paths.clear();
    }
}
