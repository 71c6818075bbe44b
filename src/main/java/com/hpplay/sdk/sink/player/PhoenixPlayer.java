/*
 * Fronts one of three playback backends behind ILelinkPlayer: the platform MediaPlayer, a
 * VariableIJKPlayer or a MirrorPlayer. The backend is picked once in the constructor from the cast
 * type, and mPlayerType never changes afterwards. Each call switches on mPlayerType and forwards
 * to that backend, while mState gates the calls that need a prepared backend. Listener setters
 * wrap backend callbacks so clients receive this wrapper as the source, and the prepared and
 * seek-complete wrappers update mState and isSeekComplete on the way. From start() onward, a
 * main-looper handler pushes the position to the shared bridge about once a second for the first
 * two backend types, and stop(), reset() and release() end that chain.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类播放器层，用桥接实现具体是不同播放器去播放
 */

public class PhoenixPlayer implements ILelinkPlayer {
    private static final String TAG = "PhoenixPlayer";

    /**
     * Message code for the position-polling chain. UPDATE_POSITION_INTERVAL is the delay in
     * milliseconds before the next push is queued, so a playing item reports its position roughly
     * once a second.
     */
    private static final int WHAT_UPDATE_POSITION = 1;
    private static final int UPDATE_POSITION_INTERVAL = 1000;

    /**
     * Exactly one of these three is created, matching mPlayerType, and the other two stay null.
     * Every branch must therefore test the type before touching a backend field.
     */
    private MediaPlayer mMediaPlayer;
    private VariableIJKPlayer mVariablePlayer;
    private MirrorPlayer mMirrorPlayer;

    // 1 系统播放器，2 IJK 播放器，3 镜像播放器
    private int mPlayerType = 1;
    /**
     * Needed for backend construction and for the header-carrying MediaPlayer.setDataSource
     * overload.
     */
    private Context mContext;

    /**
     * Shared session data. Its key identifies this item to the bridge, isAD turns seeks and bridge
     * updates into no-ops, and position receives a seek requested before preparation.
     */
    private OutParameters mOutParameters;
    /**
     * Singleton taken in the constructor. Its bridge receives position and duration, and its
     * bridges map loses this item's key on stop() and, conditionally, on release().
     */
    private BridgeContext mBridgeContext;

