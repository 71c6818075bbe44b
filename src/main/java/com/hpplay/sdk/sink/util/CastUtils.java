package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.hpplay.common.ad.ADInputBean;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.service.ServerBusiness;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.util.Map;
import java.util.UUID;

public class CastUtils {
    private static final String TAG = "CastUtils";
    public static String getFeatureBinary() {
        // the features this receiver offers, one bit each; all on but the two reserved ones
        return "11011111";
    }
    /** A PIN code guards casting when its mode is set (1 or above). */
    public static boolean isPinCodeEnabled() {
        return DeviceStore.getPinCodeMode() > 0;
    }

    /** A cast item ID for a sender that gave none. */
    public static String createUrlId(Context context) {
        return UUID.randomUUID().toString();
    }

    /** This TV as its cast server is published: name, alias, address and ports. */
    public static ServerInfo getServerInfo(Context context) {
        ServerInfo info = new ServerInfo();
        info.deviceName = DeviceStore.getDeviceName();
        info.aliasName = DeviceStore.getDlnaName();
        info.ip = Session.getInstance().getIPAddress(context);
        info.port = Session.getInstance().serverPort;
        info.remotePort = DeviceStore.getTeleControlPort();
        return info;
    }

    /** The cast whose screen was opened last; the bridge's stop compares with it. */
    public static void onCastActivityStarted(OutParameters out) {
        BridgeContext.getInstance().latestParameters = out;
    }

    public static void onCastStop(OutParameters out) {
        removeCast(BridgeContext.getInstance().castSessions, out);
    }

    public static void onPlayerStopped(OutParameters out) {
        removeCast(BridgeContext.getInstance().castSessions, out);
    }

    /** The cast QR code names the server's address, so it is made anew when the server starts. */
    public static void onServerStart(Context context) {
        refreshQRCode(context);
    }

    /** The item the player screen plays, until its cast stops. */
    public static void recordPlayInfo(OutParameters out) {
        if (out != null && !TextUtils.isEmpty(out.getKey())) {
            BridgeContext.getInstance().playInfoMap.put(out.getKey(), out);
        }
    }
    /**
     * The cast QR codes come from the cloud service, and their listeners (IQRListener, ...) take
     * nothing in this build: a refresh is only recorded.
     */
    public static void refreshDirectionQRCode(Context context) {
        SinkLog.i(TAG, "refreshDirectionQRCode");
    }

    public static void refreshMiniProgramQRCode(Context context) {
        SinkLog.i(TAG, "refreshMiniProgramQRCode");
    }

    public static void refreshQRCode(Context context) {
        SinkLog.i(TAG, "refreshQRCode");
    }

    /** A cast that ended outside the native core (cloud, USB, cloud mirror) is forgotten. */
    public static void releaseSession(OutParameters out) {
        if (out == null) {
            return;
        }
        removeCast(BridgeContext.getInstance().castSessions, out);
        Session.getInstance().sourceMap.remove(out.getKey());
    }
    /** The ad's video file as the ad file manager keeps it: by its URL and MD5. */
    public static ADInputBean toADInputBean(AdConfig config) {
        ADInputBean bean = new ADInputBean();
        bean.url = config.videoUrl;
        bean.md5 = config.md5;
        return bean;
    }
    public static PlayInfo toPlayInfo(OutParameters out) {
        if (out == null) {
            return null;
        }
        PlayInfo info = new PlayInfo();
        info.key = out.getKey();
        info.url = out.getPlayUrl();
        info.mediaTitle = out.mediaTitle;
        info.protocol = out.protocol;
        return info;
    }
    /** A phone on the cloud link as the host app's server listener sees it. */
    public static ClientInfo toUserInfo(NetCastUserBean user) {
        ClientInfo info = new ClientInfo();
        if (user != null) {
            info.clientID = user.suid;
            info.name = user.sname;
            info.protocol = Bridge.PROTOCOL_NET_CAST;
        }
        return info;
    }

    /** Once the server runs, its PIN code (bound to the server port) is made. */
    public static void bindServerBusiness(Context context, ServerBusiness business) {
        if (business != null) {
            business.createPinCode();
        }
    }

    /** The tip page telling why a cast was refused. */
    public static View createRejectView(Activity activity, String reason) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#CC000000"));
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(40));
        view.setText(reason);
        return view;
    }
    public static CastInfo getCastInfo(OutParameters out, int infoType) {
        CastInfo info = new CastInfo();
        info.infoType = infoType;
        if (out == null) {
            return info;
        }
        info.key = out.getKey();
        info.castType = out.castType;
        info.mimeType = out.mimeType;
        info.url = out.getPlayUrl();
        info.mediaTitle = out.mediaTitle;
        info.handleInside = out.handleInside;
        return info;
    }
    /** The cast stopped: it leaves the given sessions and the items played. */
    public static void removeCast(Map<String, OutParameters> sessions, OutParameters out) {
        if (out == null) {
            return;
        }
        removeFromSessions(sessions, out);
        BridgeContext.getInstance().playInfoMap.remove(out.getKey());
    }

    public static void removeFromSessions(Map<String, OutParameters> sessions, OutParameters out) {
        if (out != null && sessions != null && !TextUtils.isEmpty(out.getKey())) {
            sessions.remove(out.getKey());
        }
    }
    public static ClientInfo createClientInfo(OutParameters out, String clientId, String name) {
        ClientInfo info = new ClientInfo();
        info.clientID = clientId;
        info.name = name;
        if (out != null) {
            info.ip = out.sourceIp;
            info.protocol = out.protocol;
        }
        return info;
    }
}
