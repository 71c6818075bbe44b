package com.hpplay.sdk.sink.feature;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONArray;
import org.json.JSONObject;

/** How the PIN code label looks and when it shows; kept in DeviceStore as JSON. */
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

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bgColor", bgColor).put("contentTextColor", contentTextColor)
                    .put("contentTextSize", contentTextSize).put("isShow", isShow)
                    .put("pinCodePosition", pinCodePosition).put("pinCodeShowTime", pinCodeShowTime)
                    .put("showType", showType).put("titleTextColor", titleTextColor)
                    .put("titleTextSize", titleTextSize);
            if (point != null) {
                JSONArray array = new JSONArray();
                for (int p : point) {
                    array.put(p);
                }
                json.put("point", array);
            }
        } catch (Exception e) {
            SinkLog.w("PinCodeSetting", e);
        }
        return json;
    }

    /** The setting written by toJson, or null when the text is no such JSON. */
    public static PinCodeSetting formJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            PinCodeSetting s = new PinCodeSetting();
            s.bgColor = json.optInt("bgColor");
            s.contentTextColor = json.optInt("contentTextColor");
            s.contentTextSize = json.optInt("contentTextSize");
            s.isShow = json.optBoolean("isShow");
            s.pinCodePosition = json.optInt("pinCodePosition");
            s.pinCodeShowTime = json.optLong("pinCodeShowTime");
            s.showType = json.optInt("showType");
            s.titleTextColor = json.optInt("titleTextColor");
            s.titleTextSize = json.optInt("titleTextSize");
            JSONArray array = json.optJSONArray("point");
            if (array != null) {
                s.point = new int[array.length()];
                for (int i = 0; i < s.point.length; i++) {
                    s.point[i] = array.optInt(i);
                }
            }
            return s;
        } catch (Exception e) {
            SinkLog.w("PinCodeSetting", "formJson " + e);
            return null;
        }
    }
}
