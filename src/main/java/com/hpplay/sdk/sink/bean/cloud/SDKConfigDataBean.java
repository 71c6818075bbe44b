/*
 * Parses a JSON config response into a status code and an optional DataEntity of settings, read
 * with the org.json opt accessors. parseJson never throws: any exception, such as on malformed
 * text, is logged and the bean filled so far is returned. Callers must therefore handle a null
 * data field and the zero or empty values that opt accessors give for missing keys.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class SDKConfigDataBean {
    private static final String TAG = "SDKConfigDataBean";

    public int status;
    public DataEntity data;

    /**
     * These flag values are Strings, so any comparison with them has to use equals rather than ==.
     */
    public static final String SHOW_FAVORITE_WINDOW = "1";
    public static final String ALLOW_SDK_DATA_CALL_BACK = "1";
    public static final String NOT_ALLOW_UPLOAD_LOG = "-1";

    public static SDKConfigDataBean parseJson(String jsonstr) {
        SinkLog.i(TAG, "parseJson");
        SDKConfigDataBean bean = new SDKConfigDataBean();
        try {
            // Malformed text throws here, and the catch then returns a bean with status 0 and data
            // null.
            JSONObject jsonObject = new JSONObject(jsonstr);
            bean.status = jsonObject.optInt("status");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            SinkLog.i(TAG, "parseJson,parse config start");
            // data stays null when the key is missing or is not a JSON object, so a non-null data
            // only means the block was present.
            if (dataObject != null) {
                bean.data = new DataEntity();
                // optInt returns 0 for an absent key and overrides the field default of 5, so a
                // data block without slimit gives slimit 0; optString gives an empty string for
                // absent keys.
                bean.data.slimit = dataObject.optInt("slimit");
                bean.data.jdpack = dataObject.optString("jdpack");
                bean.data.cyclean = dataObject.optInt("cyclean");
                bean.data.H5_URL = dataObject.optString("H5_URL");
                bean.data.Switch_BZAndTCL = dataObject.optInt("Switch_BZAndTCL");
                bean.data.Bili_Config = dataObject.optString("Bili_Config");
                bean.data.notuploadlog_channel = dataObject.optString("notuploadlog_channel");
                bean.data.dlnasearch_config = dataObject.optInt("dlnasearch_config");
                bean.data.SDKData_CallbackAPP = dataObject.optString("SDKData_CallbackAPP");
                bean.data.Switch_Collect_Popup = dataObject.optString("Switch_Collect_Popup");
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return bean;
    }


    public static class DataEntity {
        /**
         * Parsing always overwrites this default, so 5 only holds for a DataEntity built outside
         * parseJson.
         */
        public int slimit = 5;
        public String jdpack;
        public int cyclean;

        public String H5_URL;

        public int Switch_BZAndTCL;
        public String Bili_Config;

        public String notuploadlog_channel;

        public int dlnasearch_config;

        public String SDKData_CallbackAPP;

        public String Switch_Collect_Popup;
    }
}
