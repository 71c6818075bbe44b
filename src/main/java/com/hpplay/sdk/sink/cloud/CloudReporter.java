package com.hpplay.sdk.sink.cloud;

import android.content.Context;

import com.hpplay.sdk.sink.api.RedirectBean;
import com.hpplay.sdk.sink.bean.cloud.BusinessDataBean;
import com.hpplay.sdk.sink.common.datareport.ReportBean;
import com.hpplay.sdk.sink.common.datareport.WrSinkDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends the SDK's cast, connection, ad and server events to the data report server (through
 * WrSinkDataReport), while reporting is on: from start() until stopReport(), and while the cloud's
 * wr switch allows it.
 */
public class CloudReporter {
    private static final String TAG = "CloudReporter";
    private static CloudReporter sInstance;
    private static Context sContext;
    private final Map<String, String> connectSids = new HashMap<>();
    private volatile boolean started;
    private volatile boolean switchOn = true;

    public static synchronized CloudReporter getInstance() {
        if (sInstance == null) {
            sInstance = new CloudReporter();
        }
        return sInstance;
    }

    public static void init(Context context) {
        sContext = context;
    }

    /** Reads the cloud's report switch. */
    public void prepare() {
        updateReportSwitch();
    }

    public void start() {
        started = true;
    }

    public void stopReport() {
        started = false;
    }

    public void updateReportSwitch() {
        switchOn = CloudConfig.getInstance().isDataReportEnabled();
    }

    public void onServerStart() {
        updateReportSwitch();
        send(event("server_start", null));
    }

    public void reportStatus() {
        send(event("status", null));
    }

    /** The session id of a connection type; the same type keeps its id until it reconnects. */
    public synchronized String getConnectSid(String ct) {
        String sid = connectSids.get(ct);
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            connectSids.put(ct, sid);
        }
        return sid;
    }

    public void report(BusinessDataBean bean) {
        Map<String, String> map = event(bean.st, null);
        map.put("sn", bean.sn);
        map.put("status", bean.status);
        map.put("ec", bean.errorcode);
        map.put("du", bean.duration);
        send(map);
    }

    /** A connection session ended (or was confirmed). */
    public void report(String sid, boolean success) {
        Map<String, String> map = event("connect_end", null);
        map.put("sid", sid);
        map.put("sta", success ? "1" : "0");
        send(map);
    }

    public void reportConnect(boolean success, String sourceUid, String errorCode) {
        synchronized (this) {
            connectSids.remove("im");
        }
        Map<String, String> map = event("connect", null);
        map.put("suid", sourceUid);
        map.put("sid", getConnectSid("im"));
        map.put("sta", success ? "1" : "0");
        map.put("et", errorCode);
        send(map);
    }

    public void reportSuccess(OutParameters playInfo, String msg) {
        Map<String, String> map = event("cast_success", playInfo);
        map.put("msg", msg);
        send(map);
    }

    public void reportFailed(OutParameters playInfo, String errorCode, String errorMsg, String extra) {
        Map<String, String> map = event("cast_failed", playInfo);
        map.put("et", errorCode);
        map.put("msg", errorMsg);
        map.put("ext", extra);
        send(map);
    }

    public void reportEnd(OutParameters playInfo, long duration, long playDuration, int stopReason,
                          int stopDetail, int width, int height, int fps) {
        Map<String, String> map = event("cast_end", playInfo);
        map.put("du", duration + "");
        map.put("pdu", playDuration + "");
        map.put("sr", stopReason + "");
        map.put("sd", stopDetail + "");
        map.put("w", width + "");
        map.put("h", height + "");
        map.put("fps", fps + "");
        send(map);
    }

    /** A cast's redirection to another app, by type ("7": this receiver does not redirect). */
    public void reportRedirect(String type, RedirectBean bean) {
        Map<String, String> map = event("redirect", null);
        map.put("type", type);
        map.put("s", String.valueOf(bean.sessionKey));
        map.put("uri", bean.key);
        map.put("url", bean.url);
        send(map);
    }

    public void reportADLoad(OutParameters playInfo, String adId, String position, String materialId,
                             String planId, String requestId) {
        send(ad("ad_load", playInfo, adId, position, materialId, planId, requestId, null));
    }

    public void reportADEnd(OutParameters playInfo, String adId, String position, String materialId,
                            String planId, int duration, String requestId, String extra) {
        Map<String, String> map = ad("ad_end", playInfo, adId, position, materialId, planId, requestId, extra);
        map.put("du", duration + "");
        send(map);
    }

    public void reportMainADResult(OutParameters playInfo, String adId, String position, String materialId,
                                   String planId, boolean success, String errorCode, String requestId,
                                   String videoUrl, String extra) {
        Map<String, String> map = ad("ad_main", playInfo, adId, position, materialId, planId, requestId, extra);
        map.put("sta", success ? "1" : "0");
        map.put("et", errorCode);
        map.put("vurl", videoUrl);
        send(map);
    }

    public void reportSubADResult(OutParameters playInfo, String adId, String position, String materialId,
                                  String planId, boolean success, String errorCode, String requestId,
                                  String extra) {
        Map<String, String> map = ad("ad_sub", playInfo, adId, position, materialId, planId, requestId, extra);
        map.put("sta", success ? "1" : "0");
        map.put("et", errorCode);
        send(map);
    }

    private Map<String, String> ad(String type, OutParameters playInfo, String adId, String position,
                                   String materialId, String planId, String requestId, String extra) {
        Map<String, String> map = event(type, playInfo);
        map.put("adid", adId);
        map.put("pos", position);
        map.put("mid", materialId);
        map.put("pid", planId);
        map.put("rid", requestId);
        map.put("ext", extra);
        return map;
    }

    private Map<String, String> event(String type, OutParameters playInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("st", type);
        if (playInfo != null) {
            map.put("s", playInfo.sessionID);
            map.put("uri", playInfo.urlID);
            map.put("ct", playInfo.castType + "");
            map.put("suid", playInfo.sourceUid);
        }
        return map;
    }

    private void send(Map<String, String> map) {
        // The report queue keeps failed reports in the application's preferences.
        if (!started || !switchOn || sContext == null || Utils.getApplication() == null) {
            SinkLog.debug(TAG, "report off " + map.get("st"));
            return;
        }
        WrSinkDataReport.getInstance().addTask(new ReportBean(map));
    }
}
