// Stands in for the native ijkplayer decoder (repackaged com.hpplay.ijk.media.player.IjkMediaPlayer): hands playback on to android.media.MediaPlayer; options are kept, not applied.
package com.hpplay.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.ijk.media.player.misc.IjkTrackInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_ERROR = 6;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;
    private static int sLogLevel;
    private final MediaPlayer mPlayer = new MediaPlayer();
    /** Options by category, as set; the stand-in decoder reads none of them. */
    public final Map<String, Object> options = new HashMap<>();
    private float mSpeed = 1.0f;
    private OnErrorLogListener mErrorLogListener;

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public IjkTrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] infos = mPlayer.getTrackInfo();
        IjkTrackInfo[] out = new IjkTrackInfo[infos == null ? 0 : infos.length];
        for (int i = 0; i < out.length; i++) out[i] = new IjkTrackInfo(infos[i]);
        return out;
    }

    public int getSelectedTrack(int trackType) {
        return mPlayer.getSelectedTrack(trackType);
    }

    public void selectTrack(int track) {
        mPlayer.selectTrack(track);
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public boolean isLooping() {
        return mPlayer.isLooping();
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void reset() {
        mPlayer.reset();
    }

    public void release() {
        mPlayer.release();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public float getSpeed(float defaultSpeed) {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        try {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            reportErrorLog("setSpeed " + speed + ": " + e);
        }
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, boolean value) {
        options.put(category + ":" + name, value ? 1L : 0L);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mPlayer.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mPlayer.setOnBufferingUpdateListener(l == null ? null : (mp, p) -> l.onBufferingUpdate(this, p));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mPlayer.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        mPlayer.setOnVideoSizeChangedListener(l == null ? null : (mp, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1));
    }

    public void setOnErrorListener(OnErrorListener l) {
        mPlayer.setOnErrorListener(l == null ? null : (mp, what, extra) -> {
            reportErrorLog("error " + what + "," + extra);
            return l.onError(this, what, extra);
        });
    }

    public void setOnInfoListener(OnInfoListener l) {
        mPlayer.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra));
    }

    public void setOnErrorLogListener(OnErrorLogListener l) {
        mErrorLogListener = l;
    }

    private void reportErrorLog(String log) {
        if (mErrorLogListener != null) mErrorLogListener.onErrorLog(this, log);
    }
}
