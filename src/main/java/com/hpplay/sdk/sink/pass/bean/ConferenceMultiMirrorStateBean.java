/*
 * Same shape as the device list, but each item carries ip, status, extra and the isNear connection
 * mode; the outer object is assembled by hand while items go through JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceMultiMirrorStateBean extends BaseBean {
    private final String TAG = "ConferenceMultiMirrorStateBean";
    /**
     * Values for the item's isNear field.
     */
    public static final int CONNECTION_TYPE_REMOTE = 0;
    public static final int CONNECTION_TYPE_NEAR = 1;

    public List<ConferenceMultiMirrorStateItem> data;

    public ConferenceMultiMirrorStateBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manifestVer", manifestVer);
            JSONArray jsonArray = new JSONArray();
            // Null or empty data still produces an empty "data" array rather than leaving the key
            // out.
            if (data != null && !data.isEmpty()) {
                for (ConferenceMultiMirrorStateItem item : data) {
                    jsonArray.put(item.toJson());
                }
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            SinkLog.w(TAG, e);
        }
        return jsonObject;
    }

    public static class ConferenceMultiMirrorStateItem {
        public String ip;
        public int status;
        public int extra;
        /**
         * 连接方式，0：远程，1：近场
         */
        public int isNear;

        public JSONObject toJson() {
            return JsonBeanConverter.toJson(this);
        }
    }
}
