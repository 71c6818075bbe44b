package com.hpplay.sdk.sink.feature;

import org.json.JSONObject;

public class PinCodeSetting {
    public int bgColor;
    public int contentTextColor;
    public int contentTextSize;
    public boolean isShow;
    public int pinCodePosition;
    public long pinCodeShowTime;
    public int[] point;
    public int showType;
    public int titleTextColor;
    public int titleTextSize;
    public PinCodeSetting() {
    }
    public JSONObject toJson() {
        return null;
    }
    public static PinCodeSetting formJson(String p0) {
        return null;
    }
}
