package com.ralsadex.tclnetplayerservice;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ralsadex.tclnetplayerservice.http.api.GetLaunchIdApi;
import com.ralsadex.tclnetplayerservice.http.api.GetReleaseLogApi;
import com.ralsadex.tclnetplayerservice.http.req.GetLaunchIdReq;
import com.ralsadex.tclnetplayerservice.http.req.GetReleaseLogReq;
import com.ralsadex.tclnetplayerservice.http.resp.GetReleaseLogResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Server requests of the TV side: the launcher id and the release log. Callbacks run on the main
 * thread.
 */
public class HttpRequest {
    private static final HttpRequest INSTANCE = new HttpRequest();

    public interface GetLaunchIDCallback {
        void getLaunchIdSuccess(String launchId);

        void getLaunchIdFailed();
    }

    public interface GetReleaseLogCallback {
        void getReleaseLogSuccess(GetReleaseLogResp resp);

        void getReleaseLogFailed();
    }

    public static HttpRequest getInstance() {
        return INSTANCE;
    }

    @SuppressLint("CheckResult")
    public void getLaunchId(GetLaunchIDCallback callback, String clientType, String deviceId, String mac,
                            String language, String dnum, String timezone, String appVersion,
                            String sysVersion, String zone, String videoProvider) {
        GetLaunchIdReq req = new GetLaunchIdReq();
        req.setClientType(clientType);
        req.setDeviceId(deviceId);
        req.setMac(mac);
        req.setLanguage(language);
        req.setDnum(dnum);
        req.setTimezone(timezone);
        req.setAppVersion(appVersion);
        req.setSysVersion(sysVersion);
        req.setZone(zone);
        req.setVideoProvider(videoProvider);
        new GetLaunchIdApi(req).build().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp != null && resp.getError_code() == 0 && !TextUtils.isEmpty(resp.getLauncher_id())) {
                callback.getLaunchIdSuccess(resp.getLauncher_id());
            } else {
                callback.getLaunchIdFailed();
            }
        }, e -> callback.getLaunchIdFailed());
    }

    @SuppressLint("CheckResult")
    public void getReleaseLog(GetReleaseLogReq req, GetReleaseLogCallback callback) {
        new GetReleaseLogApi(req).build().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp != null && "0".equals(resp.getErrcode())) {
                callback.getReleaseLogSuccess(resp);
            } else {
                callback.getReleaseLogFailed();
            }
        }, e -> callback.getReleaseLogFailed());
    }
}
