/*
 * Turns a JSON cast-authorization reply into a bean holding the numeric status and, when present,
 * a nested data entity. `parseJson` fills only `status` and `data`, leaving `requestId` and
 * `isAllowCast` at their defaults.
 */
package com.hpplay.sdk.sink.control.bean;

import com.hpplay.common.log.LeLog;

import org.json.JSONObject;

public class HpplayCastAuthResultBean {
    private static final String TAG = "HpplayCastAuthResultBean";
    public int status;
    public DataEntity data;
    public String requestId;
    public boolean isAllowCast;

    public static HpplayCastAuthResultBean parseJson(String content) {
        HpplayCastAuthResultBean result = new HpplayCastAuthResultBean();
        // Any parse failure is logged and the partly filled bean is still returned; for example,
        // malformed text yields status 0 and null data.
        try {
            JSONObject jSONObject = new JSONObject(content);
            result.status = jSONObject.optInt("status");
            JSONObject data = jSONObject.optJSONObject("data");
            if (data != null) {
                DataEntity dataEntity = new DataEntity();
                // The opt getters fall back to false, empty text and 0 for missing keys.
                dataEntity.allowcast = data.optBoolean("allowcast");
                dataEntity.reason = data.optString("reason");
                dataEntity.loop = data.optInt("loop");
                result.data = dataEntity;
            }

        } catch (Exception e) {
            LeLog.w(TAG, "parseJson,exception " + e);
        }
        return result;
    }


}
