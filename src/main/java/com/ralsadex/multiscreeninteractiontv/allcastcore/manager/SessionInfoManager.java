/*
 * Tracks live client sessions by business id and reacts as they join or leave. Each add or remove
 * updates the connected count in TCastHelper and the IP list in TCLDeviceManager. When no session
 * is left, the file server and the audio server are stopped. getBusinessId and getSessionInfo()
 * treat the most recently added session still present as the current one.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.manager;

import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.SaudioserverManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.CallingMessageHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.httpserver.TCLDeviceManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 会话新增移除管理
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class SessionInfoManager implements IBusinessObserver {

    // LinkedHashMap keeps insertion order, so the last key is the newest session; onBusinessAdd
    // never re-puts an existing id, so that order holds.
    public HashMap<Integer, SessionInfo> mSessionMap = new LinkedHashMap<>(4);

    public static final class SingletonHolder {
        public static final SessionInfoManager sInstance = new SessionInfoManager();
    }

    private SessionInfoManager() {
        /* no impl */
    }

    public static SessionInfoManager getInstance() {
        return SingletonHolder.sInstance;
    }

    // Example: sessions 3 then 7 added gives 7; after 7 is removed it gives 3; with none left it
    // gives -1.
    public int getBusinessId() {
        try {
            if (mSessionMap.size() > 0) {
                Integer[] list = mSessionMap.keySet().toArray(new Integer[0]);
                return list[list.length - 1];
            } else {
                return -1;
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    public static class SessionInfo {
        public String phonename = "";
        public String ip = "";
        public String phoneimei;
        public String uniqueFlag = "";
        public boolean mute;

    }

    @Override
    public void onBusinessAdd(int businessId, String clientIp) {
        // The count and IP list change even for an id already in the map; only the SessionInfo
        // from the first add is kept.
        TCastHelper.getInstance().sendConnectedNums(1);
        TCLDeviceManager.getInstance().addIp(clientIp);
        if (!mSessionMap.containsKey(businessId)) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.ip = clientIp;
            mSessionMap.put(businessId, sessionInfo);
        }
    }

    @Override
    public void onBusinessRemove(int businessId, String clientIp) {
        TCastHelper.getInstance().sendConnectedNums(-1);
        TCLDeviceManager.getInstance().removeIp(clientIp);
        // A session marked mute has its volume handled through CallingMessageHandle before it is
        // forgotten.
        SessionInfo sessionInfo = mSessionMap.remove(businessId);
        if (sessionInfo != null) {
            if (sessionInfo.mute) {
                CallingMessageHandle.getInstance().handleVolume(sessionInfo);
            }
        }
        // Runs whenever the map is empty after the removal, shutting down servers no client needs.
        if (mSessionMap.size() == 0) {
            TCastHelper.getInstance().stopTCLFileServer();
            SaudioserverManager.getInstance().stopSaudioserver();
        }
        // The disconnect broadcast needs a name, so sessions whose phonename was never set leave
        // without one.
        if (null != sessionInfo && !TextUtils.isEmpty(sessionInfo.phonename)) {
            TCastHelper.getInstance().sendLastDisConnectInfo(sessionInfo.phonename);
        }
    }

    public SessionInfo getSessionInfo(int businessId) {
        return mSessionMap.get(businessId);
    }

    public SessionInfo getSessionInfo() {
        if (mSessionMap.size() > 0) {
            Integer[] list = mSessionMap.keySet().toArray(new Integer[0]);

            return mSessionMap.get(list[list.length - 1]);
        } else {
            return null;
        }

    }

    public HashMap<Integer, SessionInfo> getSessionMap() {
        return mSessionMap;
    }

    // Sends the same uuid response to every open session, in insertion order.
    public void responseAllSession(String uuid) {
        Set<Integer> keys = mSessionMap.keySet();
        if (keys.size() > 0) {
            for (int i : keys) {
                ProtocolClient.getInstance().responseCommand(i, uuid);
            }
        }
    }
}
