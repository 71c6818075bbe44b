package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.hpplay.sdk.sink.business.ads.controller.VideoPostAdController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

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
    private TextView speedTips;
    /** The feedback page open in the player menu. */
    private Context feedbackContext;

    public static synchronized BusinessManager getInstance() {
        if (sInstance == null) {
            sInstance = new BusinessManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    /** Closes the loading dialog of the player screen. */
    public void dismissLoading() {
        if (entity != null) {
            entity.dismiss();
        }
    }

    /** Closes the player screen (with its post ad when one is due). */
    public void finish() {
        SinkLog.i(TAG, "finish " + entity);
        if (entity != null) {
            entity.finish();
        }
    }

    /** The music of a multiple cast ended: its screen closes, as when the music stops. */
    public void finishMusic() {
        finishMusicController();
    }

    /** The music stopped: its screen closes. */
    public void finishMusicController() {
        OutParameters out = getOutParameters();
        if (out != null && out.mimeType == Bridge.MIMETYPE_AUDIO) {
            finish();
        }
    }

    public Activity getActivity() {
        return entity == null ? null : entity.getActivity();
    }

    public VideoPostAdController getAdController() {
        return entity == null ? null : entity.getVideoPostAd();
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

    public void hideSpeedTips() {
        if (speedTips != null) {
            speedTips.setVisibility(View.GONE);
        }
    }

    /** An outside player's ad ended: the screen takes the keys back. */
    public void onAdEnd() {
        if (entity != null) {
            entity.makeFocus();
        }
    }

    /** The host app changed the scroll text setting: it is shown again with it. */
    public void refreshScrollText() {
        if (entity != null) {
            entity.hideScrollTextView();
            entity.setScrollTextView();
        }
    }

    public void releaseFeedback() {
        feedbackContext = null;
    }

    /** Forgets the screen; the next cast opens a new one. */
    public void reset() {
        SinkLog.i(TAG, "reset");
        entity = null;
        playStatus = 0;
        startStatus = 0;
    }

    /** While OK is held the video plays at double speed; a tip on the screen says so. */
    public void showSpeedTips() {
        View root = entity == null ? null : entity.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        if (speedTips == null || speedTips.getParent() != root) {
            speedTips = new TextView(root.getContext());
            speedTips.setText(Resource.getString("speed_tips"));
            speedTips.setTextColor(Color.WHITE);
            speedTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(28));
            int padding = Utils.getRelativeWidth(16);
            speedTips.setPadding(padding * 2, padding, padding * 2, padding);
            speedTips.setBackground(DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(8), Color.parseColor("#99000000")));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = Utils.getRelativeWidth(60);
            ((ViewGroup) root).addView(speedTips, params);
        }
        speedTips.setVisibility(View.VISIBLE);
        speedTips.bringToFront();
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

    /** What the screen shows is ready (a photo loaded or failed): the loading dialog closes. */
    public void updateDisplay() {
        dismissLoading();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /** An outside surface could not show the photo of the cast key. */
    public void onImageFailed(String key) {
        PhotoView photo = getPhotoView();
        if (photo != null) {
            photo.showImageFailed(key);
        }
    }

    public void onImageSuccess(String key) {
        PhotoView photo = getPhotoView();
        if (photo != null) {
            photo.showImageSuccess(key);
        }
    }

    /** A new photo replaces the shown one: loading shows until it is displayed (updateDisplay). */
    public void onPhotoUpdate(Activity activity) {
        if (entity != null) {
            entity.show(activity);
        }
    }

    /** A pushed video starts: its first frame is shown until it plays. */
    public void onShortVideo(Activity activity) {
        if (entity != null) {
            entity.showVideoFirstFrame(entity.getLastPlayInfo());
        }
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

    public void setFeedbackContext(Context context) {
        feedbackContext = context;
    }

    public void setPlayStatus(int status) {
        playStatus = status;
        if (entity != null) {
            entity.updateUI(status);
        }
    }

    /** The user chose another player (decoder) in the menu: the video reopens with it where it was. */
    public void setPlayer(int type) {
        AbsPlayerView view = getPlayerView();
        if (view != null) {
            view.reopen(view.getCurrentPosition(), type);
        }
    }

    public void setStartStatus(int status) {
        startStatus = status;
    }

    public void setState(int newState) {
        SinkLog.i(TAG, "setState " + state + " -> " + newState);
        state = newState;
    }

    public void showLoading(Context context) {
        if (entity != null) {
            entity.show(context);
        }
    }

    public void stopPlayer(int reason) {
        SinkLog.i(TAG, "stopPlayer reason: " + reason);
        PlayController controller = getPlayController();
        if (controller != null) {
            controller.stopPlayer();
        }
    }

    public void updatePosition(String key, int position) {
        if (entity != null) {
            entity.updatePosition(key, position);
        }
    }
}
