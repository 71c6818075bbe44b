/*
 * Event report bean with eid, et and euqid strings, converted to and from JSON by hand.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class DataReportBean extends BaseBean {
    private static final String TAG = "DataReportBean";
    public String eid;
    public String et;
    public String euqid;

    public DataReportBean() {
        manifestVer = 1;
    }

    /**
     * Returns null when mes is not valid JSON; absent keys become 0 for manifestVer and "" for the
     * strings, as optInt and optString default.
     */
    public static DataReportBean formJson(String mes) {
        try {
            JSONObject json = new JSONObject(mes);
            DataReportBean bean = new DataReportBean();
            bean.manifestVer = json.optInt("manifestVer");
            bean.eid = json.optString("eid");
            bean.et = json.optString("et");
            bean.euqid = json.optString("euqid");
            return bean;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return null;
    }

    /**
     * A null field is left out, since JSONObject.put with a null value removes the key; any
     * failure yields an empty string.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("manifestVer", manifestVer);
            json.put("eid", eid);
            json.put("et", et);
            json.put("euqid", euqid);
            return json.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }
}
