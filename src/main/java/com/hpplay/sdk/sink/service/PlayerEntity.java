/*
 * Wraps a player behind the IHappyPlayer interface and forwards each call to an inner
 * HappyInnerPlayer that only createPlayer builds. Until createPlayer has run, every method logs a
 * warning and returns a neutral default instead of throwing: false for boolean queries and
 * commands, 0 for sizes, positions and the audio session, -1 for the selected track, 0f for speed
 * and null for track info. Callers therefore call createPlayer first, then register listeners, set
 * the data source and display, and only then prepare and start. Anything sent earlier is dropped,
 * leaving only the log line.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.player.HappyDataSource;
import com.hpplay.sdk.sink.player.HappyInnerPlayer;
import com.hpplay.sdk.sink.player.IHappyPlayer;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PlayerEntity implements IHappyPlayer {
    private static final String TAG = "PlayerEntity";

    /**
     * Null from construction until createPlayer; every other method checks it before delegating,
     * which is what turns an early call into a logged no-op.
     */
    private IHappyPlayer mInnerPlayer;

    /**
     * A false result can mean that the inner player refuses pausing or that no player exists yet;
     * the return value alone does not tell these apart.
     */
    @Override
    public boolean canPause() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "canPause ignore");
            return false;
        }
        return mInnerPlayer.canPause();
    }

    @Override
    public boolean canSeek() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "canSeek ignore");
            return false;
        }
        return mInnerPlayer.canSeek();
    }

    /**
     * Builds a fresh HappyInnerPlayer, stores it and returns that same object, so caller and
     * wrapper share one instance. A second call replaces the stored reference, and the earlier
     * player is no longer reached through this wrapper.
     */
    @Override
    public IHappyPlayer createPlayer() {
        return mInnerPlayer = new HappyInnerPlayer();
    }

    @Override
    public int getAudioSessionId() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getAudioSessionId ignore");
            return 0;
        }
        return mInnerPlayer.getAudioSessionId();
    }

    /**
     * Position and duration both fall back to 0, so before createPlayer a progress ratio
     * position/duration becomes 0/0; code dividing these values has to handle a 0 duration.
     */
    @Override
    public int getCurrentPosition() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getCurrentPosition ignore");
            return 0;
        }
        return mInnerPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getDuration ignore");
            return 0;
        }
        return mInnerPlayer.getDuration();
    }

    /**
     * -1 rather than 0 is the no-player default here; trackType is passed through unchanged.
     */
    @Override
    public int getSelectedTrack(int trackType) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getSelectedTrack ignore");
            return -1;
        }
        return mInnerPlayer.getSelectedTrack(trackType);
    }

    /**
     * 0f marks the no-player case, not a real playback rate; the inner player supplies the actual
     * rate once created.
     */
    @Override
    public float getSpeed() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getSpeed ignore");
            return 0f;
        }
        return mInnerPlayer.getSpeed();
    }

    /**
     * Typed as Object, so callers cast the result themselves; null comes back when there is no
     * inner player or when the inner player itself returns null.
     */
    @Override
    public Object getTrackInfo() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getTrackInfo ignore");
            return null;
        }
        return mInnerPlayer.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getVideoHeight ignore");
            return 0;
        }
        return mInnerPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "getVideoWidth ignore");
            return 0;
        }
        return mInnerPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "isLooping ignore");
            return false;
        }
        return mInnerPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "isPlaying ignore");
            return false;
        }
        return mInnerPlayer.isPlaying();
    }

    @Override
    public boolean pause() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "pause ignore");
            return false;
        }
        return mInnerPlayer.pause();
    }

    /**
     * Preparation finishes later and is reported through the listener given to
     * setOnPreparedListener, which must already sit on this inner player; a listener set before
     * createPlayer was dropped and never fires.
     */
    @Override
    public void prepareAsync() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "prepareAsync ignore");
            return;
        }
        mInnerPlayer.prepareAsync();
    }

    /**
     * The field is not cleared here, so later calls still pass the null guard and reach the
     * released inner player; only createPlayer installs a new one.
     */
    @Override
    public void release() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "release ignore");
            return;
        }
        mInnerPlayer.release();
    }

    @Override
    public void reset() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "reset ignore");
            return;
        }
        mInnerPlayer.reset();
    }

    /**
     * pos is handed over unchanged; its unit and range are decided by the inner player.
     */
    @Override
    public void seekTo(int pos) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "seekTo ignore");
            return;
        }
        mInnerPlayer.seekTo(pos);
    }

    @Override
    public void selectTrack(int index) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "selectTrack ignore");
            return;
        }
        mInnerPlayer.selectTrack(index);
    }

    /**
     * Before createPlayer the source is discarded, so a player created afterwards has no source
     * until this is called again.
     */
    @Override
    public void setDataSource(Context context, HappyDataSource source) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setDataSource ignore");
            return;
        }
        mInnerPlayer.setDataSource(context, source);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "canSeek ignore");
            return;
        }
        mInnerPlayer.setDisplay(holder);
    }

    @Override
    public void setLooping(boolean looping) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setLooping ignore");
            return;
        }
        mInnerPlayer.setLooping(looping);
    }

    /**
     * Listeners are stored only on the inner player, not in this wrapper, so a later createPlayer
     * starts with none and each must be set again.
     */
    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnBufferingUpdateListener ignore");
            return;
        }
        mInnerPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnCompletionListener ignore");
            return;
        }
        mInnerPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnErrorListener ignore");
            return;
        }
        mInnerPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener listner) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnInfoListener ignore");
            return;
        }
        mInnerPlayer.setOnInfoListener(listner);
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnPreparedListener ignore");
            return;
        }
        mInnerPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnSeekCompleteListener ignore");
            return;
        }
        mInnerPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setOnVideoSizeChangedListener ignore");
            return;
        }
        mInnerPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setScreenOnWhilePlaying ignore");
            return;
        }
        mInnerPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Returns false both when the inner player rejects the speed and when no player exists.
     */
    @Override
    public boolean setSpeed(float speed) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setSpeed ignore");
            return false;
        }
        return mInnerPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "setSurface ignore");
            return;
        }
        mInnerPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float left, float right) {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "canSeek ignore");
            return;
        }
        mInnerPlayer.setVolume(left, right);
    }

    @Override
    public boolean start() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "start ignore");
            return false;
        }
        return mInnerPlayer.start();
    }

    @Override
    public boolean stop() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "stop ignore");
            return false;
        }
        return mInnerPlayer.stop();
    }

    /**
     * Takes no volume values; it only asks the inner player to refresh, unlike setVolume, which
     * passes left and right levels.
     */
    @Override
    public void updateVolume() {
        if (mInnerPlayer == null) {
            SinkLog.w(TAG, "updateVolume ignore");
            return;
        }
        mInnerPlayer.updateVolume();
    }
}
