package com.hpplay.sdk.sink.cloud;

/**
 * The cloud's DLNA settings: the DLNA type (the cloud's dlna switch) and a licensed description
 * path, which only the cloud can give (none in this build).
 */
public class CloudDlnaManager {
    private static CloudDlnaManager sInstance;
    private String desPath;

    public static synchronized CloudDlnaManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudDlnaManager();
        }
        return sInstance;
    }

    public int getDlnaType() {
        return CloudConfig.getInstance().isDlnaEnabled() ? 1 : 0;
    }

    public boolean isDesPathEnabled() {
        return desPath != null && !desPath.isEmpty();
    }

    public String getDesPath() {
        return desPath;
    }
}
