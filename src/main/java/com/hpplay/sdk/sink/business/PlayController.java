package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.protocol.DramaInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class PlayController extends android.view.View {
    public PlayController(Activity p0, BusinessEntity p1, OutParameters p2) {
        super(p0);
    }
    public String getCodec() {
        return null;
    }
    public OutParameters getCurrentInfo() {
        return null;
    }
    public MusicPlayController getMusicController() {
        return null;
    }
    public MusicPlayController getMusicView() {
        return null;
    }
    public OutParameters getOutParameters() {
        return null;
    }
    public PhotoView getPhotoView() {
        return null;
    }
    public AbsPlayerView getPlayer() {
        return null;
    }
    public AbsPlayerView getPlayerView() {
        return null;
    }
    public String getVideoCodec() {
        return null;
    }
    public boolean isPlayTimeEnough() {
        return false;
    }
    public boolean isShown() {
        return false;
    }
    public Object makeFocus() {
        return null;
    }
    public Object onActivityLaunch() {
        return null;
    }
    public Object onLowMemory() {
        return null;
    }
    public Object onPause() {
        return null;
    }
    public Object onResume() {
        return null;
    }
    public Object prepareMusic() {
        return null;
    }
    public Object preparePhoto() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object releasePlayer() {
        return null;
    }
    public Object removePlayerViews() {
        return null;
    }
    public Object stop() {
        return null;
    }
    public Object stopPlayer() {
        return null;
    }
    public Object updateMediaAssets() {
        return null;
    }
    public Object useCacheVideo() {
        return null;
    }
    public Object useDefaultVideo() {
        return null;
    }
    public boolean enableAngleRotate(int p0) {
        return false;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
    public void onConfigurationChanged(Configuration p0) {
    }
    public Object selectAudioTrack(int p0) {
        return null;
    }
    public void setBackgroundColor(int p0) {
    }
    public Object setInBackground(boolean p0) {
        return null;
    }
    public Object switchProtocol(int p0) {
        return null;
    }
    public Object updateDisplayMode(int p0) {
        return null;
    }
    public Object updatePlayInfo(OutParameters p0) {
        return null;
    }
    public Object updateShowProgress(int p0) {
        return null;
    }
    public Object updateUI(int p0) {
        return null;
    }
    public Object handlePlaylist(String p0, DramaInfo[] p1) {
        return null;
    }
    public Object handlePlaylist(String p0, Object p1) {
        return null;
    }
    public Object hideForPostAd(boolean p0, boolean p1) {
        return null;
    }
    public Object onPictureInPictureModeChanged(boolean p0, Configuration p1) {
        return null;
    }
    public Object updatePlaylist(Object p0, Object p1) {
        return null;
    }
    public Object updatePosition(String p0, int p1) {
        return null;
    }
}
