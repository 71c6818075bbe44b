package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.hpplay.common.ad.ADInputBean;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerBusiness;

public class CastUtils {
    public CastUtils() {
    }
    public static String getFeatureBinary() {
        // the features this receiver offers, one bit each; all on but the two reserved ones
        return "11011111";
    }
    public static boolean isPinCodeEnabled() {
        return false;
    }
    public static String createUrlId(Context p0) {
        return null;
    }
    public static ServerInfo getServerInfo(Context p0) {
        // the name the server was asked to publish, and where it is reached
        ServerInfo info = new ServerInfo();
        info.deviceName = com.hpplay.sdk.sink.store.DeviceStore.getDeviceName();
        info.ip = com.hpplay.sdk.sink.store.Session.getInstance().getIPAddress(p0);
        info.port = com.hpplay.sdk.sink.store.Session.getInstance().serverPort;
        info.remotePort = com.hpplay.sdk.sink.store.DeviceStore.getRemotePort();
        return info;
    }
    public static Object onCastActivityStarted(OutParameters p0) {
        return null;
    }
    public static Object onCastStop(OutParameters p0) {
        return null;
    }
    public static Object onPlayerStopped(OutParameters p0) {
        return null;
    }
    public static Object onServerStart(Context p0) {
        return null;
    }
    public static Object recordPlayInfo(OutParameters p0) {
        return null;
    }
    public static Object refreshDirectionQRCode(Context p0) {
        return null;
    }
    public static Object refreshMiniProgramQRCode(Context p0) {
        return null;
    }
    public static Object refreshQRCode(Context p0) {
        return null;
    }
    public static Object releaseSession(OutParameters p0) {
        return null;
    }
    public static ADInputBean toADInputBean(AdConfig p0) {
        return null;
    }
    public static PlayInfo toPlayInfo(OutParameters p0) {
        if (p0 == null) {
            return null;
        }
        PlayInfo info = new PlayInfo();
        info.key = p0.getKey();
        info.url = p0.getPlayUrl();
        info.mediaTitle = p0.mediaTitle;
        info.protocol = p0.protocol;
        return info;
    }
    public static ClientInfo toUserInfo(NetCastUserBean p0) {
        return null;
    }
    public static Object bindServerBusiness(Context p0, ServerBusiness p1) {
        return null;
    }
    public static View createRejectView(Activity p0, String p1) {
        return null;
    }
    public static CastInfo getCastInfo(OutParameters p0, int p1) {
        CastInfo info = new CastInfo();
        info.infoType = p1;
        if (p0 == null) {
            return info;
        }
        info.key = p0.getKey();
        info.castType = p0.castType;
        info.mimeType = p0.mimeType;
        info.url = p0.getPlayUrl();
        info.mediaTitle = p0.mediaTitle;
        info.handleInside = p0.handleInside;
        return info;
    }
    public static Object removeCast(Object p0, OutParameters p1) {
        return null;
    }
    public static Object removeFromSessions(Object p0, OutParameters p1) {
        return null;
    }
    public static ClientInfo createClientInfo(OutParameters p0, String p1, String p2) {
        ClientInfo info = new ClientInfo();
        info.clientID = p1;
        info.name = p2;
        if (p0 != null) {
            info.ip = p0.sourceIp;
            info.protocol = p0.protocol;
        }
        return info;
    }
}
