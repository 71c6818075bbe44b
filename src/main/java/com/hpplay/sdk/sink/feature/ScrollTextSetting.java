package com.hpplay.sdk.sink.feature;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

/** A scrolling text over the player (option 111); kept in DeviceStore as JSON. */
public class ScrollTextSetting {
    public int bgColor;
    public String contentText;
    public int rollingSpeed;
    public int showPosition;
    public long showTime;
    public int showType;
    public int textColor;
    public int textSize;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bgColor", bgColor).put("contentText", contentText).put("rollingSpeed", rollingSpeed)
                    .put("showPosition", showPosition).put("showTime", showTime).put("showType", showType)
                    .put("textColor", textColor).put("textSize", textSize);
        } catch (Exception e) {
            SinkLog.w("ScrollTextSetting", e);
        }
        return json;
    }
}
