package com.ralsadex.tcast.utils;

import com.google.gson.JsonObject;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.biz.net.NetWork;
import com.ralsadex.tcast.common.config.AppConfig;

import io.reactivex.Observable;

/**
 * The parameters a tcast web page gets about the TV (paramsChange): its network and cast
 * capabilities as JSON; the type-3 (feedback) page also gets the device's client type and number.
 */
public class QrParamsUtils {
    private QrParamsUtils() {
    }

    public static Observable<String> buildParams(NetWork net) {
        return Observable.fromCallable(() -> base(net).toString());
    }

    public static Observable<String> buildType3Params(NetWork net) {
        return Observable.fromCallable(() -> {
            JsonObject json = base(net);
            json.addProperty("clientType", AppConfig.getClientType(AppContextHolder.getContext()));
            json.addProperty("dnum", AppConfig.getDnum(AppContextHolder.getContext()));
            return json.toString();
        });
    }

    private static JsonObject base(NetWork net) {
        JsonObject json = new JsonObject();
        json.addProperty("ip", net.getIp());
        json.addProperty("ssid", net.getName());
        json.addProperty("mac", net.getMac());
        json.addProperty("deviceName", net.getDeviceName());
        json.addProperty("functionCode", net.getFunctionCode());
        json.addProperty("protocalVersion", net.getProtocalVersion());
        json.addProperty("deviceId", AppConfig.getDeviceId());
        json.addProperty("qrtype", net.getQrtype());
        return json;
    }
}
