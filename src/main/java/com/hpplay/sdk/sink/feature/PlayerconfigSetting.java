package com.hpplay.sdk.sink.feature;

public class PlayerconfigSetting {
    public PlayerconfigSetting() {
    }
}
