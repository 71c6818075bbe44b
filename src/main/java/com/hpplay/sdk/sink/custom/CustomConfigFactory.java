package com.hpplay.sdk.sink.custom;

import com.hpplay.sdk.sink.business.player.SeekConfig;

public class CustomConfigFactory {
    public CustomConfigFactory() {
    }
    public static SeekConfig createSeekConfig() {
        return null;
    }
    public static SeekConfig getSeekConfig() {
        return null;
    }
}