    /**
     * Client listeners are kept here rather than on the backend. The wrapper installed on the
     * backend reads these fields when a callback fires, so nulling them in resetListeners()
     * silences every wrapper without touching the backend.
     */
    IPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    IPlayer.OnCompletionListener mOnCompletionListener;
    IPlayer.OnPreparedListener mOnPreparedListener;
    IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    IPlayer.OnErrorListener mOnErrorListener;
    IPlayer.OnInfoListener mOnInfoListener;
    IPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * This handler runs on the main looper. Each WHAT_UPDATE_POSITION pushes the current position
     * and queues the next message 1000 ms later, so one chain repeats until stop(), release() or
     * reset() removes it.
     * pause() does not remove it, so polling goes on while paused.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_POSITION:
                    sendCurrentPosition();
                    // The next message is queued only after the push finishes, so each interval
                    // runs from the end of one push rather than on a fixed clock.
                    mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_POSITION, UPDATE_POSITION_INTERVAL);
                    return true;
            }
            // Messages with other codes are also reported as handled and do nothing.
            return true;
        }
    });

    /**
     * Starts true. seekTo() clears it just before calling the backend. The seek-complete wrapper
     * or setDataSource() sets it again. While it is false, canSeek() answers false.
     */
    boolean isSeekComplete = true;

    // 内部状态：0 空闲，1 准备中，2 已准备，3 播放，4 暂停
    int mState = 0;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final int MIN_CACHE_SIZE = 5 * 1024 * 1024;

    /**
     * params.getKey() is read for logging before anything else, so a null params fails here with a
     * NullPointerException. The context is stored before initPlayer() because backend creation
     * takes it.
     */
    public PhoenixPlayer(Context context, OutParameters params) {
        mState = 0;
        mOutParameters = params;
        mBridgeContext = BridgeContext.getInstance();
        SinkLog.i(TAG, "PhoenixPlayer key: " + params.getKey());
        mContext = context;
        initPlayer(params);
    }

    /**
     * Cast type 1 lets PlayerSelector choose between the IJK-based player (type 2) and the
     * platform MediaPlayer (type 1). Cast type 2 always gets the mirror player (type 3). Any other
     * cast type throws, so the constructor fails and no half-built player is returned.
     */
    private void initPlayer(OutParameters params) {
        SinkLog.i(TAG, "initPlayer url: " + params.getPlayUrl() + " type: " + params.castType);
        // 这里切换播放器
        if (params.castType == 1) {
            if (PlayerSelector.shouldUseVariablePlayer(mContext, params)) {
                mPlayerType = 2;
                mVariablePlayer = new VariableIJKPlayer(mContext);
            } else {
                mPlayerType = 1;
                mMediaPlayer = new MediaPlayer();
            }
        } else if (params.castType == 2) {
            mPlayerType = 3;
            mMirrorPlayer = new MirrorPlayer(mContext, params);
        } else {
            throw new RuntimeException("Cast type unsupport!");
        }
        // Writes the choice back into the shared params, so other holders of the same
        // OutParameters can see which backend was picked.
        params.playerChoice = mPlayerType;
        SinkLog.i(TAG, "initPlayer player type: " + mPlayerType);
    }

    /**
     * If the user agent contains the marker checked here, nothing is sent. Otherwise the full
     * duration is pushed as the current position; for example, a 90000 ms item reports position
     * 90000. Then, for non-ad items with a bridge, the bridge's duration for this key is set to 0.
     * Before preparation getDuration() gives 0, so position 0 is pushed instead. The position push
     * itself is skipped for the mirror type and for ads inside sendCurrentPosition(int).
     */
    final void resetDuration() {
        if (mOutParameters != null && !TextUtils.isEmpty(mOutParameters.userAgent)
                && (mOutParameters.userAgent.contains("Microsoft-Windows"))) {
            SinkLog.i(TAG, "resetDuration ignore when userAgent is Windows");
            return;
        }
        sendCurrentPosition(getDuration());
        if (null != mBridgeContext.bridge && !mOutParameters.isAD) {
            mBridgeContext.bridge.setDuration(mOutParameters.getKey(), 0);
        }
    }

    /**
     * Has no body here, but start() still calls it before starting the backend.
     */
    @Override
    public void updateVolume() {

    }

    @Override
    public boolean canPause() {
        SinkLog.i(TAG, "canPause " + this.toString());
        // Only the mirror backend reports that it cannot pause. pause() itself does not consult
        // this.
        return mPlayerType != 3;
    }

    @Override
    public boolean canSeek() {
        SinkLog.i(TAG, "canSeek " + this.toString());
        // The checks run in order: a zero or negative duration (which covers every state before
        // preparation, since getDuration() then returns 0), then the mirror backend, then a seek
        // still in flight.
        if (getDuration() <= 0) {
            return false;
        } else if (mPlayerType == 3) {
            return false;
        } else if (!isSeekComplete) {
            return false;
        }
        return true;
    }

    @Override
    public int getAudioSessionId() {
        if (mPlayerType == 1) {
            // Below Gingerbread the platform player is not queried and -1 is returned, the same
            // value used when no backend matches.
            if (mMediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return -1;
            }
            SinkLog.i(TAG, "getTrackInfo system ");
            return mMediaPlayer.getAudioSessionId();
        } else if (mPlayerType == 2) {
            SinkLog.i(TAG, "getTrackInfo ijk");
            return mVariablePlayer.getAudioSessionId();
        } else if (mPlayerType == 3) {
            return mMirrorPlayer.getAudioSessionId();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        // Until the prepared callback has set mState to 2 the backend is not queried and 0 is
        // returned. stop() relies on this to push 0 after it resets the state.
        if (mState < 2 || mState >= 5) {
            SinkLog.i(TAG, "getCurrentPosition ignore");
            return 0;
        }

        int current = 0;
        try {
            if (mPlayerType == 1) {
                current = mMediaPlayer.getCurrentPosition();
            } else if (mPlayerType == 2) {
                current = mVariablePlayer.getCurrentPosition();
            } else if (mPlayerType == 3) {
                current = mMirrorPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return current;
    }

    @Override
    public int getDuration() {
        // Returns 0 before preparation, which makes canSeek() false. There is no try/catch here,
        // unlike getCurrentPosition(), so a backend exception reaches the caller.
        if (mState < 2) {
            SinkLog.i(TAG, "ignore");
            return 0;
        }
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.getDuration();
            case 2:
                return mVariablePlayer.getDuration();
            case 3:
                return mMirrorPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Returns the raw backend as Object, and callers pair it with getPlayerType() to know what to
     * cast it to. The default branch is not reached, because initPlayer() throws for every cast
     * type that would leave the type outside 1 to 3.
     */
    public Object getMediaPlayer() {
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer;
            case 2:
                return mVariablePlayer;
            case 3:
                return mMirrorPlayer;
            default:
                SinkLog.w(TAG, "never shoulb be here");
                break;
        }
        return null;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    @Override
    public int getSelectedTrack(int trackType) {
        try {
            if (mPlayerType == 1) {
                if (mMediaPlayer != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return mMediaPlayer.getSelectedTrack(trackType);
                    } else {
                        SinkLog.i(TAG, "getSelectedTrack system ignore");
                    }
                }
            } else if (mPlayerType == 2) {
                return mVariablePlayer.getSelectedTrack(trackType);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "getSelectedTrack :" + e);
        }
        return -1;
    }

    @Override
    public float getSpeed() {
        SinkLog.i(TAG, "getSpeed mPlayerType:" + mPlayerType);
        if (mPlayerType == 1) {
            if (PlayerCapability.isSupported()) {
                return PlayerCapability.getSpeed(mMediaPlayer);
            } else {
                return 0;
            }
        } else if (mPlayerType == 2) {
            return mVariablePlayer.getSpeed();
        }
        return 0;
    }

    @Override
    public Object getTrackInfo() {
        try {
            if (mPlayerType == 1) {
                if (mMediaPlayer != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        SinkLog.i(TAG, "getTrackInfo system ");
                        return mMediaPlayer.getTrackInfo();
                    }
                }
            } else if (mPlayerType == 2) {
                SinkLog.i(TAG, "getTrackInfo ijk");
                return mVariablePlayer.getTrackInfo();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "getTrackInfo :" + e);
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        SinkLog.i(TAG, "getVideoHeight " + this.toString());
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.getVideoHeight();
            case 2:
                return mVariablePlayer.getVideoHeight();
            case 3:
                return mMirrorPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        SinkLog.i(TAG, "getVideoWidth " + this.toString());
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.getVideoWidth();
            case 2:
                return mVariablePlayer.getVideoWidth();
            case 3:
                return mMirrorPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isLooping() {
        SinkLog.i(TAG, "isLooping " + this.toString());
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.isLooping();
            case 2:
                return mVariablePlayer.isLooping();
            case 3:
                return mMirrorPlayer.isLooping();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        SinkLog.i(TAG, "isPlaying " + this.toString());

        try {
            if (mPlayerType == 1) {
                return mMediaPlayer.isPlaying();
            } else if (mPlayerType == 2) {
                return mVariablePlayer.isPlaying();
            } else if (mPlayerType == 3) {
                return mMirrorPlayer.isPlaying();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    @Override
    public boolean pause() {
        SinkLog.i(TAG, "pause " + this.toString());
        if (mState < 2) {
            SinkLog.i(TAG, "ignore pause, mState: " + mState);
            return false;
        }
        mState = 4;
        try {
            if (mPlayerType == 1) {
                mMediaPlayer.pause();
            } else if (mPlayerType == 2) {
                mVariablePlayer.pause();
            } else if (mPlayerType == 3) {
                mMirrorPlayer.pause();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return true;
    }

    /**
     * mState reaches 2 only through the wrapper that setOnPreparedListener() installs. That setter
     * must run before the backend reports preparation, or every state-gated call keeps returning
     * early.
     */
    @Override
    public void prepareAsync() {
        SinkLog.i(TAG, "prepareAsync " + this.toString());
        // The backend's prepared callback moves mState from 1 to 2. Until then start(), pause()
        // and getDuration() return early, getCurrentPosition() returns 0, and seekTo() only stores
        // the target.
        mState = 1;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.prepareAsync();
                break;

            case 2:
                mVariablePlayer.prepareAsync();
                break;

            case 3:
                mMirrorPlayer.prepareAsync();
                break;
        }
    }

    @Override
    public void release() {
        SinkLog.i(TAG, "release " + this.toString());
        mState = 0;
        mHandler.removeMessages(WHAT_UPDATE_POSITION);
        // Ad items and protocol 101 keep their bridges entry here, while stop() removes the key in
        // every case.
        if (!mOutParameters.isAD && mOutParameters.protocol != 101) {
            mBridgeContext.bridges.remove(mOutParameters.getKey());
        }
        resetListeners();

        // Backend release errors are logged, not thrown, so the caller's teardown continues.
        try {
            if (mPlayerType == 1) {
                mMediaPlayer.release();
            } else if (mPlayerType == 2) {
                mVariablePlayer.release();
            } else if (mPlayerType == 3) {
                mMirrorPlayer.release();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    @Override
    public void reset() {
        SinkLog.i(TAG, "reset " + this.toString());
        mState = 0;
        mHandler.removeMessages(WHAT_UPDATE_POSITION);
        resetListeners();

        switch (mPlayerType) {
            case 1:
                mMediaPlayer.reset();
                break;

            case 2:
                mVariablePlayer.reset();
                break;

            case 3:
                mMirrorPlayer.reset();
                break;
        }
    }

    @Override
    public void seekTo(int msec) {
        SinkLog.i(TAG, "seekTo position: " + msec + " " + this.toString());
        if (mOutParameters.isAD) {
            SinkLog.i(TAG, "seekTo invalid, ad is playing ");
            return;
        }
        if (mState < 2) {
            mOutParameters.position = msec;
            return;
        }
        if (msec < 0) {
            msec = 0;
        }
        switch (mPlayerType) {
            case 1:
                isSeekComplete = false;
                mMediaPlayer.seekTo(msec);
                break;

            case 2:
                isSeekComplete = false;
                mVariablePlayer.seekTo(msec);
                break;

            case 3:
                isSeekComplete = false;
                mMirrorPlayer.seekTo(msec);
                break;
        }
    }

    @Override
    public void selectTrack(int trackIndex) {
        try {
            SinkLog.i(TAG, "selectTrack trackIndex:" + trackIndex);
            if (mPlayerType == 1) {
                if (mMediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mMediaPlayer.selectTrack(trackIndex);
                }
            } else if (mPlayerType == 2) {
                mVariablePlayer.selectTrack(trackIndex);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "selectTrack :" + e);
        }
    }

    @Override
    public void setDataSource(OutParameters params) throws IOException {
        SinkLog.i(TAG, "setDataSource " + this.toString());
        isSeekComplete = true;
        switch (mPlayerType) {
            case 1:
                // When Feature.isHisiDongle() is true, the URL's host picks a user-agent header.
                // One host group gets the caller's user agent, or a fixed browser string when none
                // was given, and another host gets a fixed player string. A URL with none of these
                // host suffixes, or with no host at all, leaves the map empty.
                if (Feature.isHisiDongle()) {
                    String host = Uri.parse(params.getPlayUrl()).getHost();
                    Map<String, String> headers = new HashMap<>();
                    if (host != null && (host.endsWith("acgvideo.com") || host.endsWith("huya.com"))) {
                        if (!TextUtils.isEmpty(params.userAgent)) {
                            headers.put("user-agent", params.userAgent);
                        }else{
                            headers.put("user-agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.104 Safari/537.36 Core/1.53.3387.400 QQBrowser/9.6.11984.400");
                        }
                    }else if(!TextUtils.isEmpty(host)&&host.endsWith("acfun.cn")) {
                        headers.put("user-agent", "VLC/2.2.6 LibVLC/2.2.6");
                    }
                    // The header overload, which needs mContext, is used only when a header was
                    // added. Otherwise this takes the same plain string path as other devices.
                    if (headers.size() > 0) {
                        mMediaPlayer.setDataSource(mContext, Uri.parse(params.getPlayUrl()), headers);
                    } else {
                        mMediaPlayer.setDataSource(params.getPlayUrl());
                    }
                } else {
                    mMediaPlayer.setDataSource(params.getPlayUrl());
                    SinkLog.i(TAG, "setDataSource sys = " + params.getPlayUrl());
                }
                break;

            case 2:
                mVariablePlayer.setDataSource(params);
                SinkLog.i(TAG, "videoPath ijk = " + params.getPlayUrl());
                break;

            case 3:
                mMirrorPlayer.setDataSource(params);
                break;
        }

    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        SinkLog.i(TAG, "setDisplay mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setDisplay(sh);
                break;

            case 2:
                mVariablePlayer.setDisplay(sh);
                break;

            case 3:
                mMirrorPlayer.setDisplay(sh);
                break;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        SinkLog.i(TAG, "setLooping mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setLooping(looping);
                break;

            case 2:
                mVariablePlayer.setLooping(looping);
                break;

            case 3:
                mMirrorPlayer.setLooping(looping);
                break;
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final IPlayer.OnBufferingUpdateListener listener) {
        SinkLog.i(TAG, "setOnBufferingUpdateListener " + this.toString());
        mOnBufferingUpdateListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(PhoenixPlayer.this, percent);
                        }
                    }
                });
                break;

            case 2:
                mVariablePlayer.setOnBufferingUpdateListener(new IPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IPlayer mp, int percent) {
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(PhoenixPlayer.this, percent);
                        }
                    }
                });
                break;

            case 3:
                mMirrorPlayer.setOnBufferingUpdateListener(new IPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IPlayer mp, int percent) {
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(PhoenixPlayer.this, percent);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setOnCompletionListener(final IPlayer.OnCompletionListener listener) {
        SinkLog.i(TAG, "setOnCompletionListener " + this.toString());
        mOnCompletionListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(PhoenixPlayer.this);
                        }
                    }
                });
                break;

            case 2:
                mVariablePlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    public void onCompletion(IPlayer mp) {
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(PhoenixPlayer.this);
                        }
                    }
                });
                break;

            case 3:
                mMirrorPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IPlayer mp) {
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(PhoenixPlayer.this);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setOnErrorListener(final IPlayer.OnErrorListener listener) {
        SinkLog.i(TAG, "setOnErrorListener " + this.toString());
        mOnErrorListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (mOnErrorListener != null) {
                            return mOnErrorListener.onError(
                                    PhoenixPlayer.this, what, extra);
                        }
                        return false;
                    }
                });
                break;

            case 2:
                mVariablePlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IPlayer mp, int what, int extra) {
                        if (mOnErrorListener != null) {
                            return mOnErrorListener.onError(
                                    PhoenixPlayer.this, what, extra);
                        }
                        return false;
                    }
                });
                break;

            case 3:
                mMirrorPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IPlayer mp, int what, int extra) {
                        if (mOnErrorListener != null) {
                            return mOnErrorListener.onError(
                                    PhoenixPlayer.this, what, extra);
                        }
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Only the IJK backend receives this listener, passed straight through without being stored
     * here, so resetListeners() does not clear it. On the other backends the call does nothing.
     */
    public void setOnErrorLogListener(IPlayer.OnErrorLogListener listener) {
        if (mPlayerType == 2) {
            mVariablePlayer.setOnErrorLogListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(final IPlayer.OnInfoListener listener) {
        SinkLog.i(TAG, "setOnInfoListener " + this.toString());
        mOnInfoListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (mOnInfoListener != null) {
                            return mOnInfoListener.onInfo(
                                    PhoenixPlayer.this, what, extra);
                        }
                        return false;
                    }
                });
                break;

            case 2:
                mVariablePlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IPlayer mp, int what, int extra) {
                        if (mOnInfoListener != null) {
                            return mOnInfoListener.onInfo(
                                    PhoenixPlayer.this, what, extra);
                        }
                        return false;
                    }
                });
                break;

            case 3:
                mMirrorPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IPlayer mp, int what, int extra) {
                        if (mOnInfoListener != null) {
                            return mOnInfoListener.onInfo(
                                    PhoenixPlayer.this, what, extra);
                        }
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    public void setOnPreparedListener(final IPlayer.OnPreparedListener listener) {
        SinkLog.i(TAG, "setOnPreparedListener mPlayerType " + this.toString());
        mOnPreparedListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mState = 2;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(PhoenixPlayer.this);
                        }
                    }
                });
                break;

            case 2:
                mVariablePlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    public void onPrepared(IPlayer mp) {
                        mState = 2;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(PhoenixPlayer.this);
                        }
                    }
                });
                break;

            case 3:
                mMirrorPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IPlayer mp) {
                        mState = 2;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(PhoenixPlayer.this);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IPlayer.OnSeekCompleteListener listener) {
        SinkLog.i(TAG, "setOnSeekCompleteListener " + this.toString());
        switch (mPlayerType) {
            case 1:
                mOnSeekCompleteListener = listener;
                mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        isSeekComplete = true;
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(PhoenixPlayer.this);
                        }
                    }
                });
                break;

            case 2:
                mOnSeekCompleteListener = listener;
                mVariablePlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IPlayer mp) {
                        isSeekComplete = true;
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(PhoenixPlayer.this);
                        }
                    }
                });
                break;

            case 3:
                mOnSeekCompleteListener = listener;
                mMirrorPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IPlayer mp) {
                        isSeekComplete = true;
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(PhoenixPlayer.this);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final IPlayer.OnVideoSizeChangedListener listener) {
        SinkLog.i(TAG, "setOnVideoSizeChangedListener " + this.toString());
        mOnVideoSizeChangedListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        if (mOnVideoSizeChangedListener != null) {
                            mOnVideoSizeChangedListener.onVideoSizeChanged(
                                    PhoenixPlayer.this, width, height);
                        }
                    }
                });
                break;

            case 2:
                mVariablePlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(IPlayer mp, int width, int height) {
                        if (mOnVideoSizeChangedListener != null) {
                            mOnVideoSizeChangedListener.onVideoSizeChanged(
                                    PhoenixPlayer.this, width, height);
                        }
                    }
                });
                break;

            case 3:
                mMirrorPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(IPlayer mp, int width, int height) {
                        if (mOnVideoSizeChangedListener != null) {
                            mOnVideoSizeChangedListener.onVideoSizeChanged(
                                    PhoenixPlayer.this, width, height);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        SinkLog.i(TAG, "setScreenOnWhilePlaying " + this.toString());
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setScreenOnWhilePlaying(screenOn);
                break;

            case 2:
                mVariablePlayer.setScreenOnWhilePlaying(screenOn);
                break;

            case 3:
                mMirrorPlayer.setScreenOnWhilePlaying(screenOn);
                break;
        }
    }

    @Override
    public boolean setSpeed(float speed) {
        SinkLog.i(TAG, "setSpeed speed:" + speed + " mPlayerType: " + mPlayerType);
        if (mPlayerType == 1) {
            if (PlayerCapability.isSupported()) {
                return PlayerCapability.setSpeed(mMediaPlayer, speed);
            }
            return false;
        } else if (mPlayerType == 2) {
            mVariablePlayer.setSpeed(speed);
            return true;
        }
        return false;
    }

    @Override
    public void setSurface(Surface surface) {
        SinkLog.i(TAG, "setSurface mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setSurface(surface);
                break;

            case 2:
                mVariablePlayer.setSurface(surface);
                break;

            case 3:
                mMirrorPlayer.setSurface(surface);
                break;
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        SinkLog.i(TAG, "setVolume " + this.toString());
        try {
            if (mPlayerType == 1) {
                mMediaPlayer.setVolume(leftVolume, rightVolume);
            } else if (mPlayerType == 2) {
                mVariablePlayer.setVolume(leftVolume, rightVolume);
            } else if (mPlayerType == 3) {
                mMirrorPlayer.setVolume(leftVolume, rightVolume);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start " + this.toString());
        if (mState < 2) {
            SinkLog.i(TAG, "ignore start, mState: " + mState);
            return false;
        }
        this.mState = 3;
        updateVolume();
        if (mPlayerType != 3) {
            if (mHandler.hasMessages(WHAT_UPDATE_POSITION)) {
                mHandler.removeMessages(WHAT_UPDATE_POSITION);
            }
            mHandler.sendEmptyMessage(WHAT_UPDATE_POSITION);
        }

        try {
            if (mPlayerType == 1) {
                mMediaPlayer.start();
            } else if (mPlayerType == 2) {
                mVariablePlayer.start();
            } else if (mPlayerType == 3) {
                mMirrorPlayer.start();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return true;
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop " + this.toString());
        mBridgeContext.bridges.remove(mOutParameters.getKey());
        if (mHandler.hasMessages(WHAT_UPDATE_POSITION)) {
            mHandler.removeMessages(WHAT_UPDATE_POSITION);
        }
        if (mPlayerType == 1) {
            if (mState < 2) {
                SinkLog.i(TAG, "ignore stop, mState: " + mState);
            } else {
                mMediaPlayer.stop();
            }
        } else if (mPlayerType == 2) {
            if (mState < 2) {
                SinkLog.i(TAG, "ignore stop, mState: " + mState);
            } else {
                mVariablePlayer.stop();
            }
        } else if (mPlayerType == 3) {
            mMirrorPlayer.stop();
        }

        // Any state other than 0 goes on to release(), so after stop() the backend is released and
        // the client listeners are gone. A stop() before prepareAsync() finds state 0 and skips
        // release().
        if (mState != 0) {
            release();
        }

        // mState is 0 at this point, so sendCurrentPosition() reads 0 from getCurrentPosition()
        // and pushes position 0 to the bridge for the stream backends, unless the item is an ad.
        mState = 0;
        sendCurrentPosition();
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + ":" + TAG + "{" +
                "playType=" + mPlayerType +
                ", mState=" + mState +
                ", params = out:" + System.identityHashCode(mOutParameters)
                + '}';
    }

    /**
     * Only the client listener fields are nulled; the wrappers stay installed on the backend and
     * drop callbacks from then on. The error-log listener passed to the IJK backend is not
     * covered.
     */
    private void resetListeners() {
        SinkLog.i(TAG, "resetListeners " + this.toString());
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnVideoSizeChangedListener = null;
    }

    /**
     * 同步更新当前时间
     */
    final void sendCurrentPosition() {
        // Called from the polling handler and once at the end of stop().
        sendCurrentPosition(getCurrentPosition());
    }

    /**
     * Only the platform and IJK backends push here, so mirror sessions never reach the bridge
     * through this path. Nothing is sent when no bridge is set or when the item is an ad.
     */
    private void sendCurrentPosition(int pos) {
        if (mPlayerType == 1 || mPlayerType == 2) {
            if (null != mBridgeContext.bridge && !mOutParameters.isAD) {
                mBridgeContext.bridge.setCurrentPosition(mOutParameters.getKey(), pos);
            }
        }
    }

}
