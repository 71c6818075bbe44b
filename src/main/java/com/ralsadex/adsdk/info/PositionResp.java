package com.ralsadex.adsdk.info;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * The ad server's answer to an ad-position request: code, msg and the positions in data.
 */
public class PositionResp {
    public int code;
    public String msg;
    public List<Map<String, Object>> data;

    public static PositionResp parse(String json) {
        try {
            return new Gson().fromJson(json, PositionResp.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
