/*
 * Reports a decode delay type and level under a caller-chosen manifest version; both stay -1 when
 * only the version is given.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class MirrorDecodeDelayBean extends BaseBean {
    private static final String TAG = "MirrorDecodeDelayBean";

    public int type = -1;
    public int level = -1;

    public MirrorDecodeDelayBean(int manifestVer) {
        this.manifestVer = manifestVer;
    }

    public MirrorDecodeDelayBean(int manifestVer, int type, int level) {
        this(manifestVer);
        this.type = type;
        this.level = level;
    }

    /**
     * All three keys are written every time; an exception yields "" instead of JSON.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("manifestVer", manifestVer);
            json.put("type", type);
            json.put("level", level);
            return json.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }
}
