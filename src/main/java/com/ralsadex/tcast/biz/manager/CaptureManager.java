package com.ralsadex.tcast.biz.manager;

import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.biz.screenshot.ScreenshotBuilder;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.utils.FileUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remote captures asked by the cloud remote control: start takes a screenshot for a phone, upload
 * sends the one taken for that phone (getUri), end drops them.
 */
public class CaptureManager {
    private static final String TAG = "CaptureManager";
    private static final CaptureManager INSTANCE = new CaptureManager();
    private final Map<String, String> captures = new ConcurrentHashMap<>();

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    /** Takes a screenshot for the phone with deviceId into the capture folder. */
    public void start(String deviceId) {
        if (deviceId == null) {
            return;
        }
        File file = new File(FileUtils.getCaptureDir(), "capture_" + Math.abs(deviceId.hashCode()) + ".jpg");
        new ScreenshotBuilder.Builder(AppContextHolder.getContext())
                .setMode(3)
                .setPath(file.getAbsolutePath())
                .setSilent(true)
                .setListener(bean -> {
                    AppLogger.debug(TAG, "capture for " + deviceId + ": " + bean.result);
                    if (bean.result == 0) {
                        captures.put(deviceId, bean.path);
                    }
                })
                .build().start(0);
    }

    public void end() {
        captures.clear();
    }

    /** The capture taken for deviceId, or null. */
    public String getUri(String deviceId) {
        return captures.get(deviceId);
    }
}
