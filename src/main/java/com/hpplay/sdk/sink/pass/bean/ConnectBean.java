/*
 * Describes this receiver to a connecting peer at manifest version 7. The constructor copies the
 * SDK version, model, manufacturer and app id from PassConfig and the Session singleton, then
 * derives capability flags, and toJson serializes every public field with JsonBeanConverter.
 * Values are read once at construction, so later changes in Session do not reach an existing bean.
 */
package com.hpplay.sdk.sink.pass.bean;

import android.os.Build;

import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.pass.PassConfig;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.OrientationUtils;

import org.json.JSONObject;

public class ConnectBean extends BaseBean {
    public String sm;
    public String model;
    public String mf;
    public String appID;
    public int mirror;
    public int plat = 100;
    public int deviceType;
    public int serviceType;
    public int meeting;
    public int mirrorReconnect = 1;
    public String tid;
    public int fm;
    public int fms;
    //is favorite supported
    public int favoriteDev;
    //is history devices supported
    public int historyDev;

    public ConnectBean() {
        manifestVer = 7;
        sm = PassConfig.sdkVersion;
        model = Session.getInstance().getModel();
        mf = Session.getInstance().getManufacturer();
        appID = Session.getInstance().mAppId;
        // mirror starts at 0 and drops to -1 when the API level is below 16 or OrientationUtils
        // reports no mirror support; the nested check keeps the OrientationUtils call off older
        // API levels.
        mirror = 0;
        if (Build.VERSION.SDK_INT < 16) {
            mirror = -1;
        } else {
            if (!OrientationUtils.isSupportMirror()) {
                mirror = -1;
            }
        }
        deviceType = DeviceStore.getDeviceType();
        serviceType = AdapterHelper.getServiceType();
        meeting = 0;
        // The booleans become 1 or 0 because these fields are ints.
        favoriteDev = Feature.isSupportFavoriteDevice() ? 1 : 0;
        historyDev = Feature.isSupportHistoryDevice() ? 1 : 0;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
