/*
 * Adapts an ILelinkPlayer to the IHappyPlayer interface, with the inner player created only in
 * setDataSource from the data source's fields. Before a player exists, query and control calls
 * return fixed defaults (false, 0, -1 or null) and do nothing, except setSurface, setDisplay and
 * setSpeed, which cache their value for setDataSource to apply. Listeners given by the caller are
 * kept in package-visible fields, and each inner player gets one adapter per event type, each
 * built around this wrapper.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class HappyInnerPlayer implements IHappyPlayer {
    private static final String TAG = "HappyInnerPlayer";
    private ILelinkPlayer mLelinkPlayer;
    private Surface mSurface;
    /**
     * Cached speed, applied to each player created by setDataSource; it starts at normal speed
     * 1.0.
     */
    private float mSpeed = 1.0f;

    //--------下面是所有的监听-------------

    IPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    /**
     * These listener fields are package-visible and null until set; setting them does not touch
     * the inner player, which only ever receives the adapters.
     */
    IPlayer.OnCompletionListener mCompletionListener;
    IPlayer.OnErrorListener mErrorListener;
    IPlayer.OnInfoListener mInfoListener;
    IPlayer.OnPreparedListener mPreparedListener;
    IPlayer.OnSeekCompleteListener mSeekCompleteListener;
    IPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener;


    /**
     * 根据数据源构造播放参数
     */
    private OutParameters createPlayInfo(HappyDataSource dataSource) {
        // castType is fixed at 1 for every player built here; the other fields are copied straight
        // from the data source.
        OutParameters outParameters = new OutParameters();
        outParameters.url = dataSource.url;
        outParameters.headers = dataSource.headers;
        outParameters.mimeType = dataSource.mimeType;
        outParameters.castType = 1;
        outParameters.playerChoice = dataSource.playerChoice;
        outParameters.playSpeed = dataSource.speed;
        return outParameters;
    }

    @Override
    public boolean canPause() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.canPause();
    }

    @Override
    public boolean canSeek() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.canSeek();
    }

    @Override
    public int getAudioSessionId() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return 0;
        }
        return mLelinkPlayer.getAudioSessionId();
    }

    @Override
    public int getCurrentPosition() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return 0;
        }
        return mLelinkPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return 0;
        }
        return mLelinkPlayer.getDuration();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return -1;
        }
        return mLelinkPlayer.getSelectedTrack(trackType);
    }

    @Override
    public float getSpeed() {
        // Returns 0 without a player even after setSpeed cached a value, so the cached speed
        // cannot be read back until setDataSource runs.
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return 0;
        }
        return mLelinkPlayer.getSpeed();
    }

    @Override
    public Object getTrackInfo() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return null;
        }
        return mLelinkPlayer.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return 0;
        }
        return mLelinkPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return 0;
        }
        return mLelinkPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.isPlaying();
    }

    @Override
    public boolean pause() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.pause();
    }

    @Override
    public void prepareAsync() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return;
        }
        mLelinkPlayer.prepareAsync();
    }

    @Override
    public void release() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return;
        }
        // mLelinkPlayer keeps its reference after release, so later calls still go to the released
        // instance instead of the no-player defaults.
        mLelinkPlayer.release();
    }

    @Override
    public void reset() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return;
        }
        mLelinkPlayer.reset();
    }


    @Override
    public void seekTo(int time) {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return;
        }
        mLelinkPlayer.seekTo(time);
    }

    @Override
    public void selectTrack(int index) {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return;
        }
        mLelinkPlayer.selectTrack(index);
    }

    @Override
    public void setDataSource(Context context, HappyDataSource source) {
        // Every call builds a fresh OutParameters and LelinkPlayer and assigns it to mLelinkPlayer
        // before the data source is set.
        OutParameters outParameters = createPlayInfo(source);
        mLelinkPlayer = new LelinkPlayer(context, outParameters);
        // If setDataSource throws, the new player is released and dropped, so later calls take the
        // no-player path, and the error listener hears of the failure.
        try {
            mLelinkPlayer.setDataSource(outParameters);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            // The failed instance is kept in a local so the error listener still receives it after
            // the field is cleared; the error codes are fixed whatever the exception was.
            ILelinkPlayer failed = mLelinkPlayer;
            mLelinkPlayer = null;
            failed.release();
            if (mErrorListener != null) {
                mErrorListener.onError(failed, IPlayer.MEDIA_ERROR_UNKNOWN, IPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        // Surface and speed cached while no player existed are applied only after setDataSource
        // succeeds; mSurface is passed on even when it is still null.
        mLelinkPlayer.setSurface(mSurface);
        mLelinkPlayer.setSpeed(mSpeed);

        // Adapters are attached last, so a player whose setDataSource failed never had any; each
        // adapter is built around this wrapper.
        mLelinkPlayer.setOnPreparedListener(new PreparedListenerAdapter(this));
        mLelinkPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedAdapter(this));
        mLelinkPlayer.setOnBufferingUpdateListener(new BufferingUpdateAdapter(this));
        mLelinkPlayer.setOnInfoListener(new InfoAdapter(this));
        mLelinkPlayer.setOnErrorListener(new ErrorAdapter(this));
        mLelinkPlayer.setOnSeekCompleteListener(new SeekCompleteAdapter(this));
        mLelinkPlayer.setOnCompletionListener(new CompletionAdapter(this));
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // Without a player only the holder's Surface is cached, and a null holder keeps whatever
        // surface was cached before; with a player the holder itself is passed on.
        if (mLelinkPlayer == null) {
            if (surfaceHolder != null) {
                mSurface = surfaceHolder.getSurface();
            }
            //创建一个播放器？
            return;
        }
        mLelinkPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return;
        }
        mLelinkPlayer.setLooping(isLooping);
    }

    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Without a player the flag is dropped, not cached, so it must be set again after
        // setDataSource.
        if (mLelinkPlayer == null) {
            return;
        }
        mLelinkPlayer.setScreenOnWhilePlaying(screenOn);
    }


    @Override
    public boolean setSpeed(float speed) {
        // Reports success without a player because the speed is only cached; setDataSource applies
        // it later.
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            mSpeed = speed;
            return true;
        }
        return mLelinkPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is cached and used by the next setDataSource; a later setDisplay with a
        // non-null holder and no player overwrites it.
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            mSurface = surface;
            return;
        }
        mLelinkPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public void updateVolume() {

    }

    @Override
    public boolean start() {
        // start does nothing and returns false until setDataSource has created a player.
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.start();
    }

    @Override
    public boolean stop() {
        if (mLelinkPlayer == null) {
            //创建一个播放器？
            return false;
        }
        return mLelinkPlayer.stop();
    }

    @Override
    public IHappyPlayer createPlayer() {
        return null;
    }
}
