package com.hpplay.sdk.sink.util;

import android.text.TextUtils;
import com.hpplay.sdk.sink.store.Session;
import org.json.JSONObject;

/**
 * Multi-channel ("tunnel") mirroring: a mirror kept on the local and the cloud link at once
 * (protocol 6). The sink offers it (tunnels 3) while its multi-mirror switch is on.
 */
public class TunnelSupport {
    private static final int PROTOCOL_MULTI_CHANNEL = 6;
    private static final int TUNNELS_ALL = 3;

    public static boolean isSupported() {
        return Session.getInstance().enableMirrorMultiChannel;
    }

    public static boolean isTunnelEnabled() {
        return isSupported();
    }

    /** Whether the sender described by deviceInfo (its JSON) mirrors on all tunnels with this protocol. */
    public static boolean isSupported(String deviceInfo, int protocol) {
        if (!isTunnelEnabled() || protocol != PROTOCOL_MULTI_CHANNEL || TextUtils.isEmpty(deviceInfo)) {
            return false;
        }
        try {
            return new JSONObject(deviceInfo).optInt("tunnels", 0) == TUNNELS_ALL;
        } catch (Exception e) {
            return false;
        }
    }

    /** A multi-channel mirror from a sender that is also connected on the local link. */
    public static boolean isKeepMultiChannel(String sourceUid, int protocol) {
        return isTunnelEnabled() && protocol == PROTOCOL_MULTI_CHANNEL && !TextUtils.isEmpty(sourceUid)
                && Session.getInstance().mSourceDeviceInfoMap.containsKey(sourceUid);
    }
}
