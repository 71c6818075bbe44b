/*
 * Bridges a screen-mirroring session to a native player. The constructor gathers decoder, protocol
 * and device settings into an indexed argument array, creates a native context from it and starts
 * the protocol straight away. The player interface calls then drive that context through prepare,
 * start, pause and stop, while the seek, loop, track and speed calls do nothing. Native code
 * reports back through onNotifyFromNative, which posts events to a main-looper handler so that
 * processMessage can update mPlayState and call the listeners. Decoded frames go to
 * FrameDispatcher and mouse data goes to the business entity. Unless the player is audio-only, a
 * VideoVsyncTimer feeds vsync times to the native side between start and stop.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.adapter.PlayerConfig;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.feature.AudioFrame;
import com.hpplay.sdk.sink.feature.VideoFrame;
import com.hpplay.sdk.sink.middleware.FrameDispatcher;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.Utils;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

public class MirrorPlayer implements ILelinkPlayer, VsyncCallback {
    private static final String TAG = "MirrorPlayer";

    public static final int MIRROR_FRAME_DEFAULT = 0;
    public static final int MIRROR_FRAME_H264_AND_PCM_WITHOUT_RENDER = 1;
    public static final int MIRROR_FRAME_YUV_AND_PCM = 2;
    public static final int MIRROR_FRAME_H264_AND_AAC = 3;
    public static final int MIRROR_FRAME_YUV_AND_AAC = 4;
    public static final int MIRROR_FRAME_ONLY_AAC = 5;
    public static final int MIRROR_FRAME_H264_AND_PCM_WITH_RENDER = 6;


    /**
     * Full-scale native volume; setVolume multiplies a 0..1 float by this, so 1.0 maps to 65536.
     */
    public final static int MAX_MIRROR_VOLUME = 65536;

    /**
     * Event codes carried in Message.what from onNotifyFromNative to processMessage; the
     * mouse-move code 300 is instead checked directly by onNotifyMouseFromNative.
     */
    private static final int WHAT_MEDIA_PREPARED = 1;
    private static final int WHAT_MEDIA_SET_VIDEO_SIZE = 2;
    private static final int WHAT_MEDIA_ERROR = 100;
    private static final int WHAT_MEDIA_INFO = 200;
    private static final int WHAT_MEDIA_MOUSE = 300;
    private static final int WHAT_MEDIA_MOUSE_HIDE = 301;

    public static final int MEDIA_INFO_CODEC_CREATE_FAILED = 21;
    public static final int MEDIA_INFO_FIRST_DECODE = 11;
    public static final int MEDIA_INFO_HISI_SURFACE = 20001;

    public static final int MEDIA_INFO_DECODE_FAILED = 400;
    public static final int MEDIA_INFO_LAG = 700;
    public static final int MEDIA_DECODE_LAG = 800;
    public static final int MEDIA_INFO_SOFT_DECODE = 900;

    public static final int ERROR_ALLWINNERLIB_LOAD_FAILED = 81;
    public static final int ERROR_ALLWINNER_SPS_FAILED = 82;
    public static final int ERROR_HISILIB_LOAD_FAILED = 61;
    public static final int ERROR_HISI_SPS_FAILED = 62;
    public static final int ERROR_HISI_PLAY_FAILED = 63;
    public static final int ERROR_SOFT_DECODER_FAILED = 101;

    public static final int MEDIA_VIDEO_BLOCK_TIME = 500;

    public static final int MEDIACODEC = 31;
    public static final int DECODE_FFMPEG = 33;
    public static final int DECODE_SOFTDECODE = 34;
    public static final int MIRROR_AUDIO = 35;
    public static final int ALLWINNER = 41;
    public static final int ALLWINNER_19 = 42;
    public static final int HISI_SYSTEM = 51;
    public static final int HISI_SYSTEM_19 = 52;
    public static final int HISI_SYSTEM_3798M = 53;
    public static final int DELAY_NET = 0;
    public static final int DELAY_DECODE = 1;
    public static final int DELAY_ENCODE = 2;
    public static final int DELAY_TRANS = 3;
    public static final int HISI_USER_HPPLAY = 54;
    public static final int MIRROR_PLAYER_HISI_AUDIO = 56;
    public static final int HISI_USER_HISI = 55;
    /**
     * Last time a throttled lag or mouse-hide notification was logged; both kinds share this one
     * timestamp.
     */
    private long mLastPrintTime = 0;

    public static final int ERROR_CODEC_CREATE_FAILED = 21;
    public static final int ERROR_CODEC_FORMAT_FAILED = 22;
    public static final int ERROR_CODEC_SOFT_GOOGLE = 23;
    public static final int ERROR_CODEC_CONFIGURE_FAILED = 24;
    public static final int ERROR_CODEC_START_FAILED = 25;
    public static final int ERROR_CODEC_FIRSTOPT_FAILED = 26;
    public static final int ERROR_CODEC_INPUT_FAILED = 27;
    public static final int ERROR_CODEC_OUTPUT_FAILED = 28;
    public static final int ERROR_FRAME_ACQUIRE_FAILED = 29;

    public static final int ERROR_AUDIOTRACK_ENV_FAILED = 41;
    public static final int ERROR_AUDIOTRACK_CREATE_FAILED = 42;
    public static final int ERROR_AUDIOTRACK_PLAY_FAILED = 43;
    public static final int ERROR_AUDIOTRACK_BUFFER_FAILED = 44;

    /**
     * Lifecycle as set in this class: 1 after prepareAsync, 2 once the prepared event arrives, 3
     * after start, 4 after pause, 6 after stop, and -1 on an error event.
     */
    protected int mPlayState = 0;


    protected Context mContext;
    protected IPlayer.OnCompletionListener mOnCompletionListener;
    protected IPlayer.OnErrorListener mOnErrorListener;
    protected IPlayer.OnInfoListener mOnInfoListener;
    protected IPlayer.OnPreparedListener mOnPreparedListener;
    protected IPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private Handler mHandler;
    private OutParameters mPlayInfo;
    private Session mSession = Session.getInstance();
    /**
     * Remembers that playback was muted by pause or by the agreement check, so that start can
     * unmute only when needed.
     */
    private boolean mIsMute = false;

    /**
     * Stays null for the audio-only mark, so every use of it is null-checked.
     */
    private VideoVsyncTimer mVideoVsyncTimer = null;

    /**
     * Handle returned by _create and passed to every native call; stop resets it to 0, so later
     * calls pass a zero context.
     */
    private long mNativeCtx = 0;
    /**
     * Arg1 of the last error event; release checks it for ERROR_FRAME_ACQUIRE_FAILED to decide
     * whether to clear the frame store.
     */
    private int mError = 0;

    public MirrorPlayer(Context context, OutParameters info) {
        SinkLog.i(TAG, "MirrorPlayer will create");
        mContext = context;
        mPlayInfo = info;
        mPlayState = 0;
        mHandler = new Handler(Looper.getMainLooper(), new MirrorPlayerHandlerCallback(this));

        // The selected decoder mark goes into slot 0 of the native arguments and also decides
        // whether a vsync timer is created.
        int mark = PlayerSelector.select(context, info);

        // configuration handed to the native player, read by index
        Object[] args = new Object[]{
                mark,
                Build.VERSION.SDK_INT,//SDK 版本号
                mSession.getAVCName(), //解码器名称
                info.sessionID,
                info.protocol == 103 && (info.plugin == 1) ? 2 : Feature.getMirrorLowlatencyType(context),
                Feature.isMirrorReconfigure(context, PlayerConfig.getInstance().getCloudConfig()) ? 1 : 0,//重新设置mediacodec conf
                Feature.isDropMirrorFrame(PlayerConfig.getInstance().getCloudConfig()) ? 1 : 0,//丢帧
                Feature.isFlushMediaCodecCache(PlayerConfig.getInstance().getCloudConfig()) ? 1 : 0,//刷新缓存
                Feature.getPTSUnit(info, PlayerConfig.getInstance().getCloudConfig()),
                Feature.isPpsspsAsFrame(info, PlayerConfig.getInstance().getCloudConfig()),
                Feature.getFirstFrameOptimizeType(mContext, PlayerConfig.getInstance().getCloudConfig()),
                info.protocol,
                info.frameHandleType = CastStateUtil.getFrameHandleType(),
                "",
                !Preference.getInstance().disableLagCheck() ? 1 : 0,
                DeviceStore.getSettingD(),
                DeviceStore.getSettingE(),
                DeviceStore.getSettingF(),
                Feature.getMirrorFluencyType(),
                DeviceStore.getSettingP(),
                Feature.isGIMICC() ? 1 : 0,
                Feature.isMemc() ? 1 : 0,
                info.audioSampleRate,
                (Preference.getInstance().getInt("set_activity_orienttation", 0) == 1 && info.mimeType != 101) ? com.hpplay.sdk.sink.util.OrientationUtils.getOrientation(context) : -1
        };

        // A soft-decode selection is replaced by MEDIACODEC when soft decoding is disabled; the
        // local mark keeps its original value. Because of the else, slot 13 then keeps its empty
        // string and never gets a decoder name.
        if (Feature.disableSoftDecode() && (mark == DECODE_SOFTDECODE)) {
            args[0] = MEDIACODEC;
        } else if (com.hpplay.sdk.sink.decoder.DecodeSupportChecker.isDecodeSupported(mContext)) {
            // Slot 13 is the empty-string entry of the array above; the decoder name is written
            // there only when the checker reports support.
            args[13] = com.hpplay.sdk.sink.decoder.DecodeSupportChecker.getDecodeName(mContext);
        }

        // The frameHandleType assignment inside the array initializer has already run here, so
        // info carries the value that onAudioFrameFromNative reads later.
        mNativeCtx = _create(args);
        if (mark != MIRROR_AUDIO) {
            mVideoVsyncTimer = new VideoVsyncTimer(mContext.getApplicationContext());
            mVideoVsyncTimer.setCallback(this);
        }
        // The protocol starts during construction, before any surface is set or prepareAsync is
        // called.
        _startProtocol(mNativeCtx, mPlayInfo.protocol);
    }

    /**
     * Leaves mNativeCtx at 0 and mHandler null, so onNotifyFromNative drops every notification for
     * an instance built this way.
     */
    protected MirrorPlayer() {
        mPlayState = 0;
    }

    private native int _clearFrameStore(int priority);

    private native long _create(Object[] args);

    private native void _prepare(long ctx);

    private native void _start(long ctx);

    private native void _stop(long ctx);

    private native int _pause(long ctx);

    private native void _mute(long ctx, boolean is_mute);

    private native int _setVolume(long ctx, int volume);

    private native void _setSurface(long ctx, Surface surface);

    /**
     * Unlike the other native calls, this one takes no context and routes data by the session ID
     * string.
     */
    private native void _setFrameData(String id, int type, ByteBuffer data, int size, long pts);

    private native long[] _getFps(long ctx);

    private native int _getKeyFrame(long ctx);

    private native int _getDelay(long ctx, int type);

    private native int _resetMediaCodec(long ctx);

    private native void _setVsyncTime(long ctx, long time);

    private native void _startProtocol(long ctx, int protocol);

    private native int _getVideoWidth(long ctx);

    private native int _getVideoHeight(long ctx);

    private native int _getAudioSessionId(long ctx);

    @Override
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        /* Do Nothing */
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        /* Do Nothing */
    }

    @Override
    public int getVideoWidth() {
        return _getVideoWidth(mNativeCtx);
    }

    @Override
    public int getVideoHeight() {
        return _getVideoHeight(mNativeCtx);
    }

    @Override
    public boolean isPlaying() {
        // Only the state set by start counts as playing; prepared, paused and stopped all return
        // false.
        return mPlayState == 3;
    }

    @Override
    public int getCurrentPosition() {
        // Mirroring keeps no timeline here, so both position and duration always report 0.
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return _getAudioSessionId(mNativeCtx);
    }

    @Override
    public void seekTo(int msec) {
        /* Do Nothing */
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public void prepareAsync() {
        // Marks preparing before the native call; state 2 follows only when the native side posts
        // the prepared event.
        mPlayState = 1;
        _prepare(mNativeCtx);
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void updateVolume() {
        /* Do Nothing */
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setLooping(boolean isLooping) {
        /* Do Nothing */
    }

    @Override
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        /* Do Nothing */
    }

    @Override
    public void setDataSource(OutParameters info) {
        SinkLog.i(TAG, "setDataSource");
        // Replaces only the Java-side info; the native context keeps the settings passed to
        // _create, but later frame routing uses the new session ID and key.
        mPlayInfo = info;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        SinkLog.i(TAG, "setDisplay");
        // The holder's Surface is passed to native directly, the same way setSurface does.
        _setSurface(mNativeCtx, holder.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        SinkLog.i(TAG, "setSurface");
        _setSurface(mNativeCtx, surface);
    }


    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        SinkLog.w(TAG, "setVolume leftVolume=" + leftVolume + " rightVolume=" + rightVolume);
        // Both channels zero sends an exact 0; otherwise only leftVolume is used, so rightVolume
        // is ignored.
        if (Utils.compareTo(0, leftVolume) == 0 && Utils.compareTo(0, rightVolume) == 0) {
            _setVolume(mNativeCtx, 0);
        } else {
            // BigDecimal avoids float rounding before truncation: for example 0.5 gives 0.5 ×
            // 65536 = 32768, and intValue drops any fraction.
            int volume = (BigDecimal.valueOf(leftVolume).multiply(BigDecimal.valueOf(MAX_MIRROR_VOLUME)).intValue());
            SinkLog.w(TAG, "setVolume leftVolume volume=" + volume);
            _setVolume(mNativeCtx, volume);
        }
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start : " + mPlayInfo);
        // State is set before the native start, so isPlaying already returns true while _start
        // runs.
        mPlayState = 3;
        _start(mNativeCtx);
        if (mVideoVsyncTimer != null) {
            mVideoVsyncTimer.start();
        }
        BusinessEntity businessEntity = BusinessManager.getInstance().getBusinessEntity();
        // While the business entity reports its agreement as shown, the stream starts muted.
        // Otherwise a mute left by pause or an earlier agreement is lifted, and _mute is skipped
        // when nothing was muted.
        if (businessEntity != null && businessEntity.isAgreementShow()) {
            SinkLog.i(TAG, "mute");
            mIsMute = true;
            _mute(mNativeCtx, true);
        } else {
            if (mIsMute) {
                SinkLog.i(TAG, "close mute");
                mIsMute = false;
                _mute(mNativeCtx, false);
            }
        }
        return true;
    }

    /**
     * Lets callers start the native protocol again with a protocol other than the one the
     * constructor used.
     */
    public boolean startProtocol(int protocol) {
        _startProtocol(mNativeCtx, protocol);
        return true;
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop");

        // The vsync timer stops first so that no more vsync times are sent to the context being
        // stopped.
        if (mVideoVsyncTimer != null) {
            mVideoVsyncTimer.stop();
        }
        mPlayState = 6;
        _stop(mNativeCtx);
        // Zeroing the handle after _stop means later calls reach native with 0 rather than the old
        // context.
        mNativeCtx = 0;
        return true;
    }

    @Override
    public boolean pause() {
        SinkLog.i(TAG, "pause");
        mIsMute = true;
        // Pause always mutes, but it pauses the native pipeline only when the conference type is
        // nonzero or the second feature check passes; otherwise the stream keeps decoding
        // silently.
        _mute(mNativeCtx, true);
        if (Feature.getConferenceType() != 0 || Feature.isCEOHuaweiMaxHub()) {
            _pause(mNativeCtx);
        }
        mPlayState = 4;
        return true;
    }

    @Override
    public void reset() {
        /* Do Nothing */
    }

    @Override
    public void release() {
        SinkLog.i(TAG, "release");
        if (mHandler != null) {
            // Clearing the handler and setting it to null makes onNotifyFromNative drop any later
            // events, so listeners are not called after release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mError == ERROR_FRAME_ACQUIRE_FAILED) {
            // Clears native frame storage only after a frame-acquire error, using the mime type as
            // the priority argument.
            _clearFrameStore(mPlayInfo.mimeType);
        }

        if (mVideoVsyncTimer != null) {
            // Only the callback is detached; release does not stop the timer or the native
            // context, since stop does that.
            mVideoVsyncTimer.setCallback(null);
        }
    }

    @Override
    public int getSelectedTrack(int trackType) {
        /* Do Nothing */
        return -1;
    }

    @Override
    public void selectTrack(int index) {
        /* Do Nothing */
    }

    @Override
    public Object getTrackInfo() {
        /* Do Nothing */
        return null;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean setSpeed(float speed) {
        return false;
    }

    @Override
    public float getSpeed() {
        return 0;
    }

    /**
     * Logs every event except lag info and mouse-hide, which are logged at most once every 10
     * seconds; every event is still posted to the main-looper handler.
     */
    public void onNotifyFromNative(int what, int arg1, int arg2) {
        if (mHandler == null) {
            SinkLog.i(TAG, "onNotifyFromNative,value is invalid");
            return;
        }
        if ((what == WHAT_MEDIA_INFO && arg1 == MEDIA_INFO_LAG) || what == WHAT_MEDIA_MOUSE_HIDE) {
            long time = System.currentTimeMillis() - mLastPrintTime;
            if (time > 10 * 1000) {
                mLastPrintTime = System.currentTimeMillis();
                SinkLog.i(TAG, "notify: what: " + what + " arg1: " + arg1 + " arg2: " + arg2);
            }
        } else {
            SinkLog.i(TAG, "notify: what: " + what + " arg1: " + arg1 + " arg2: " + arg2);
        }

        Message message = mHandler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        mHandler.sendMessage(message);
    }

    /**
     * Runs on the main looper from the handler. The prepared and error events change mPlayState,
     * and error also records arg1 in mError for release. Unknown codes are only logged.
     */
    final void processMessage(Message message) {
        switch (message.what) {
            case WHAT_MEDIA_PREPARED:
                mPlayState = 2;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
                break;
            case WHAT_MEDIA_SET_VIDEO_SIZE:
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(this, message.arg1, message.arg2);
                }
                break;
            case WHAT_MEDIA_ERROR:
                mPlayState = -1;
                mError = message.arg1;
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, message.arg1, message.arg2);
                }
                break;
            case WHAT_MEDIA_INFO:
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(this, message.arg1, message.arg2);
                }
                break;
            case WHAT_MEDIA_MOUSE_HIDE:
                try {
                    BusinessEntity businessEntity = BusinessManager.getInstance().getBusinessEntity();
                    // Any exception here, including a missing business entity, is caught and
                    // logged, so a mouse-hide event cannot break message handling.
                    businessEntity.setMouseHide();
                } catch (Exception e) {
                    SinkLog.i(TAG, "update mouse position failed");
                }
                break;
            default:
                SinkLog.w(TAG, "Warning: wrong info from bridge!");
        }
    }

    @SuppressWarnings("unused")
    public void onVideoFrameFromNative(byte[] content, int size, long pts, int width, int height) {
        SinkLog.i(TAG, "onVideoFrameFromNative " + size);
        if (mSession.mFrameCallback == null || mPlayState == 6 || mPlayInfo == null) {
            return;
        }
        VideoFrame.RawData rawData = new VideoFrame.RawData();

        rawData.data = content;
        rawData.length = size;
        rawData.width = width;
        rawData.height = height;
        rawData.pts = pts;

        VideoFrame videoFrame = new VideoFrame();
        videoFrame.rawData = rawData;
        videoFrame.type = 1000;

        FrameDispatcher.getInstance().onDecodedVideoFrame(
                mPlayInfo.getKey(), videoFrame);
    }

    @SuppressWarnings("unused")
    public void onAudioFrameFromNative(byte[] content, int size, long pts) {
        if (mSession.mFrameCallback == null || mPlayState == 6 || mPlayInfo == null) {
            SinkLog.w(TAG, "onAudioFrameFromNative something wrong! info: cb: " + mSession.mFrameCallback + " out:" + System.identityHashCode(mPlayInfo) + " info: " + mPlayInfo + " state: " + mPlayState);
            return;
        }

        AudioFrame audioFrame = new AudioFrame();
        audioFrame.audioData = content;
        audioFrame.length = size;
        audioFrame.pts = pts;

        // Handle types 3, 4 and 5 mark audio as type 2001; every other value gives type 2000.
        if (mPlayInfo.frameHandleType == 3 || mPlayInfo.frameHandleType == 4
                || mPlayInfo.frameHandleType == 5) {
            audioFrame.type = 2001;
        } else {
            audioFrame.type = 2000;
        }
        FrameDispatcher.getInstance().onDecodedAudioFrame(
                mPlayInfo.getKey(), audioFrame);
    }

    public void onMouseImageFromNative(byte[] content, int size, int width, int height) {
        // Empty images are ignored; failures such as a missing business entity are logged and
        // swallowed.
        if (size > 0) {
            try {
                BusinessEntity businessEntity = BusinessManager.getInstance().getBusinessEntity();
                businessEntity.setMouseImage(width, height, content, size);
            } catch (Exception e) {
                SinkLog.i(TAG, "update mouse image failed ");
                e.printStackTrace();
            }
        }
    }

    public void onNotifyMouseFromNative(int type, int x, int y, int width, int height) {
        // Only the mouse-move code updates the cursor position; other types are ignored.
        if (type == WHAT_MEDIA_MOUSE) {
            try {
                BusinessEntity businessEntity = BusinessManager.getInstance().getBusinessEntity();
                businessEntity.setMouseViewPosition(x, y, width, height);
            } catch (Exception e) {
                SinkLog.i(TAG, "update mouse position failed");
            }
        }
    }

    private void setFrameData(String sessionID, int type, ByteBuffer data, int size,
                              long pts) {
        _setFrameData(sessionID, type, data, size, pts);
    }

    public void setFrameData(int type, ByteBuffer data, int size,
                             long pts) {
        // Tags the data with the session ID of the current play info, which native uses to route
        // it because _setFrameData takes no context.
        setFrameData(mPlayInfo.sessionID, type, data, size, pts);
    }

    public void resetMediaCodec() {
        _resetMediaCodec(mNativeCtx);
    }

    public int getKeyFrame() {
        return _getKeyFrame(mNativeCtx);
    }

    public OutParameters getPlayInfo() {
        return mPlayInfo;
    }

    public long[] getFps() {
        return _getFps(mNativeCtx);
    }

    public int getDelay(int type) {
        return _getDelay(mNativeCtx, type);
    }

    @Override
    protected void finalize() {
        SinkLog.i(TAG, "finalize");
        try {
            super.finalize();
        } catch (Throwable e) {
            SinkLog.w(TAG, e);
        }
    }

    @Override
    public void onVsyncMsg(long timeUs) {
        // Receives vsync times from the VideoVsyncTimer registered in the constructor and passes
        // them to the native context; after stop the context passed is 0.
        _setVsyncTime(mNativeCtx, timeUs);
    }
}
