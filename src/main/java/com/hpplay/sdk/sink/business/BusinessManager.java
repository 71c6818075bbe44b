package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.hpplay.sdk.sink.business.ads.controller.VideoPostAdController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The player screen as the dispatcher and the players see it: its state (0 idle, 1 launching,
 * 2 created, 3 finishing, 4 finished), the BusinessEntity that runs it and what that entity plays.
 */
public class BusinessManager {
    private static final String TAG = "BusinessManager";
    private static BusinessManager sInstance;
    private BusinessEntity entity;
    private int state;
    private int playStatus;
    private int startStatus;
    private View backView;

    public static synchronized BusinessManager getInstance() {
        if (sInstance == null) {
            sInstance = new BusinessManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public Object dismissLoading() {
        return null;
    }

    /** Closes the player screen (with its post ad when one is due). */
    public void finish() {
        SinkLog.i(TAG, "finish " + entity);
        if (entity != null) {
            entity.finish();
        }
    }

    public Object finishMusic() {
        return null;
    }

    public Object finishMusicController() {
        return null;
    }

    public Activity getActivity() {
        return entity == null ? null : entity.getActivity();
    }

    public VideoPostAdController getAdController() {
        return null;
    }

    public View getBackView() {
        return backView;
    }

    public BusinessEntity getBusinessEntity() {
        return entity;
    }

    public int getBusinessType() {
        return BusinessEntity.TYPE_BUSINESS;
    }

    public Object getCurrentDispatcher() {
        return entity;
    }

    public BusinessEntity getCurrentEntity() {
        return entity;
    }

    public Object getCurrentView() {
        PlayController controller = getPlayController();
        return controller == null ? null : controller.getPlayerView();
    }

    public OutParameters getOutParameters() {
        return entity == null ? null : entity.getLastPlayInfo();
    }

    public PhotoView getPhotoView() {
        return entity == null ? null : entity.getPhotoView();
    }

    public int getPlayCase() {
        return playStatus;
    }

    public PlayController getPlayController() {
        return entity == null ? null : entity.getPlayController();
    }

    public OutParameters getPlayInfo() {
        return getOutParameters();
    }

    public OutParameters getPlayerInfo() {
        return getOutParameters();
    }

    public AbsPlayerView getPlayerView() {
        PlayController controller = getPlayController();
        return controller == null ? null : controller.getPlayerView();
    }

    public int getState() {
        return state;
    }

    public Activity getTopActivity() {
        return getActivity();
    }

    public Object hideSpeedTips() {
        return null;
    }

    public Object onAdEnd() {
        return null;
    }

    public Object refreshScrollText() {
        return null;
    }

    public Object releaseFeedback() {
        return null;
    }

    /** Forgets the screen; the next cast opens a new one. */
    public void reset() {
        SinkLog.i(TAG, "reset");
        entity = null;
        playStatus = 0;
        startStatus = 0;
    }

    public Object showSpeedTips() {
        return null;
    }

    public int snapShot() {
        AbsPlayerView view = getPlayerView();
        return view == null ? -1 : view.captureSnapshot();
    }

    public void stopPlay() {
        stopPlay(0);
    }

    /** Stops what plays and closes the screen; reason 1 is a stop by the user or the host app. */
    public void stopPlay(int reason) {
        SinkLog.i(TAG, "stopPlay reason: " + reason);
        finish();
    }

    public void updateDisplay() {
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public Object onImageFailed(String url) {
        return null;
    }

    public Object onImageSuccess(String url) {
        return null;
    }

    public Object onPhotoUpdate(Activity activity) {
        return null;
    }

    public Object onShortVideo(Activity activity) {
        return null;
    }

    /** Plays a new cast in the screen that is already open. */
    public void playInHole(OutParameters out) {
        if (entity != null) {
            entity.playHole(out);
        }
    }

    public void setAngleRotateEnable(Integer enable) {
        if (entity != null && enable != null) {
            entity.enablePlayerAngleRotate(enable);
        }
    }

    public int setBackView(View view) {
        backView = view;
        if (entity != null) {
            entity.addBackView(view);
        }
        return 0;
    }

    public void setBusinessEntity(BusinessEntity businessEntity) {
        entity = businessEntity;
    }

    public void setDisplayMode(Integer mode) {
        if (entity != null && mode != null) {
            entity.updateDisplayMode(mode);
        }
    }

    public Object setFeedbackContext(Context context) {
        return null;
    }

    public void setPlayStatus(int status) {
        playStatus = status;
        if (entity != null) {
            entity.updateUI(status);
        }
    }

    public Object setPlayer(int type) {
        return null;
    }

    public void setStartStatus(int status) {
        startStatus = status;
    }

    public void setState(int newState) {
        SinkLog.i(TAG, "setState " + state + " -> " + newState);
        state = newState;
    }

    public Object showLoading(Context context) {
        return null;
    }

    public Object stopPlayer(int reason) {
        PlayController controller = getPlayController();
        if (controller != null) {
            controller.stopPlayer();
        }
        return null;
    }

    public void updatePosition(String key, int position) {
        if (entity != null) {
            entity.updatePosition(key, position);
        }
    }
}
