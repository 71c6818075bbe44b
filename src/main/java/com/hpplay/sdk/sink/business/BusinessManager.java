package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.hpplay.sdk.sink.business.ads.controller.VideoPostAdController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class BusinessManager {
    public BusinessManager() {
    }
    public Object dismissLoading() {
        return null;
    }
    public Object finish() {
        return null;
    }
    public Object finishMusic() {
        return null;
    }
    public Object finishMusicController() {
        return null;
    }
    public android.app.Activity getActivity() {
        return null;
    }
    public VideoPostAdController getAdController() {
        return null;
    }
    public View getBackView() {
        return null;
    }
    public BusinessEntity getBusinessEntity() {
        return null;
    }
    public int getBusinessType() {
        return 0;
    }
    public Object getCurrentDispatcher() {
        return null;
    }
    public BusinessEntity getCurrentEntity() {
        return null;
    }
    public Object getCurrentView() {
        return null;
    }
    private static BusinessManager sInstance;
    public static synchronized BusinessManager getInstance() {
        if (sInstance == null) {
            sInstance = new BusinessManager();
        }
        return sInstance;
    }
    public OutParameters getOutParameters() {
        return null;
    }
    public PhotoView getPhotoView() {
        return null;
    }
    public int getPlayCase() {
        return 0;
    }
    public PlayController getPlayController() {
        return null;
    }
    public OutParameters getPlayInfo() {
        return null;
    }
    public OutParameters getPlayerInfo() {
        return null;
    }
    public AbsPlayerView getPlayerView() {
        return null;
    }
    public int getState() {
        return 0;
    }
    public Activity getTopActivity() {
        return null;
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
    public static Object release() {
        return null;
    }
    public Object releaseFeedback() {
        return null;
    }
    public Object reset() {
        return null;
    }
    public Object showSpeedTips() {
        return null;
    }
    public int snapShot() {
        return 0;
    }
    public Object stopPlay() {
        return null;
    }
    public Object updateDisplay() {
        return null;
    }
    public Object finishActivity(Activity p0) {
        return null;
    }
    public Object onImageFailed(String p0) {
        return null;
    }
    public Object onImageSuccess(String p0) {
        return null;
    }
    public Object onPhotoUpdate(Activity p0) {
        return null;
    }
    public Object onShortVideo(Activity p0) {
        return null;
    }
    public Object playInHole(OutParameters p0) {
        return null;
    }
    public Object setAngleRotateEnable(Integer p0) {
        return null;
    }
    public int setBackView(View p0) {
        return 0;
    }
    public Object setBusinessEntity(BusinessEntity p0) {
        return null;
    }
    public Object setDisplayMode(Integer p0) {
        return null;
    }
    public Object setFeedbackContext(Context p0) {
        return null;
    }
    public Object setPlayStatus(int p0) {
        return null;
    }
    public Object setPlayer(int p0) {
        return null;
    }
    public Object setStartStatus(int p0) {
        return null;
    }
    public Object setState(int p0) {
        return null;
    }
    public Object showLoading(Context p0) {
        return null;
    }
    public Object stopPlay(int p0) {
        return null;
    }
    public Object stopPlayer(int p0) {
        return null;
    }
    public Object updatePosition(String p0, int p1) {
        return null;
    }
}
