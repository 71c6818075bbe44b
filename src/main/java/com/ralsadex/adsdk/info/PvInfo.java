/*
 * Carries three public string fields for a PV data entry. toString renders them as a JSON object
 * under the keys doman, code and urlmd5, and silently ignores any JSONException, returning
 * whatever was added before it.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:PV的data字段
 */
public class PvInfo implements Serializable{
    public String doman="";//平台部的域名
    public String code="";//0代表触发pv，1代表终端首次收获，2代表终端看完
    public String urlmd5="";//运营给的md5
    @Override
    public String toString() {
        JSONObject json=new JSONObject();
        try {
            json.put("doman",doman);
            json.put("code",code);
            json.put("urlmd5",urlmd5);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
