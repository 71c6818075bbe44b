/*
 * Builds a JSON message that lists devices, each with name, ip, status, extra and pinCode. The
 * outer toJson is written by hand so that manifestVer and a "data" array are emitted together,
 * while each item hands its own fields to JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceMultiMirrorDeviceBean extends BaseBean {
    private final String TAG = "ConferenceMultiMirrorDeviceBean";

    public List<ConferenceMultiMirrorDeviceItem> data;

    public ConferenceMultiMirrorDeviceBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manifestVer", manifestVer);
            JSONArray jsonArray = new JSONArray();
            // A null or empty list still yields an empty "data" array, so the key is present in
            // every object built without error.
            if (data != null && !data.isEmpty()) {
                for (ConferenceMultiMirrorDeviceItem item : data) {
                    jsonArray.put(item.toJson());
                }
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return jsonObject;
    }

    public static class ConferenceMultiMirrorDeviceItem {
        public String name;
        public String ip;
        public int status;
        public int extra;
        public String pinCode;

        public JSONObject toJson() {
            return JsonBeanConverter.toJson(this);
        }
    }
}
