package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.upgrade.IjkUpgrade;
import com.hpplay.sdk.sink.util.Utils;

/** Fetches the ffmpeg decoder of the IJK player when a player finds this device has none yet. */
public class DecoderDownloader {
    private static DecoderDownloader sInstance;

    public static synchronized DecoderDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new DecoderDownloader();
        }
        return sInstance;
    }

    public void download() {
        new IjkUpgrade(Utils.getApplication()).upgradeIfNeeded();
    }
}
