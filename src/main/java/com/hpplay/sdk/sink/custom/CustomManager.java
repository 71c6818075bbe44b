package com.hpplay.sdk.sink.custom;

import android.media.projection.MediaProjection;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.conference.ConferenceClient;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The conference customisation: on a receiver with a conference server set, the conference client
 * starts with the cast server and takes the app's screen capture, state reports and commands.
 */
public class CustomManager {
    private static final String TAG = "CustomManager";
    private static CustomManager sInstance;
    private ConferenceClient mClient;
    private MediaProjection mProjection;

    public static synchronized CustomManager getInstance() {
        if (sInstance == null) {
            sInstance = new CustomManager();
        }
        return sInstance;
    }

    public void onServerStart() {
        if (Feature.getConferenceType() == 0 || mClient != null) {
            return;
        }
        SinkLog.i(TAG, "onServerStart conference client");
        mClient = new ConferenceClient(Session.getInstance().mContext);
        mClient.start();
        if (mProjection != null) {
            mClient.setMediaProjection(mProjection);
        }
    }

    public void setMediaProjection(MediaProjection projection) {
        mProjection = projection;
        if (mClient != null) {
            mClient.setMediaProjection(projection);
        }
    }

    /** The conference client's info, or null without a running client. */
    public String getConferenceData() {
        return mClient == null ? null : mClient.getInfo();
    }

    public void reportUpdateState(int state) {
        if (mClient != null) {
            mClient.onStatus(String.valueOf(state));
        }
    }

    /** Stops taking the remote device's stream. */
    public void closeRemoteDevice() {
        if (mClient != null) {
            mClient.pause();
        }
    }

    public void refreshPinCode() {
        ConferenceManager.getInstance().refresh();
    }

    public void release() {
        if (mClient != null) {
            mClient.release();
            mClient = null;
        }
        mProjection = null;
    }
}
