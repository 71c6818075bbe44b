package com.ralsadex.allcast.sdk.confuse;

import com.ralsadex.allcast.sdk.business.ConfigOptions;

import java.util.HashMap;

/**
 * The option maps of the current ConfigOptions (AirPlay, DLNA and TCast keys) as one map.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile HashMap<String, String> configMap;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setOptions(ConfigOptions options) {
        HashMap<String, String> map = new HashMap<>();
        if (options.airPlayOptions != null) map.putAll(options.airPlayOptions);
        if (options.DLNAOptions != null) map.putAll(options.DLNAOptions);
        if (options.tCastOptions != null) map.putAll(options.tCastOptions);
        configMap = map;
    }

    public HashMap<String, String> getConfigMap() {
        return configMap;
    }
}
