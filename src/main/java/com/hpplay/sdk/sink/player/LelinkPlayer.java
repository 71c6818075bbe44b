/*
 * Wraps a PhoenixPlayer and passes most playback, surface, volume and listener calls straight to
 * it, adding logging and audio-focus handling. The constructor builds the inner player from the
 * context and parameters, caches its player type, and creates an AudioFocusChangeProcessor bound
 * to this wrapper. setDataSource stores the play info and passes it to the focus processor. start
 * consults the processor after the inner player has started. stop stops the processor and drops
 * it, so later start calls and setDataSource no longer involve audio focus.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.business.player.AudioFocusChangeProcessor;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.IOException;

public class LelinkPlayer implements ILelinkPlayer {
    private static final String TAG = "LelinkPlayer";
    /**
     * Assigned once in the constructor and never reassigned here. Only getAudioSessionId,
     * getSelectedTrack, getSpeed, selectTrack and setSpeed guard against null; the other methods
     * call it directly.
     */
    private PhoenixPlayer mLelinkPlayer;
    /**
     * Read once at construction, so getPlayerType keeps returning this value even if the inner
     * player's type changes later.
     */
    private int mPlayerType;
    /**
     * Set to null by stop; every later use checks for null, so calls made after stop skip focus
     * handling.
     */
    private AudioFocusChangeProcessor mAudioFocusProcessor;
    private Context mContext;
    private OutParameters mPlayInfo;

    public LelinkPlayer(Context context, OutParameters outParameters) {
        SinkLog.i(TAG, "LelinkPlayer");
        mContext = context;
        mLelinkPlayer = new PhoenixPlayer(context, outParameters);
        mPlayerType = mLelinkPlayer.getPlayerType();
        mAudioFocusProcessor = new AudioFocusChangeProcessor(context);
        mAudioFocusProcessor.setPlayer(this);
        // mPlayInfo has not been assigned yet, so the processor gets null here; setDataSource
        // supplies the real play info later.
        mAudioFocusProcessor.setPlayInfo(mPlayInfo);
    }

    public OutParameters getPlayInfo() {
        return mPlayInfo;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public boolean canPause() {
        return mLelinkPlayer.canPause();
    }

    public boolean canSeek() {
        return mLelinkPlayer.canSeek();
    }

    public int getAudioSessionId() {
        // Falls back to -1 when there is no inner player.
        int sessionId = -1;
        if (mLelinkPlayer != null) {
            sessionId = mLelinkPlayer.getAudioSessionId();
        }
        return sessionId;
    }

    public int getCurrentPosition() {
        return mLelinkPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mLelinkPlayer.getDuration();
    }

    public Object getMediaPlayer() {
        return mLelinkPlayer.getMediaPlayer();
    }

    public int getSelectedTrack(int trackType) {
        // Falls back to -1 when there is no inner player.
        int selectedTrack = -1;
        if (mLelinkPlayer != null) {
            selectedTrack = mLelinkPlayer.getSelectedTrack(trackType);
        }
        return selectedTrack;
    }

    public float getSpeed() {
        // Falls back to 0.0f when there is no inner player.
        float speed = 0.0f;
        if (mLelinkPlayer != null) {
            speed = mLelinkPlayer.getSpeed();
        }
        return speed;
    }

    public Object getTrackInfo() {
        return mLelinkPlayer.getTrackInfo();
    }

    public int getVideoHeight() {
        return mLelinkPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mLelinkPlayer.getVideoWidth();
    }

    public boolean isLooping() {
        boolean looping = mLelinkPlayer.isLooping();
        SinkLog.i(TAG, "isLooping " + looping);
        return looping;
    }

    public boolean isPlaying() {
        return mLelinkPlayer.isPlaying();
    }

    /**
     * Always returns true, whatever the inner player did with the request.
     */
    public boolean pause() {
        mLelinkPlayer.pause();
        return true;
    }

    public void prepareAsync() {
        SinkLog.i(TAG, "prepareAsync");
        mLelinkPlayer.prepareAsync();
    }

    public void release() {
        SinkLog.i(TAG, "release");
        mLelinkPlayer.release();
    }

    public void reset() {
        SinkLog.i(TAG, "reset");
        mLelinkPlayer.reset();
    }

    public void seekTo(int msec) {
        mLelinkPlayer.seekTo(msec);
    }

    @Override
    public void selectTrack(int index) {
        if (mLelinkPlayer != null) {
            mLelinkPlayer.selectTrack(index);
        }
    }

    public void setDataSource(OutParameters playInfo) throws IOException {
        // Logs the identity hash so separate OutParameters instances can be told apart in the log.
        SinkLog.i(TAG, "setDataSource playInfo out: "+System.identityHashCode(playInfo));
        // The inner player is set first; if it throws IOException, mPlayInfo and the focus
        // processor keep their previous play info.
        mLelinkPlayer.setDataSource(playInfo);
        mPlayInfo = playInfo;
        if (mAudioFocusProcessor != null) {
            mAudioFocusProcessor.setPlayInfo(playInfo);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        SinkLog.i(TAG, "setDisplay holder: " + sh);
        mLelinkPlayer.setDisplay(sh);
    }

    public void setLooping(boolean isLooping) {
        mLelinkPlayer.setLooping(isLooping);
    }

    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        mLelinkPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mLelinkPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mLelinkPlayer.setOnErrorListener(listener);
    }

    public void setOnErrorLogListener(IPlayer.OnErrorLogListener listener) {
        mLelinkPlayer.setOnErrorLogListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mLelinkPlayer.setOnInfoListener(listener);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mLelinkPlayer.setOnPreparedListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mLelinkPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        mLelinkPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mLelinkPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public boolean setSpeed(float speed) {
        boolean result = false;
        if (mLelinkPlayer != null) {
            result = mLelinkPlayer.setSpeed(speed);
        }

        // Stays false when there is no inner player; otherwise it is the inner player's own
        // result.
        return result;
    }

    public void setSurface(Surface surface) {
        SinkLog.i(TAG, "setSurface surface: " + surface);
        mLelinkPlayer.setSurface(surface);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        SinkLog.i(TAG, "setVolume l/r: " + leftVolume + "/" + rightVolume);
        mLelinkPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * The inner player starts before the focus processor is consulted. A false from the processor
     * only changes this method's return value; nothing here pauses the inner player again.
     */
    public boolean start() {
        SinkLog.i(TAG, "start");
        mLelinkPlayer.start();
        if (mAudioFocusProcessor != null) {
            if(!mAudioFocusProcessor.start()) {
                SinkLog.w(TAG, "start ignore by AudioFocusProcessor ");
                return false;
            }
        }
        return true;
    }

    public boolean stop() {
        SinkLog.i(TAG, "stop");
        mLelinkPlayer.stop();
        if (mAudioFocusProcessor != null) {
            mAudioFocusProcessor.stop();
            // Dropping the processor means a later start returns true without any focus check, and
            // setDataSource stops forwarding play info.
            mAudioFocusProcessor = null;
        }
        return true;
    }

    public void updateVolume() {
        SinkLog.i(TAG, "updateVolume");
        mLelinkPlayer.updateVolume();
    }
}
