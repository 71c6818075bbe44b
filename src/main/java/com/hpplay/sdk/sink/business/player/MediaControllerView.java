package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.view.MotionEvent;

public class MediaControllerView extends PlayerStatusView implements TouchStatusController {
    public static int adaptation;
    public MediaControllerView(Context p0) {
        super(p0);
    }
    public Object clear() {
        return null;
    }
    public Object finish() {
        return null;
    }
    public int getPosition() {
        return 0;
    }
    public int getProgress() {
        return 0;
    }
    public int getSeekPosition() {
        return 0;
    }
    public Object onDurationReady() {
        return null;
    }
    public Object onPlayerPause() {
        return null;
    }
    public Object onPlayerResume() {
        return null;
    }
    public Object onPrepared() {
        return null;
    }
    public Object showPaused() {
        return null;
    }
    public Object showPlaying() {
        return null;
    }
    public Object updateState() {
        return null;
    }
    public Object attachPlayer(AbsPlayerView p0) {
        return null;
    }
    public Object endSeek(int p0) {
        return null;
    }
    public boolean onTouchEvent(MotionEvent p0) {
        return false;
    }
    public Object setMediaPlayer(BasePlayer p0) {
        return null;
    }
    public Object setProgress(int p0) {
        return null;
    }
    public Object setSeekEnd(int p0) {
        return null;
    }
    public Object setSeekPosition(int p0) {
        return null;
    }
    public Object showSeekOverlay(int p0) {
        return null;
    }
    public Object startSeek(int p0) {
        return null;
    }
    public Object updateSeekPosition(int p0) {
        return null;
    }
    public Object onVideoSizeChanged(int p0, int p1) {
        return null;
    }
    public Object updateVideoSize(int p0, int p1) {
        return null;
    }
}
