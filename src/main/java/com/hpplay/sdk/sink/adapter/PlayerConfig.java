package com.hpplay.sdk.sink.adapter;

import android.content.Context;

import com.hpplay.sdk.sink.cloud.PlayerConfigRequest;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

/**
 * The cloud player config (decoder and mirror tuning, read by Feature). The last answer is kept
 * in the SDK's preferences with its version, so that a request asks only for a newer one.
 */
public class PlayerConfig {
    private static final String TAG = "PlayerConfig";
    private static final String KEY = "player_config";
    public static int playerType;
    private static PlayerConfig sInstance;
    private volatile JSONObject mConfig;

    private PlayerConfig() {
        String saved = Preference.getInstance().getString(KEY, null);
        if (saved != null) {
            try {
                setConfig(new JSONObject(saved));
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    public static synchronized PlayerConfig getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerConfig();
        }
        return sInstance;
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    /** The config as a JSONObject, or null before any answer. */
    public JSONObject getCloudConfig() {
        return mConfig;
    }

    /**
     * Takes an answer of the player config request, {"status", "data": config}; null (no answer)
     * or an answer without data keeps the current config.
     */
    void onResult(Object result) {
        JSONObject data = result instanceof JSONObject ? ((JSONObject) result).optJSONObject("data") : null;
        if (data == null) {
            return;
        }
        setConfig(data);
        Preference.getInstance().putString(KEY, data.toString());
    }

    private void setConfig(JSONObject config) {
        mConfig = config;
        playerType = config.optInt("player_type", playerType);
    }

    /** The version of the config held, -1 when none (the request then asks for the latest). */
    int getVersion() {
        return mConfig == null ? -1 : mConfig.optInt("ver", -1);
    }

    /** Asks the cloud for a config newer than the one held. */
    public void request(Context context) {
        SinkLog.i(TAG, "request ver " + getVersion());
        PlayerConfigRequest request = new PlayerConfigRequest(context);
        request.setListener(this::onResult);
        request.request(getVersion());
    }
}
