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
        return null;
    }
    public static boolean isPinCodeEnabled() {
        return false;
    }
    public static String createUrlId(Context p0) {
        return null;
    }
    public static ServerInfo getServerInfo(Context p0) {
        return null;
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
        return null;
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
        return null;
    }
    public static Object removeCast(Object p0, OutParameters p1) {
        return null;
    }
    public static Object removeFromSessions(Object p0, OutParameters p1) {
        return null;
    }
    public static ClientInfo createClientInfo(OutParameters p0, String p1, String p2) {
        return null;
    }
}
