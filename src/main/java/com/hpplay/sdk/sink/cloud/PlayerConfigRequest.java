/*
 * Asks the cloud for player configuration, sending session and device fields such as uid, model,
 * codec name, SDK level and manufacturer. The result reaches the listener through
 * PlayerConfigCallback. When player config is disabled, the listener gets null at once and no
 * request is made, so listeners must handle null. Set the listener before calling request.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.os.Build;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfigRequest {
    private static final String TAG = "PlayerConfigRequest";
    private Context context;
    PlayerConfigListener listener;

    public PlayerConfigRequest(Context context) {
        this.context = context;
    }

    public void setListener(PlayerConfigListener listener) {
        this.listener = listener;
    }

    public void request(int version) {
        final Session session = Session.getInstance();
        if (!CloudConfig.getInstance().isPlayerConfigEnabled()) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("u", session.getUid());
        map.put("tid", session.mTID);
        map.put("a", session.mAppId);
        map.put("j", session.getModel());
        map.put("c", session.getAVCName());
        map.put("sv", Build.VERSION.SDK_INT + "");
        map.put("f", session.getManufacturer());
        // A negative version leaves out ver: -1 sends no ver, while 3 sends "3".
        if (version >= 0) {
            map.put("ver", version + "");
        }
        map.put("sdk_ver", Utils.getAllVersion());
        if (AdapterConfig.isApk) {
            map.put("apk_ver", Utils.getVersionCode(context) + "");
        }

        SinkLog.debug(TAG, "params: " + map);
        AsyncHttpParameter parameter = new AsyncHttpParameter(ApiUrls.PLAYER_CONFIG, Utils.getMapParams(map));
        PlayerConfigCallback callBack = new PlayerConfigCallback(this);
        // The returned task is not kept, so a request cannot be cancelled once started.
        AsyncManager.getInstance().exeHttpTask(parameter, callBack);
    }
}
