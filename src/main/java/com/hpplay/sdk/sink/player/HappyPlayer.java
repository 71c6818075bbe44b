/*
 * Facade that takes its IHappyPlayer from the iPlayer factory on LelinkManager when constructed
 * and forwards each call to it. When no factory was set at construction, or the factory returned
 * null, mPlayer stays null for the object's whole life: each method logs a warning and returns a
 * default (0, false, or 1 for speed) or does nothing. The boolean results of pause, start, stop
 * and setSpeed are dropped, since these methods return void.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.view.Surface;

import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class HappyPlayer {
    private static final String TAG = "HappyPlayer";
    /**
     * Set once in the constructor and never replaced, so a HappyPlayer built before iPlayer was
     * set stays inert; a new one has to be created after init.
     */
    private IHappyPlayer mPlayer;

    public HappyPlayer() {
        // iPlayer is read twice, once for the check and once to create the player, so it must stay
        // set between the two reads.
        if (LelinkManager.getInstance().iPlayer == null) {
            SinkLog.e(TAG, "no crash, need wait sdk init");
            return;
        } else {
            mPlayer = LelinkManager.getInstance().iPlayer.createPlayer();
        }
    }


    public int getCurrentPosition() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "getCurrentPosition ignore");
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "getDuration ignore");
            return 0;
        }
        return mPlayer.getDuration();
    }

    public float getSpeed() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "getSpeed ignore");
            // Without a player the speed reads as 1, normal speed, while position and duration
            // read as 0.
            return 1f;
        }
        return mPlayer.getSpeed();
    }

    public boolean isLooping() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "isLooping ignore");
            return false;
        }
        return mPlayer.isLooping();
    }

    public boolean isPlaying() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "isPlaying ignore");
            return false;
        }
        return mPlayer.isPlaying();
    }

    public void pause() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "pause ignore");
            return;
        }
        mPlayer.pause();
    }

    public void prepareAsync() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "prepareAsync ignore");
            return;
        }
        mPlayer.prepareAsync();
    }

    public void release() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "release ignore");
            return;
        }
        mPlayer.release();
    }

    public void reset() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "reset ignore");
            return;
        }
        mPlayer.reset();
    }

    public void seekTo(int time) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "seekTo ignore");
            return;
        }
        mPlayer.seekTo(time);
    }


    /**
     * Forwards the context and data source unchanged; whether settings made before this call
     * survive depends on the inner player, which may cache or drop them.
     */
    public void setDataSource(Context mContext, HappyDataSource dataSource) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setDataSource ignore");
            return;
        }
        mPlayer.setDataSource(mContext, dataSource);
    }


    public void setLooping(boolean looping) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setLooping ignore");
            return;
        }
        mPlayer.setLooping(looping);
    }

    /**
     * Listener setters pass straight through and keep no copy here, so a listener set while
     * mPlayer is null is lost for good.
     */
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnBufferingUpdateListener ignore");
            return;
        }
        mPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnCompletionListener ignore");
            return;
        }
        mPlayer.setOnCompletionListener(listener);
    }


    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnErrorListener ignore");
            return;
        }
        mPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnInfoListener ignore");
            return;
        }
        mPlayer.setOnInfoListener(listener);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnPreparedListener ignore");
            return;
        }
        mPlayer.setOnPreparedListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnSeekCompleteListener ignore");
            return;
        }
        mPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setOnVideoSizeChangedListener ignore");
            return;
        }
        mPlayer.setOnVideoSizeChangedListener(listener);
    }


    public void setSpeed(float speed) {
        if (mPlayer == null) {
            SinkLog.w(TAG, "setSpeed ignore");
            return;
        }
        mPlayer.setSpeed(speed);
    }

    /**
     * 原生的setSurface
     *
     * @param nativeSurface
     */

    public void setSurface(Surface nativeSurface) {
        // Forwards the Surface unchanged to the inner player; no SurfaceHolder variant is offered
        // here.
        if (mPlayer == null) {
            SinkLog.w(TAG, "setSurface ignore");
            return;
        }
        mPlayer.setSurface(nativeSurface);
    }


    public void start() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "start ignore");
            return;
        }
        // The inner player's boolean result is not returned to the caller.
        mPlayer.start();
    }

    public void stop() {
        if (mPlayer == null) {
            SinkLog.w(TAG, "stop ignore");
            return;
        }
        mPlayer.stop();
    }
}
