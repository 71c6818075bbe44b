package com.hpplay.sdk.sink.feature;

import org.json.JSONObject;

public class ScrollTextSetting {
    public int bgColor;
    public Object contentText;
    public Object rollingSpeed;
    public Object showPosition;
    public Object showTime;
    public int showType;
    public Object textColor;
    public Object textSize;
    public ScrollTextSetting() {
    }
    public JSONObject toJson() {
        return null;
    }
}
