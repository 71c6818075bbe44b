package com.hpplay.sdk.sink.feature;

public class CustomSetting {
    public String redirectUrl;
    public CustomSetting() {
    }
}
