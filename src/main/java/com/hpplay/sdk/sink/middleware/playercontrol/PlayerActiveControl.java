/*
 * Acts as the single entry point for player control. setPlayInfo stores the current OutParameters
 * and picks a type-specific IPlayerActiveControl delegate from its mimeType and castType; the
 * interface methods then forward to that delegate, or return a fallback when none is set. stop is
 * the exception: it calls BusinessManager.stopPlay itself instead of the delegate. The stored
 * OutParameters also feeds getPlayInfo and is updated in place by updateMediaAssets, so
 * setPlayInfo must run first for either to have effect. The instance is a process-wide singleton
 * that releaseInstance discards.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import android.text.TextUtils;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.PlayerStateFormatter;

public class PlayerActiveControl implements IPlayerActiveControl {
    private final String TAG = "PlayerActiveControl";
    /**
     * Null until getInstance succeeds, and null again after releaseInstance.
     */
    private static PlayerActiveControl sInstance;
    private OutParameters mPlayInfo = null;
    /**
     * Chosen by setPlayInfo; null means no supported media is active, and every forwarding method
     * then returns its fallback.
     */
    private IPlayerActiveControl mActiveControl = null;

    private PlayerActiveControl() {
    }

    /**
     * Creates the instance only if ApiSupport finds the IPlayerActiveControl class, so this can
     * return null and callers must check.
     */
    public static synchronized PlayerActiveControl getInstance() {
        if (sInstance == null) {
            synchronized (PlayerActiveControl.class) {
                if (sInstance == null) {
                    if (ApiSupport.findClassByName("com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl")) {
                        sInstance = new PlayerActiveControl();
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * The next getInstance builds a fresh object, so the stored play info and delegate are lost.
     */
    public static void releaseInstance(){
        sInstance = null;
    }

    @Override
    public int pause() {
        SinkLog.i(TAG, "pause " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        return mActiveControl.pause();
    }

    @Override
    public int start() {
        SinkLog.i(TAG, "start " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        return mActiveControl.start();
    }

    @Override
    public int stop() {
        SinkLog.i(TAG, "stop " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        // The delegate only signals that something is playing; no delegate's own stop is called.
        BusinessManager.getInstance().stopPlay(1);
        return 0;
    }

    @Override
    public int getPlayerState() {
        if (mActiveControl == null) {
            SinkLog.i(TAG, "getPlayerState ignore");
            return 0;
        }
        int state = mActiveControl.getPlayerState();
        SinkLog.i(TAG, "getPlayerState state: " + PlayerStateFormatter.formatState(state));
        return state;
    }

    @Override
    public int getCurrentPosition() {
        if (mActiveControl == null) {
            SinkLog.i(TAG, "getCurrentPosition ignore");
            return -1;
        }
        return mActiveControl.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mActiveControl == null) {
            SinkLog.i(TAG, "getDuration ignore");
            return -1;
        }
        return mActiveControl.getDuration();
    }

    @Override
    public int seekTo(int position) {
        SinkLog.i(TAG, "seekTo " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        return mActiveControl.seekTo(position);
    }

    @Override
    public float getRate() {
        SinkLog.i(TAG, "getRate " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        return mActiveControl.getRate();
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i(TAG, "setRate " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        return mActiveControl.setRate(rate);
    }

    public void setPlayInfo(OutParameters out) {
        SinkLog.i(TAG, "setPlayInfo out:" + System.identityHashCode(out));
        mPlayInfo = out;
        // Cleared first so that a null argument or an unmatched mimeType leaves no delegate from
        // the previous media. For example, mimeType 102 with castType 1 picks VideoActiveControl,
        // and any other castType picks MirrorActiveControl.
        mActiveControl = null;
        if (out != null) {
            // 构建active control对象
            switch (out.mimeType) {
                case 101:
                    if (out.castType == 1) {
                        mActiveControl = new MusicActiveControl();
                    } else {
                        mActiveControl = new AudioActiveControl();
                    }
                    break;
                case 102:
                    if (out.castType == 1) {
                        mActiveControl = new VideoActiveControl();
                    } else {
                        mActiveControl = new MirrorActiveControl();
                    }
                    break;
                case 103:
                    mActiveControl = new PhotoActiveControl();
                    break;
            }
        }

        // 更新音乐信息
        if (out != null && !TextUtils.isEmpty(out.mediaTitle)) {
            // Only media with a non-empty title restarts tele control through ServerTaskManager.
            ServerTaskManager instance = ServerTaskManager.getInstance();
            instance.restartTeleControl();
        }
    }

    @Override
    public PlayInfo getPlayInfo() {
        // State 0, which is logged as idle, returns null before the stored parameters are
        // converted.
        if (getPlayerState() == 0) {
            SinkLog.w(TAG, "getPlayInfo STATE_IDLE");
            return null;
        }
        PlayInfo info = CastUtils.toPlayInfo(mPlayInfo);
        SinkLog.i(TAG, "getPlayInfo " + info);
        return info;
    }

    public void updateMediaAssets(OutParameters mediaAssets) {
        if (mPlayInfo == null || mediaAssets == null) {
            SinkLog.w(TAG, "updateMediaAssets ignore");
            return;
        }
        // 更新音乐信息
        if (!TextUtils.equals(mPlayInfo.sessionID, mediaAssets.sessionID)) {
            SinkLog.w(TAG, "updateMediaAssets ignore 2");
            return;
        }
        SinkLog.i(TAG, "updateMediaAssets " + mPlayInfo + "\nmediaAssets:" + mediaAssets);
        mPlayInfo.mediaTitle = mediaAssets.mediaTitle;
    }

    @Override
    public int updateVolume() {
        SinkLog.i(TAG, "updateVolume " + mActiveControl);
        if (mActiveControl == null) {
            return -1;
        }
        return mActiveControl.updateVolume();
    }

    
}
