/*
 * Hosts one media player inside a relative layout and drives it from cast requests, keys, touches
 * and seek gestures. setPlayInfo, or the constructor that takes play info, builds the surface;
 * openVideo then either creates the player at once or first checks a decoder download. initPlayer
 * creates a LelinkPlayer, registers this view's listener objects, binds a surface or display
 * holder and prepares asynchronously. start, pause, seekTo and stop move currentState (1 after
 * prepareAsync, 3 after start, 4 after pause, 0 after release) and report each change. Failures
 * reach handlePlayError, which retries with other player and decoder choices, while reopen and
 * preSeek rebuild the surface to restart at the current position.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hpplay.ijk.media.player.misc.ITrackInfo;
import com.hpplay.ijk.media.player.misc.IjkTrackInfo;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.bean.TrackBean;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.DisplayOffset;
import com.hpplay.sdk.sink.business.PlayerStateListener;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.business.controller.PlayerController;
import com.hpplay.sdk.sink.business.player.surface.AbsSurfaceView;
import com.hpplay.sdk.sink.business.player.surface.ISurfaceListener;
import com.hpplay.sdk.sink.business.player.surface.LBSurfaceView;
import com.hpplay.sdk.sink.business.player.surface.LBTextureView;
import com.hpplay.sdk.sink.business.view.DecoderDownloader;
import com.hpplay.sdk.sink.business.view.SeekListener;
import com.hpplay.sdk.sink.business.view.SeekRelativeLayout;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.callback.FfmpegDownloadCallback;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;
import com.hpplay.sdk.sink.custom.rotate.UsbAnimation;
import com.hpplay.sdk.sink.middleware.AppKeyHandler;
import com.hpplay.sdk.sink.mirror.FrameBean;
import com.hpplay.sdk.sink.mirror.ding.DingEntrance;
import com.hpplay.sdk.sink.player.DecoderGLSurface;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.player.PlaySpeedController;
import com.hpplay.sdk.sink.player.PlayerCapability;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.OrientationUtils;
import com.hpplay.sdk.sink.util.PlayerStateFormatter;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbsPlayerView extends SeekRelativeLayout implements IMediaPlayer, SeekListener, IPlayer.OnPreparedListener, IPlayer.OnVideoSizeChangedListener, IReverseControl {
    /** Set when the surface was rebuilt, so the next size report is applied even if unchanged. */
    protected boolean displayReaday;
    /**
     * Static and not final, so a change made through any instance applies to every player view.
     */
    protected static String logTag = "PlayerView";
    /**
     * Static, so the flag is shared by every player view and not reset when one is released.
     */
    private static boolean sPlayerFlag; // 当前正在playerview窗口下
    /**
     * MODE_DEFAULT and MODE_NORMAL share the value 1; the D-pad and gesture seeks set seekMode to
     * MODE_FAST.
     */
    protected static final int MODE_DEFAULT = 1;
    protected static final int MODE_FAST = 2;
    protected static final int MODE_SLOW = 3;
    protected static final int MODE_NORMAL = 1;
    protected static final int PROGRESS_INTERVAL_MS = 250;
    /**
     * Posted by openVideo AD_DELAY_MS (3000 ms) after the call, only on the path that checks the
     * decoder download; it shares its value 4 with MSG_LOADING, and PlayerHandlerCallback receives
     * both.
     */
    protected static final int MSG_DISPLAY_UPDATE = 4;
    /**
     * 60 000 ms: how long after a retry of a URL cast scheduleCastTimeout posts MSG_OPEN_VIDEO.
     */
    protected static final int CAST_TIMEOUT_MS = 60 * 1000;
    /**
     * releasePlayer removes a pending MSG_OPEN_VIDEO, so no timeout message stays queued once the
     * player is gone.
     */
    protected static final int MSG_OPEN_VIDEO = 2;
    protected static final int MSG_SEEK_END = 3;
    protected static final int MSG_LOADING = 4;
    /**
     * Posted 2000 ms after each seek by startSeekTimer; every new seek removes the pending one
     * first.
     */
    protected static final int MSG_SEEK_HIDE = 5;
    protected static final int AD_DELAY_MS = 3000;
    protected Context context;
    protected LelinkPlayer player; // 播放器实例
    protected PlayReporter playReporter; // 上报
    public MediaControllerView mediaController; // 控制器

    protected PlayerController controller;
    protected OutParameters playInfo;
    protected boolean seeking = false; // 是否正处于拖动
    /**
     * Duration in ms that getDuration caches once it is positive; set to -1 whenever there is no
     * player or no playback state, and for each new player.
     */
    protected long cachedDuration;
    protected int bufferPercentage;
    /**
     * Only the values 0, 1, 3 and 4 are set in this file; isInPlaybackState treats 0, 1 and -1 as
     * not ready, so commands are ignored in those states.
     */
    protected int currentState = 0;
    protected int castState = 0;
    /**
     * Read once from the device orientation at construction; setDisplaySize uses isLandScape, not
     * this field.
     */
    protected boolean initialLandscape = true;
    protected boolean isLandScape = true;
    protected boolean landScapeMode = true;
    protected int videoWidth; // 视频实际宽度
    protected int videoHeight; // 视频实际高度
    protected int seekMode = 1; // 当前快进/快退的模式，默认mode1，mode2和mode3
    protected boolean seekInProgress = false; // 是否正在快进和快退
    protected boolean seekCompleted = true; // 此次seek是否已经完成
    protected boolean pauseRequested = false; // true表示seek完成之后暂停，false表示seek完成后播放
    protected int seekTargetPosition = 0; // seek的目标位置，final status
    /**
     * While false, setDisplaySize changes nothing; initVideoView sets it back to true.
     */
    protected boolean leboSurfaceEnabled = true; // 是否使用lebo surface
    protected SeekConfig seekStepper; // 快进快退配置信息
    /**
     * Built lazily by getAudioTracks and dropped by setupSurface, so each new surface and player
     * reads its tracks again.
     */
    protected List<TrackBean> trackBeans; // 音轨列表
    protected boolean softDecode = false;
    /**
     * Replaced by a new builder in each initPlayer; its text goes with failure reports in
     * handlePlayError and is returned by getErrorLog.
     */
    StringBuilder errorLog = new StringBuilder();
    protected long startTimeMillis = -1; // 开始播放的时间
    protected PlayerStateListener positionReader;
    /**
     * retryCount and retryHard drive the player/decoder alternation in handlePlayError; both are
     * reset on final failure and by reopen.
     */
    protected int retryCount = 0; // 错误重试次数
    protected boolean retryHard = true;
    /**
     * Set to 3 by handleMirrorDisplay when mirror mode 6 needs a texture view and the view is
     * reopened.
     */
    protected int pendingRetryMode = 0;
    /**
     * True between the center-key repeat that sets 2x and the key-up that restores the previous
     * speed.
     */
    protected boolean speedBoosted = false;
    protected AbsSurfaceView surfaceView;
    /**
     * One instance shared by every surface child view; setDisplaySize resizes it in place and
     * hands it to the surface.
     */
    protected RelativeLayout.LayoutParams layoutParams;
    protected UsbAnimation usbAnimation;
    protected AdBridge adBridge;
    /**
     * While true, pause refuses, and startPlayerInternal starts the player but leaves the
     * controller's UI unchanged.
     */
    protected boolean buffering = false;
    private boolean inPictureInPicture = false;

    /**
     * Listeners registered by the owner through the setOn...Listener methods; the player itself
     * gets the internal listener objects below, and errorListener is called directly here on
     * loading timeout and on final failure.
     */
    protected IPlayer.OnCompletionListener completionListener;
    protected IPlayer.OnPreparedListener preparedListener;
    protected IPlayer.OnErrorListener errorListener;
    protected IPlayer.OnSeekCompleteListener seekCompleteListener;
    protected IPlayer.OnInfoListener infoListener;
    protected IPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    protected IPlayer.OnVideoSizeChangedListener videoSizeListener;

    /**
     * Every message of this handler is handled by PlayerHandlerCallback; stop and reopen clear all
     * pending messages.
     */
    protected Handler handler = new Handler(new PlayerHandlerCallback(this));

    /**
     * Attached to each surface that setupSurface creates.
     */
    protected ISurfaceListener surfaceListener = new SurfaceListenerImpl(this);

    protected IPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListenerImpl(this);

    protected IPlayer.OnInfoListener infoListenerInternal = new InfoListenerImpl(this);

    protected IPlayer.OnSeekCompleteListener seekCompleteListenerInternal = new SeekCompleteListenerImpl(this);

    protected IPlayer.OnErrorListener errorListenerInternal = new ErrorListenerImpl(this);

    protected IPlayer.OnCompletionListener completionListenerInternal = new CompletionListenerImpl(this);

    protected IPlayer.OnErrorLogListener errorLogListener = new ErrorLogListenerImpl(this);

    /**
     * Without play info setupSurface returns at once, so the surface is built later, when
     * setPlayInfo calls openVideo.
     */
    public AbsPlayerView(Context context) {
        super(context);
        initViews();
        setWillNotDraw(false);
        seekStepper = CustomConfigFactory.createSeekConfig();
        // Orientation is sampled once here and not updated by this constructor.
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            initialLandscape = true;
        } else {
            initialLandscape = false;
        }
        SinkLog.i(logTag, "PlayerView isLandScape:" + initialLandscape);
        initVideoView(context);
    }

    /**
     * Stores playInfo before initVideoView, so setupSurface builds the surface during
     * construction.
     */
    public AbsPlayerView(Context context, OutParameters playInfo) {
        super(context);
        initViews();
        setWillNotDraw(false);
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            initialLandscape = true;
        } else {
            initialLandscape = false;
        }
        SinkLog.i(logTag, "PlayerView isLandScape:" + initialLandscape);
        seekStepper = CustomConfigFactory.createSeekConfig();
        this.playInfo = playInfo;
        initVideoView(context);
    }

    //子类初始化view
    protected abstract void initViews();

    //构造和设置playerInfo后，初始化surface
    protected abstract void createSurface();

    protected abstract void onDisplaySizeChanged(int width, int height);

    public abstract void setDisplayMode(int mode);

    @Override
    public abstract void onConfigurationChanged(Configuration newConfig);

    // 供Handler及各回调类访问私有方法
    static void dispatchLoadingTimeout(AbsPlayerView view) {
        view.handleLoadingTimeout();
    }

    static void dispatchOpenVideo(AbsPlayerView view) {
        view.openVideo();
    }

    static void dispatchDownloadIjk(AbsPlayerView view) {
        view.downloadIjk();
    }

    static void dispatchPlayerAngle(AbsPlayerView view, int angle) {
        view.setPlayerAngle(angle);
    }

    /**
     * msg.arg1 and msg.arg2 carry the error codes that are passed on if retries run out.
     */
    static void dispatchPlayError(AbsPlayerView view, Message msg) {
        view.handlePlayError(msg);
    }

    /**
     * 设置视频、音频状态监听器
     *
     * @param playerStateListener
     */
    public void setPositionReader(PlayerStateListener playerStateListener) {
        positionReader = playerStateListener;
    }

    /**
     * Applied only to the current player; nothing is stored, so a player created later does not
     * inherit it.
     */
    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * 初始化播放器相关数据
     *
     * @param context
     */
    protected void initVideoView(Context context) {
        SinkLog.i(logTag, "initVideoView");
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        leboSurfaceEnabled = true;
        // Makes the layout deliver its seek callbacks (onSeekStart, onStepSeek, onSeekEnd and so
        // on) to this view.
        setSeekListener(this);
        setupSurface();
        // Back to 0 so isInPlaybackState is false until a player is prepared.
        currentState = 0;
    }

    /**
     * 设置播放信息并打开视频
     *
     * @param playInfo
     */
    public void setPlayInfo(OutParameters playInfo) {
        // Non-AD play info is reported to CastFailureReporter before it is used.
        if (!playInfo.isAD) {
            CastFailureReporter.reportPlayInfo(playInfo);
        }
        this.playInfo = playInfo;
        // A new PlayReporter per play info; many commands below call it without a null check, so
        // setPlayInfo must have run before them.
        playReporter = new PlayReporter();
        ensureMediaController();
        // openVideo builds the surface itself if none exists yet.
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * 设置播放器的上层控制回调
     *
     * @param playerController
     */
    public void setController(PlayerController playerController) {
        controller = playerController;
    }

    /**
     * A pushed media gets the controller view the host app makes (AppKeyHandler), once, over the
     * video; a mirror has nothing to seek.
     */
    protected void ensureMediaController() {
        if (mediaController == null && playInfo != null && playInfo.castType != Bridge.CASTTYPE_MIRROR) {
            MediaControllerView view = AppKeyHandler.createControllerView(context, playInfo);
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setMediaController(view);
            view.attachPlayer(this);
        }
    }

    // The seek gestures and keys of the layout reach the player's own seek steps once onSeekStart
    // has begun the seek (seekInProgress); a seek it refused takes no step, so onSeekEnd seeks nowhere.
    @Override
    public void onStepSeek(int direction) {
        if (seekInProgress) {
            onSeekByDPAD(direction);
        }
    }

    @Override
    public void onGestureSeek(double distance, int direction) {
        if (seekInProgress) {
            onSeekX(distance, direction);
        }
    }

    @Override
    public void onTogglePlay() {
        onSeekClick();
    }

    /**
     * Needs both a player and a controller; it is called from setMediaController and from
     * initPlayer, so whichever of the two comes second does the attach.
     */
    private void attachMediaController() {
        SinkLog.i(logTag, "attachMediaController");
        if (player != null && mediaController != null) {
            mediaController.attachPlayer(this);
            SinkLog.i(logTag, "attachMediaController,loading");
        }
    }

    protected void setupSurface() {
        // Without play info nothing is built; openVideo calls this again once play info exists.
        if (playInfo == null) {
            return;
        }
        // Clears every child, including an ad layout added by initAdBridge; the controller is
        // added back over the new surface below.
        removeAllViews();
        // The cached audio tracks are dropped so getAudioTracks reads them from the next player.
        trackBeans = null;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //创建控件
        createSurface();
        surfaceView.setSurfaceListener(surfaceListener);
        View[] views = surfaceView.getView();
        // Every surface view is added with the same shared layoutParams.
        for (int i = 0; i < views.length; i++) {
            addView(views[i], layoutParams);
        }
        // Added after the surface views, so the controller is drawn above them.
        if (mediaController != null) {
            addView(mediaController);
        }
        // The USB animation works on the first surface view only.
        if (usbAnimation != null) {
            usbAnimation.setView(surfaceView.getView()[0]);
        }
        invalidate();
    }

    /**
     * 开始播放
     * 1.初始化播放器并prepare
     * 2.控制器attach 播放器
     * 3.mediaplayer 设置播放数据源
     * 4.异步准备播放器
     */
    private void openVideo() {

        // The surface is created lazily on first open.
        if (surfaceView == null) {
            setupSurface();
        }

        // Until the surface reports it is created, the open is dropped here and not queued.
        if (playInfo == null || surfaceView == null || !surfaceView.isCreated()) {
            SinkLog.w(logTag, "openVideo ignore");
            return;
        }
        SinkLog.i(logTag, "openVideo: mPlayInfo out: " + System.identityHashCode(playInfo) + " surface: " + surfaceView);

        // Ads, and a device already in cast state, start the player at once; any other play waits
        // for the decoder check, whose result reaches OpenVideoCallback.
        boolean isNeedDownFfmpeg = playInfo.isAD || CastStateUtil.isCastState(); // 广告不需要下载就可以播放
        if (isNeedDownFfmpeg) {
            initPlayer();
        } else {
            // Removing before posting keeps at most one MSG_DISPLAY_UPDATE pending.
            handler.removeMessages(MSG_DISPLAY_UPDATE);
            handler.sendEmptyMessageDelayed(MSG_DISPLAY_UPDATE, AD_DELAY_MS);
            checkFfmpegDownload(new OpenVideoCallback(this));
        }
    }

    /**
     * 检查ffmpeg的下载状态
     *
     * @param callback
     */
    private void checkFfmpegDownload(FfmpegDownloadCallback callback) {
        if (context == null) {
            SinkLog.i(logTag, "isNeedDownFfmpeg mContext is null");
            if (callback != null) {
                callback.onResult(false);
            }
        }
        // FfmpegCheckCallback receives the check result together with the caller's callback.
        CastStateUtil.checkFfmpeg(context, new FfmpegCheckCallback(this, callback));
    }

    /**
     * 下载ffmpeg
     */
    private void downloadIjk() {
        SinkLog.i(logTag, "downloadIJK");
        DecoderDownloader.getInstance().download();
    }

    /**
     * A loading timeout becomes error -110 with extra 0: the controller is cleared, the owner's
     * error listener gets the current player, and the error is reported; playReporter and playInfo
     * must already be set.
     */
    private void handleLoadingTimeout() {
        SinkLog.i(logTag, "loadingTimeout");
        if (mediaController != null) {
            mediaController.clear();
        }
        if (errorListener != null) {
            errorListener.onError(player, -110, 0);
        }
        playReporter.reportError(playInfo.getKey(), -110, 0);
    }

    /**
     * @param playerFlag true为当前正在playerview窗口下
     */
    public void setPlayerFlag(boolean playerFlag) {
        sPlayerFlag = playerFlag;
    }

    /**
     * @return true为当前正在playerview窗口下
     */
    public boolean isPlayerFlag() {
        return sPlayerFlag;
    }

    public int getVideoHeight() {
        return videoHeight;
    }


    /**
     * 横屏或竖屏状态
     *
     * @return true 横屏  false 竖屏
     */
    public boolean isLandscape() {
        return isLandScape;
    }


    /**
     * * 是否是投屏状态
     *
     * @return
     */
    public boolean isCastMode() {
        // True only for a URL cast while the session has a media-player callback; seekTo,
        // releasePlayer and initPlayer forward events to that callback only in this case.
        if (Session.getInstance().mMediaPlayerCallback != null && playInfo != null && playInfo.castType == Bridge.CASTTYPE_URL) {
            return true;
        } else {
            return false;
        }
    }


    public int getCastState() {
        return castState;
    }

    /**
     * 获取音轨 type 2
     *
     * @return
     */
    public List<TrackBean> getAudioTracks() {
        // Without a player there are no tracks; a built list is returned again without asking the
        // player.
        if (player == null) {
            return null;
        }
        if (trackBeans != null) {
            return trackBeans;
        }
        Object obj = player.getTrackInfo();
        SinkLog.i(logTag, "getAudioTrack trackInfo " + Arrays.toString((Object[]) obj));
        if (obj == null) {
            return null;
        }
        trackBeans = new ArrayList<TrackBean>();
        // Player type 1 delivers platform MediaPlayer.TrackInfo, which needs API 16; type 2
        // delivers IjkTrackInfo; any other type gives null.
        if (player.getPlayerType() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // API Level 16
                MediaPlayer.TrackInfo[] trackInfo = (MediaPlayer.TrackInfo[]) obj;
                int number = 1;
                for (int i = 0; i < trackInfo.length; i++) {
                    MediaPlayer.TrackInfo info = trackInfo[i];
                    if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        TrackBean trackBean = new TrackBean();
                        // index keeps the position in the full track array, which selectTrack
                        // hands to the player; e.g. tracks [video, audio, audio] give beans with
                        // index 1 and 2, named with the suffixes 1 and 2.
                        trackBean.index = i;
                        trackBean.name = Resource.getString("player_audio_track") + number;
                        trackBeans.add(trackBean);
                        number++;
                    }
                }
            } else {
                return null;
            }
        } else if (player.getPlayerType() == 2) {
            IjkTrackInfo[] trackInfo = (IjkTrackInfo[]) obj;
            int number = 1;
            for (int i = 0; i < trackInfo.length; i++) {
                IjkTrackInfo info = trackInfo[i];
                if (info.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    // When the stream has a title it replaces the numbered name, but the number
                    // still advances, so a later untitled track keeps its place in the count.
                    String title = info.getFormat().getString("stream_title");
                    SinkLog.i(logTag, "getAudioTrack title: " + title);
                    TrackBean bean = new TrackBean();
                    bean.index = i;
                    if (TextUtils.isEmpty(title)) {
                        bean.name = Resource.getString("player_audio_track") + number;
                    } else {
                        bean.name = title;
                    }
                    number++;
                    trackBeans.add(bean);
                }
            }
        } else {
            return null;
        }
        return trackBeans;
    }

    /**
     * 是否有视频和音频轨（二者皆有才记为true）
     *
     * @return
     */
    public boolean hasVideoAndAudio() {
        // Reads track info on every call, with no cache, and is true only when at least one audio
        // and one video track exist; other player types leave both flags false.
        if (player == null) {
            return false;
        }
        Object obj = player.getTrackInfo();
        SinkLog.i(logTag, "hasVideoAndAudio : " + Arrays.toString((Object[]) obj));
        if (obj == null) {
            return false;
        }
        boolean hasAudio = false;
        boolean hasVideo = false;

        if (player.getPlayerType() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                MediaPlayer.TrackInfo[] trackInfo = (MediaPlayer.TrackInfo[]) obj;
                for (int i = 0; i < trackInfo.length; i++) {
                    MediaPlayer.TrackInfo info = trackInfo[i];
                    if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        hasAudio = true;
                    } else if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                        hasVideo = true;
                    }
                }
            } else {
                return false;
            }
        } else if (player.getPlayerType() == 2) {
            IjkTrackInfo[] trackInfo = (IjkTrackInfo[]) obj;
            for (int i = 0; i < trackInfo.length; i++) {
                IjkTrackInfo info = trackInfo[i];
                int trackType = info.getTrackType();
                if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    hasAudio = true;
                } else if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    hasVideo = true;
                }
            }
        }
        return hasVideo && hasAudio;
    }

    public String getErrorLog() {
        return errorLog.toString();
    }

    @Override
    public boolean canPause() {
        if (player != null) {
            return player.canPause();
        }
        return false;
    }

    @Override
    public boolean canSeek() {
        if (player != null) {
            return player.canSeek();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before playback is ready every key goes to the default handling.
        if (!isInPlaybackState()) {
            return super.dispatchKeyEvent(event);
        }

        // The first handler that consumes the key ends dispatch, in this order: center-key speed
        // boost, handleKeyEvent, the app's AppKeyHandler, then the subclass hook handleKeyEvent2.
        if (handleCenterKey(event)) {
            return true;
        }

        if (handleKeyEvent(event)) {
            return true;
        }

        //app处理按键事件
        if (AppKeyHandler.handleKey(event)) {
            SinkLog.i(logTag, "dispatchKeyEvent by app MediaController");
            return true;
        }

        if (handleKeyEvent2(event)) {
            return true;
        }

        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
            // Volume keys are observed, not consumed: on key down the player refreshes its volume
            // and the change is reported, then the event still reaches the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (player != null) { // 音量变化后发送给手机端
                    if (action == KeyEvent.ACTION_DOWN) {
                        player.updateVolume();
                        playReporter.reportVolume(playInfo.getKey());
                    }
                }
                break;
            // The stop key is consumed on both down and up, but only a down with control enabled
            // stops playback.
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (isControlEnabled() && action == KeyEvent.ACTION_DOWN) {
                    stop(); // 退出播放器
                }
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hook for subclasses, consulted after the app's key handler; returning false lets the key
     * continue.
     */
    protected boolean handleKeyEvent2(KeyEvent event) {
        return false;
    }

    public void showPauseAdForType(int protocol) {
        SinkLog.i(logTag, "showPauseAD type:" + protocol);
        // The pause ad is skipped only for PROTOCOL_LELINK_FP.
        if (protocol != Bridge.PROTOCOL_LELINK_FP) {
            showPauseAd();
        }
    }

    @Override
    public void onSeekEnd() {
        SinkLog.i(logTag, "onSeekEnd");
        // Without a player or a positive duration the seek phase is left as it is.
        if (player == null) {
            SinkLog.i(logTag, "mMediaPlayer is null return ");
            return;
        }
        if (getDuration() <= 0) {
            return;
        }
        if (null != mediaController) {
            // The controller receives seekTargetPosition, the target built by the D-pad or gesture
            // steps.
            mediaController.setSeekEnd(seekTargetPosition);
        }
        seekInProgress = false;
        startSeekTimer();
    }

    private void startSeekTimer() {
        // seeking stays true and MSG_SEEK_HIDE is re-armed, so repeated seeks push the hide to
        // 2000 ms after the last one.
        seeking = true;
        handler.removeMessages(MSG_SEEK_HIDE);
        handler.sendEmptyMessageDelayed(MSG_SEEK_HIDE, 2 * 1000);
    }

    @Override
    public void onSeekStart() {
        SinkLog.i(logTag, "onSeekStart");
        // Mirrors cannot seek, and seekInProgress stays false, so onStepSeek and onGestureSeek
        // ignore the steps that follow.
        if (player == null || playInfo == null || playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            SinkLog.i(logTag, "onSeekStart return");
            return;
        }
        // Media of 10 000 ms or less refuse seeking; e.g. a duration of 8000 shows the unsupported
        // toast once currentState is at least 2, and returns silently before that.
        if (getDuration() <= 10000) {
            if (currentState >= 2) {
                ToastHelper.show(context, Resource.getString("unsupported_seek"), Toast.LENGTH_LONG);
            }
            return;
        }
        // Each seek starts from target 0 with the stepper reset to the current duration, and the
        // overlay is opened with -1.
        seekTargetPosition = 0;
        if (null != seekStepper) {
            seekStepper.setDuration(getDuration());
            seekStepper.reset();
        }
        if (null != mediaController) {
            mediaController.showSeekOverlay(-1);
        }
        seekInProgress = true;
    }

    @Override
    public void onSeekClick() {
        SinkLog.i(logTag, "onSeekClick");
        if (player == null) {
            SinkLog.i(logTag, "mMediaPlayer is null return ");
            return;
        }

        // A mirror has nothing to pause or resume, so the tap is only logged.
        if (playInfo != null && playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            SinkLog.i(logTag, "mMediaPlayer isPlaying:" + player.isPlaying());
            return;
        }

        // A successful pause shows the pause ad; a successful start hides the ad and resumes the
        // ad layout.
        if (player.isPlaying()) {
            if (pause()) {
                showPauseAd();
            }
        } else {
            if (start()) {
                resumeAd();
                notifyAdResume();
            }
        }
    }

    @Override
    public int getBufferPercentage() {
        // The value comes from buffering updates; without a player it is 0.
        if (player != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // 0 before playback is ready, so callers like handleMirrorDisplay reopen from the start in
        // that case.
        if (isInPlaybackState() && player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // The first positive duration is cached; a player that still reports 0 is asked again on
        // the next call.
        if (isInPlaybackState() && player != null) {
            if (cachedDuration > 0) {
                return (int) cachedDuration;
            }
            cachedDuration = player.getDuration();
            return (int) cachedDuration;
        }
        // Outside playback state the cache is cleared and -1 returned, which seekTo, onSeekEnd,
        // onSeekX and startByCastControl treat as not seekable.
        cachedDuration = -1;
        return (int) cachedDuration;
    }

    /**
     * Starts playback, applying the requested start position once.
     */
    public void startByCastControl() {
        int duration = getDuration();
        SinkLog.i(logTag, "startByCastControl duration:" + duration);
        SinkLog.i(logTag, "startByCastControl mPlayInfo.position:" + playInfo.position);
        int seekPosition = -1;
        boolean isNeedSeek = false;
        if (playInfo.position > 0 && duration > 0) {
            SinkLog.i(logTag, "seek to: " + playInfo.position);
            // Values below 1.0 are a fraction of the duration, larger values are milliseconds:
            // with duration 120000, 0.25 gives 30000 and 45000 stays 45000, while 130000 is past
            // the end and playback starts from the beginning.
            if (playInfo.position < 1.0) {
                seekPosition = (int) (duration * playInfo.position);
            } else {
                seekPosition = (int) playInfo.position;
            }
            // Cleared so the same requested position is applied only once.
            playInfo.position = 0;
            SinkLog.i(logTag, "seek seekPosition: " + seekPosition);
            if (seekPosition < duration) {
                isNeedSeek = true;
            } else {
                SinkLog.w(logTag, "invalid position,bigger than duration");
            }
        }
        SinkLog.i(logTag, "startByCastControl isNeedSeek:" + isNeedSeek);
        if (isNeedSeek) {
            // With a seek the player starts through startPlayerInternal, which skips reportStart
            // and the agreement check; the check runs after the speed is applied instead.
            startPlayerInternal();
            seekTo(seekPosition);
        } else {
            start();
        }
        // A positive stored speed is applied again, which is how a reopened player keeps the speed
        // set through setSpeed.
        float playSpeed = playInfo.playSpeed;
        if (playSpeed > 0) {
            setSpeed(playSpeed);
        }
        if (isNeedSeek) {
            pauseIfAgreementShown();
        }
    }

    /**
     * Pauses when the current business entity shows its agreement, so playback does not run under
     * it.
     */
    private void pauseIfAgreementShown() {
        BusinessEntity businessEntity = BusinessManager.getInstance().getCurrentEntity();
        if (businessEntity != null && businessEntity.isAgreementShow() && playInfo != null) {
            SinkLog.i(logTag, "agreementPausePlayer pause");
            pause();
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player != null && player.isPlaying();
    }

    /**
     * Commands need a player whose state is neither -1, 0 (none or released) nor 1 (still
     * preparing).
     */
    protected boolean isInPlaybackState() {
        return (player != null
                && currentState != -1
                && currentState != 0
                && currentState != 1);
    }

    public Object getMediaPlayer() {
        if (player != null) {
            return player.getMediaPlayer();
        }
        return null;
    }

    public int getPlayerType() {
        if (player != null) {
            return player.getPlayerType();
        }
        return -1;
    }

    public float getSpeed() {
        SinkLog.i(logTag, "getSpeed " + player);
        if (player != null) {
            return player.getSpeed();
        }
        return 0;
    }

    public int captureSnapshot() {
        // -1 for an ad, for no surface and for a surface of another type; otherwise the snapShot
        // result of the texture or surface view; playInfo must be set.
        if (playInfo.isAD) {
            SinkLog.w(logTag, "invalid call, capture type is AD");
            return -1;
        }
        int captureCode = -1;
        AbsSurfaceView view = surfaceView;
        if (view == null) {
            captureCode = -1;
        } else if (view instanceof LBTextureView) {
            captureCode = ((LBTextureView) view).snapShot();
        } else if (view instanceof LBSurfaceView) {
            captureCode = ((LBSurfaceView) view).snapShot();
        }
        return captureCode;
    }

    /**
     * Every event is consumed unless, on an ACTION_UP the layout did not handle, the controller
     * declines it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isHandle = super.onTouchEvent(ev);
        SinkLog.i(logTag, "onTouchEvent isHandle: " + isHandle);
        boolean consume = true;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            SinkLog.i(logTag, "onTouchEvent isHandle:" + isHandle + " action:" + ev.getAction());
            if (!isHandle) {
                // With a touch controller, an unhandled tap on its status view toggles play, and a
                // tap anywhere else hides that view.
                if (mediaController instanceof TouchStatusController) {
                    boolean isClick = ((TouchStatusController) mediaController).isClickPlayerStatusView(ev);
                    SinkLog.i(logTag, "onTouchEvent isClickPlayerStatusView:" + isClick);
                    if (isClick) {
                        onSeekClick();
                    } else {
                        ((TouchStatusController) mediaController).hideStatusView();
                    }
                }
                if (BusinessManager.getInstance().getCurrentView() != null && mediaController != null) {
                    consume = mediaController.onTouchEvent(ev);
                }
            }
        }
        return consume;
    }

    /**
     * Only an LBSurfaceView backed by a DecoderGLSurface can rotate; other surfaces are left as
     * they are, and exceptions are only logged.
     */
    private void setPlayerAngle(int angle) { // 设置lebo surface旋转角度
        try {
            if (surfaceView != null && surfaceView instanceof LBSurfaceView) {
                LBSurfaceView leboSurfaceView = (LBSurfaceView) surfaceView;
                if (!leboSurfaceView.isDecoderGLSurface()) {
                    SinkLog.i(logTag, "setPlayerAngleValue failed...");
                    return;
                }
                DecoderGLSurface surface = leboSurfaceView.getDecoderGLSurface();
                if (surface != null) {
                    SinkLog.i(logTag, "setPlayerAngleValue angle: " + angle);
                    surface.setRotate(angle);
                } else {
                    SinkLog.i(logTag, "setPlayerAngleValue failed, DecoderGLSurface is null...");
                }
            }
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
    }

    /**
     * pause按键事件处理
     *
     * @return true 暂停, false由底层来实现
     */
    @Override
    public boolean pause() {
        SinkLog.i(logTag, "pause mCurrentState " + PlayerStateFormatter.format(currentState));
        // Pausing while buffering is refused and returns false.
        if (buffering) {
            SinkLog.i(logTag, "pause ignore, is buffering now");
            return false;
        }
        if (!isControlEnabled()) {
            SinkLog.i(logTag, "pause invalid, video disable control");
            return false;
        }
        // The controller hears onPause even when nothing ends up paused.
        if (controller != null) {
            controller.onPause();
        }
        // Recorded before the state check, so a pause during a seek still in flight is remembered
        // even when the player isn't playing.
        if (!seekCompleted) {
            pauseRequested = true;
        } else {
            pauseRequested = false;
        }
        if (isInPlaybackState()) {
            // Returns true only when the player was playing and is now paused with state 4.
            if (player != null && player.isPlaying()) {
                player.pause();
                currentState = 4;
                playReporter.reportPause(playInfo.getKey());
                if (mediaController != null) {
                    mediaController.showPaused();
                }
                if (positionReader != null) {
                    positionReader.onPlayStopped();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * start按键事件处理
     *
     * @return true 开始播放, false由底层来实现
     */
    @Override
    public boolean start() {
        // controller.onStart runs first even when the player cannot start; reportStart is skipped
        // for ads, and a shown agreement pauses the player right after.
        SinkLog.i(logTag, "start mCurrentState " + PlayerStateFormatter.format(currentState));
        if (controller != null) {
            controller.onStart();
        }
        if (startPlayerInternal()) {
            if (!playInfo.isAD) {
                playReporter.reportStart(playInfo.getKey());
            }
            pauseIfAgreementShown();
            return true;
        } else {
            return false;
        }
    }

    private boolean startPlayerInternal() {
        // Any shown ad is hidden and the ad layout resumed before the player starts.
        if (null != adBridge) {
            adBridge.hideAd();
            adBridge.resumeAdLayout();
        }
        SinkLog.i(logTag, "startInner isInPlaybackState:" + isInPlaybackState());
        // Only a player in playback state starts; starting also marks any pending seek as complete
        // and sets state 3.
        if (isInPlaybackState() && player != null) {
            player.start();
            seekCompleted = true;
            currentState = 3;
            if (mediaController != null) {
                if (buffering) {
                    SinkLog.i(logTag, "startInner is buffering now, do not update ui");
                } else {
                    mediaController.showPlaying();
                }
            }
            SinkLog.i(logTag, "startInner mPositionReader:" + positionReader);
            if (positionReader != null) {
                positionReader.onPlayStarted(playInfo);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created once; adBridge stays set afterwards, so later calls add no new ad layout.
     */
    public void initAdBridge() {
        if (adBridge == null) {
            adBridge = AdBridge.getInstance();
            RelativeLayout adLayout = new RelativeLayout(context);
            addView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adBridge.init(context, adLayout, playInfo);
        }
    }

    /**
     * seek事件处理
     */
    @Override
    public void seekTo(int msec) {
        // Guards in order: control enabled, positive duration, playback state; any failing guard
        // drops the seek silently.
        if (!isControlEnabled()) {
            SinkLog.i(logTag, "seekTo invalid, video disable control");
            return;
        }
        if (getDuration() <= 0) {
            SinkLog.w(logTag, "getDuration is invalid");
            return;
        }
        SinkLog.i(logTag, "seekTo position: " + msec + " duration: " + getDuration());
        if (!isInPlaybackState()) {
            return;
        }
        if (player != null) { // 拖动后发送给手机端
            // The position before the jump is reported and, for a URL cast, passed to the session
            // callback together with the target.
            playReporter.reportSeek(playInfo.getKey(), player.getCurrentPosition());
            // Marks a seek in flight: onSeekByDPAD ignores steps and pause records pauseRequested
            // until seekCompleted is true again.
            seekCompleted = false;
            int currentPosition = player.getCurrentPosition();
            player.seekTo(msec);
            if (isCastMode()) {
                SinkLog.i(logTag, "seekTo position: " + msec + " currentPosition: " + currentPosition);
                Session.getInstance().mMediaPlayerCallback.onSeekTo(playInfo.getKey(), currentPosition, msec);
            }
            // Restarts the 2000 ms seek-hide timer, as for gesture seeks.
            startSeekTimer();
        }
        if (controller != null) {
            controller.onSeek(msec);
        }
    }

    /**
     * stop事件处理
     *
     * @return 始终返回true
     */
    @Override
    public boolean stop() {
        SinkLog.i(logTag, "stop mCurrentState:" + PlayerStateFormatter.format(currentState));
        if (mediaController != null) {
            // Controller failures are logged so the rest of the stop still runs.
            try {
                mediaController.clear();
            } catch (Exception e) {
                SinkLog.w(logTag, e);
            }
        }
        // All pending handler messages are dropped before release, so none of them runs against a
        // released player.
        handler.removeCallbacksAndMessages(null);
        if (playReporter != null && playInfo != null) {
            playReporter.reportStop(playInfo.getKey());
        }
        if (positionReader != null) {
            positionReader.onPlayStopped();
        }
        if (usbAnimation != null) {
            usbAnimation.release();
        }
        // Only an LBSurfaceView is stopped; on the device flagged by Feature.isXgimiFHD its first
        // view is also hidden.
        if (surfaceView != null && surfaceView instanceof LBSurfaceView) {
            surfaceView.stop();
            if (Feature.isXgimiFHD(context) && surfaceView.getView() != null && surfaceView.getView().length > 0) {
                SinkLog.i(logTag, "stop,Xgimi FHD device mirror exit");
                surfaceView.getView()[0].setVisibility(View.INVISIBLE);
            }
        }
        releasePlayer();
        // Always true, even when nothing was playing.
        return true;
    }

    /**
     * Synchronized, so two release calls cannot both act on the same player: the second one finds
     * it null.
     */
    public synchronized void releasePlayer() {
        if (handler != null && handler.hasMessages(MSG_OPEN_VIDEO)) {
            handler.removeMessages(MSG_OPEN_VIDEO);
        }
        try {
            cachedDuration = -1;
            if (player != null) {
                SinkLog.i(logTag, "stop_l position:" + player.getCurrentPosition());
                // The cast callback gets the final position before stop and release, after which
                // it can no longer be read.
                if (isCastMode()) {
                    Session.getInstance().mMediaPlayerCallback.onStop(playInfo.getKey(), player.getCurrentPosition());
                }
                player.stop();
                player.release();
                player = null;
                currentState = 0;
            }
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
    }

    private void notifyAdResume() {
        if (null != adBridge) {
            adBridge.resumeAdLayout();
        }
    }


    /**
     * 展示暂停的广告
     */
    public void showPauseAd() {
        SinkLog.i(logTag, "showPauseAD");
        if (null != adBridge) {
            adBridge.showPauseAd();
        }
    }

    /**
     * 隐藏广告
     */
    public void resumeAd() {
        if (null != adBridge) {
            adBridge.hideAd();
        }
    }

    /**
     * 初始化播放器
     */
    protected void initPlayer() {
        // Broadcasts the platform music-service pause command so other music playback pauses
        // before this player starts.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        IntentSender.send(context, intent);
        // Any previous player is stopped and released first, so one view holds at most one player.
        releasePlayer();
        try {
            cachedDuration = -1;
            bufferPercentage = 0;
            player = new LelinkPlayer(context, playInfo);
            if (!playInfo.isAD) {
                // Non-AD views are registered in BridgeContext.viewMap under the play key.
                BridgeContext.getInstance().viewMap.put(playInfo.getKey(), this);
            }
            errorLog = new StringBuilder();
            // Prepared and size events come to this view; the other events go to the internal
            // listener objects.
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnErrorLogListener(errorLogListener);
            player.setOnCompletionListener(completionListenerInternal);
            player.setOnErrorListener(errorListenerInternal);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.setOnInfoListener(infoListenerInternal);
            player.setOnSeekCompleteListener(seekCompleteListenerInternal);
            int playerType = player.getPlayerType();
            boolean setSurface = true;
            // Player type 1 on an LBSurfaceView with a holder is bound through setDisplay; every
            // other case asks the view for a Surface for that player type.
            if (playerType == 1 && surfaceView instanceof LBSurfaceView
                    && ((LBSurfaceView) surfaceView).getSurfaceHolder() != null) {
                SinkLog.i(logTag, "openVideo,MediaPlayer setDisplay ");
                player.setDisplay(((LBSurfaceView) surfaceView).getSurfaceHolder());
                setSurface = false;
            }

            if (setSurface) {
                Surface surface = surfaceView.getSurface(playerType);
                if (surface != null) {
                    player.setSurface(surface);
                }
                // Plugins 1, 3 and 4 start rendering through the cloud mirror entrance when one
                // exists, plugin 2 through DingEntrance; both run only on the setSurface path.
                if (playInfo.plugin == 1
                        || playInfo.plugin == 3
                        || playInfo.plugin == 4) {
                    if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
                        PublicCastClient.getInstance().getCloudMirrorEntrance().startRender(this, playInfo);
                    }
                } else if (playInfo.plugin == 2) {
                    DingEntrance.getInstance().startRender(this, playInfo);
                }
            }

            // Attached before the data source and prepare, so the controller is bound before
            // preparation starts.
            attachMediaController();

            // 设置视频源
            player.setDataSource(playInfo);
            player.setScreenOnWhilePlaying(true);
            // 异步准备播放器
            player.prepareAsync();
            // State 1 until preparation ends; isInPlaybackState stays false, so commands are
            // ignored meanwhile.
            currentState = 1;
            if (isCastMode()) {
                Session.getInstance().mMediaPlayerCallback.onStart(playInfo.getKey());
            }
            startTimeMillis = System.currentTimeMillis();
        } catch (Exception ex) {
            SinkLog.w(logTag, ex);
            errorListenerInternal.onError(player, 1, 0);
        } catch (java.lang.Error er) {
            SinkLog.w(logTag, er);
            errorListenerInternal.onError(player, 1, 0);
        }
    }

    public void setScale(double scale) {
        // Needs a surface; called before one exists it fails.
        surfaceView.scale(scale);
    }

    /**
     * Empty hooks for subclasses.
     */
    public void onScaleChanged(double scale) {
    }

    public void onZoom(double x, double y) {
    }

    public MediaControllerView getMediaController() {
        return mediaController;
    }

    public void setMediaController(MediaControllerView mediaController) {
        this.mediaController = mediaController;
        attachMediaController();
    }

    public LelinkPlayer getPlayer() {
        return player;
    }

    /**
     * Defaults for subclasses: no audio track index, no cast support and no position offset.
     */
    public int getAudioTrackIndex() {
        return -1;
    }

    public boolean isCastSupported() {
        return false;
    }

    public int getPositionOffset(int type, long position) {
        return -1;
    }

    public int getVideoRotation() { // 投屏用
        if (surfaceView != null && surfaceView instanceof LBTextureView) {
            // Only a texture view reports rotation; USB-protocol play reports 0 whatever the
            // view's rotation.
            if (playInfo != null && playInfo.protocol == Bridge.PROTOCOL_USB) {
                return 0;
            }
            return (int) ((LBTextureView) surfaceView).getRotation();
        }
        return 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void onDisplayRotated(int angle) {
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        SinkLog.i(logTag, "onPictureInPictureModeChanged " + isInPictureInPictureMode + "/" + Utils.SCREEN_WIDTH);
        // Stores the mode and applies the display size again with the last video size.
        inPictureInPicture = isInPictureInPictureMode;
        updateDisplaySize();
    }

    /** Shows the current play state on the media controller. */
    public void refreshPlayState() {
        if (mediaController != null) {
            mediaController.updateState();
        }
    }

    public void updateDisplaySize() {
        // With a video size of 0x0 setDisplaySize does nothing.
        setDisplaySize(videoWidth, videoHeight);
    }

    public void setFrameData(int index, FrameBean bean) {
        // Only frames of type 0 reach a MirrorPlayer; the buffer's remaining bytes are passed as
        // the frame length.
        if (bean.frameType == 0 && getMediaPlayer() instanceof MirrorPlayer) {
            MirrorPlayer mirrorPlayer = (MirrorPlayer) getMediaPlayer();
            ByteBuffer frame = bean.byteBufferFrame;
            mirrorPlayer.setFrameData(index, frame, frame.remaining(), bean.pts);
        }
    }

    /**
     * @description 根据实际比例计算并设置显示尺寸
     */
    protected void setDisplaySize(int width, int height) {
        if (softDecode) {
            SinkLog.w(logTag, "setDisplay soft decode");
        }
        SinkLog.i(logTag, "setDisplay w/h: " + width + "/" + height + " isLandScape:" + isLandScape);
        // Returns only when both dimensions are non-positive; a size with one of them at zero
        // still goes on.
        if (width <= 0 && height <= 0) {
            return;
        }
        if (!leboSurfaceEnabled) {
            SinkLog.w(logTag, "setDisplay ignore, not lebo surface");
            return;
        }
        // With a GL decoder surface and rotate plan 0 the GL renderer takes the raw size and no
        // layout changes.
        if (surfaceView != null && surfaceView instanceof LBSurfaceView
                && ((LBSurfaceView) surfaceView).isDecoderGLSurface() && Preference.getInstance().getRotatePlan() == 0) {
            ((LBSurfaceView) surfaceView).setGLRenderSize(width, height);
            SinkLog.w(logTag, "setDisplay ignore, set lebo GLSurface");
            return;
        }
        // On the device flagged by Feature.isHisiDongle, hardware decoding leaves the layout
        // untouched.
        if (Feature.isHisiDongle()
                && !softDecode) {
            SinkLog.w(logTag, "setDisplay ignore, Hi3798MV310 work in MediaPlayer");
            return;
        }
        // computeSize gets a portrait flag (the negation of isLandScape) and returns width then
        // height; a null or short result abandons the change.
        int[] vals = CastStateUtil.computeSize(!isLandScape, width, height, playInfo);
        if (vals == null || vals.length < 2) {
            return;
        }
        width = vals[0];
        height = vals[1];
        SinkLog.i(logTag, "setDisplay to w/h: " + width + "/" + height + " isLandScape:" + isLandScape);
        // The shared layoutParams are resized in place, then handed to the surface below.
        layoutParams.width = width;
        layoutParams.height = height;
        if (usbAnimation != null) {
            usbAnimation.setSize(width, height);
        }
        onDisplaySizeChanged(width, height);
        if (surfaceView == null) {
            SinkLog.i(logTag, "setDisplay ignore 3");
            return;
        }
        View[] views = surfaceView.getView();
        if (views == null) {
            SinkLog.i(logTag, "setDisplay ignore 4");
            return;
        }
        // Centres each view by hand: on a 1920x1080 screen a 1440x1200 size gives x = 240 and y =
        // 0 because the height exceeds the screen; the offsets are also stored in DisplayOffset.
        if (Feature.isSetCoordinate()) {
            for (int i = 0; i < views.length; i++) {
                views[i].setX((Utils.SCREEN_WIDTH - width) / 2);
                DisplayOffset.setOffsetX((Utils.SCREEN_WIDTH - width) / 2);
                if (Utils.SCREEN_HEIGHT < height) {
                    views[i].setY(0);
                    DisplayOffset.setOffsetY(0);
                } else {
                    views[i].setY((Utils.SCREEN_HEIGHT - height) / 2);
                    DisplayOffset.setOffsetY((Utils.SCREEN_HEIGHT - height) / 2);
                }
            }
        }
        surfaceView.setLayoutParameter(layoutParams);
        // false means a reopen was started, so the invalidate is skipped.
        if (!handleMirrorDisplay(DeviceStore.getDisplayMode(), width, height)) {
            return;
        }
        invalidate();
    }

    protected boolean handleMirrorDisplay(int mirrorMode, int width, int height) {
        // Applies only to non-AD pushed video. Mode 6 needs a texture view: on any other surface
        // it sets pendingRetryMode 3 and reopens at the current position, returning false. A
        // texture view gets the mirror flag on for mode 6 and off for every other mode.
        if (playInfo != null && !playInfo.isAD && playInfo.mimeType == Bridge.MIMETYPE_VIDEO && playInfo.castType != Bridge.CASTTYPE_MIRROR) {
            if (mirrorMode == 6) {
                if (!(surfaceView instanceof LBTextureView)) {
                    pendingRetryMode = 3;
                    preSeek(getCurrentPosition());
                    return false;
                }
            }
            if (surfaceView instanceof LBTextureView) {
                if (mirrorMode == 6) {
                    ((LBTextureView) surfaceView).setMirrorDisplay(true, width, height);
                } else {
                    ((LBTextureView) surfaceView).setMirrorDisplay(false, width, height);
                }
            }
        }
        return true;
    }

    /**
     * 重新openplayer
     *
     * @param seekTime
     * @param decoderType
     */
    public void reopen(int seekTime, int decoderType) {
        // Needs a live player; without one nothing is reopened.
        if (player == null) {
            SinkLog.w(logTag, "reopen failed mMediaPlayer is null");
            return;
        }
        SinkLog.i(logTag, "reopen");
        // Detaching every listener keeps late callbacks of the old player away from this view; the
        // old player stays assigned until releasePlayer runs.
        player.setOnPreparedListener(null);
        player.setOnVideoSizeChangedListener(null);
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
        player.setOnBufferingUpdateListener(null);
        player.setOnInfoListener(null);
        player.setOnSeekCompleteListener(null);
        player.setOnErrorLogListener(null);
        // The current position in ms becomes the start position read by startByCastControl, and
        // the decoder choice for the next player is stored with it.
        playInfo.position = getCurrentPosition();
        playInfo.playerChoice = decoderType;
        // Retries start over for the reopened play.
        retryCount = 0;
        retryHard = true;
        handler.removeCallbacksAndMessages(null);
        playReporter.reportReopen(playInfo, seekTime);
        // Rebuilds the surface; setupSurface does not open the player itself.
        setupSurface();
    }

    public void preSeek(int seekTime) {
        // Reopens with the device's stored player choice; seekTime only goes into the reopen
        // report.
        reopen(seekTime, DeviceStore.getPlayerChoice());
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public int rotateUsb(int direction) {
        if (surfaceView == null || usbAnimation == null) {
            SinkLog.i(logTag, "rotateUsb ignore");
            return -1;
        }
        SinkLog.i(logTag, "rotateUsb direction:" + direction);
        // Maps the direction to a UsbAnimation rotation with the duration argument 200: 0 gives 0
        // degrees, 4 gives 90, 7 gives -90, and 3 gives -180 when the texture view sits at -90,
        // otherwise 180. Other codes return -1; code 3 on a non-texture surface returns 0 without
        // rotating.
        switch (direction) {
            case 0:
                usbAnimation.rotate(0, 200);
                break;
            case 3:
                if (surfaceView instanceof LBTextureView) {
                    if (((LBTextureView) surfaceView).getRotation() == -90) {
                        usbAnimation.rotate(-180, 200);
                    } else {
                        usbAnimation.rotate(180, 200);
                    }
                }

                break;
            case 4:
                usbAnimation.rotate(90, 200);
                break;

            case 7:
                usbAnimation.rotate(-90, 200);
                break;

            default:
                return -1;
        }
        return 0;
    }

    /**
     * Shows a state given from outside on the controller without changing currentState: 4 shows
     * paused plus the pause ad, 3 shows playing and hides ads; it needs a controller and playback
     * state.
     */
    public void updateUI(int state) {
        SinkLog.i(logTag, "updateUI: " + PlayerStateFormatter.format(state) + " mCurrentState: " +
                PlayerStateFormatter.format(currentState) + " mMediaController: " + mediaController);
        if (mediaController == null) {
            return;
        }
        if (!isInPlaybackState()) {
            return;
        }
        switch (state) {
            case 4:
                mediaController.showPaused();
                if (playInfo != null) {
                    showPauseAdForType(playInfo.protocol);
                }
                break;
            case 3: // 更新手机后台播放展示
                mediaController.showPlaying();
                resumeAd();
                notifyAdResume();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSeekByDPAD(int direction) {
        // Steps are refused while an earlier seek is still in flight.
        if (!seekCompleted) {
            SinkLog.i(logTag, "onSeekByDPAD ignore, pre seek is not complete");
            return;
        }
        // A non-positive step leaves the target unchanged.
        int stepMs = seekStepper.getStep();
        if (stepMs <= 0) {
            return;
        }

        // The step moves from the controller's shown position, clamped between 1000 ms and 5000 ms
        // before the end: at 5000 with a 10000 step back gives 1000, and at 58000 of 60000 forward
        // gives 55000; the controller must exist.
        int currentPosition = mediaController.getPosition();
        switch (direction) {
            case -1:
                seekTargetPosition = Math.max(currentPosition - stepMs, 1000);
                break;
            case +1:
                seekTargetPosition = Math.min(currentPosition + stepMs, getDuration() - 5000);
                break;
            default:
                return;
        }
        seekMode = MODE_FAST;
        seekInProgress = true;
        mediaController.setSeekPosition(seekTargetPosition);
    }

    @Override
    public void onSeekX(double distanceX, int direction) {
        SinkLog.i(logTag, "onSeekX distanceX: " + distanceX + " direction: " + direction);
        if (player == null) {
            SinkLog.i(logTag, "mMediaPlayer is null return ");
            return;
        }
        if (getDuration() <= 0) {
            return;
        }
        long curPos = player.getCurrentPosition();
        // The offset is duration × distanceX / screen width, e.g. 600000 × 192 / 1920 = 60000 ms,
        // measured from the player's real position.
        double diff = getDuration() * distanceX / Utils.SCREEN_WIDTH;
        // The offset is added in both directions, so a backward drag needs a negative distanceX;
        // direction only picks the clamp, at least 1000 ms going back and at most duration − 5000
        // going forward.
        switch (direction) {
            case -1:
                seekTargetPosition = Math.max((int) (curPos + diff), 1000);
                break;
            case +1:
                seekTargetPosition = Math.min((int) (curPos + diff), getDuration() - 5000);
                break;
            default:
                return;
        }
        seekMode = MODE_FAST;
        seekInProgress = true;
        mediaController.setSeekPosition(seekTargetPosition);
    }

    public int getSeekOffset(double value) {
        return -1;
    }

    /**
     * 选中相应的音轨
     *
     * @param trackIndex 索引
     */
    public void selectTrack(int trackIndex) {
        SinkLog.i(logTag, "selectTrack trackIndex: " + trackIndex);
        if (trackIndex < 0) {
            SinkLog.i(logTag, "selectTrack ignore, index invalid: " + trackIndex);
            return;
        }
        if (trackBeans == null) {
            getAudioTracks();
        }
        if (trackBeans == null || trackBeans.isEmpty()) {
            SinkLog.i(logTag, "selectTrack ignore, track info is null");
            return;
        }
        if (trackIndex >= trackBeans.size()) {
            SinkLog.i(logTag, "selectTrack ignore, index out of track list: " + trackIndex + "/" + trackBeans.size());
            return;
        }
        TrackBean bean = trackBeans.get(trackIndex);
        if (bean == null) {
            SinkLog.i(logTag, "selectTrack ignore, trackBean is null");
            return;
        }
        // An already selected track is not selected again; before API 16 the selected index stays
        // -1, which never equals a bean index, so the call goes through.
        if (player.getPlayerType() == 2) {
            if (player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) == bean.index) {
                return;
            }
            player.selectTrack(bean.index);
        } else {
            int index = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // API Level 16
                index = player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
            }
            if (index == bean.index) {
                return;
            }
            player.selectTrack(bean.index);
        }
    }

    private boolean handleCenterKey(KeyEvent event) {
        // Mirrors have no speed control, so the center key passes on.
        if (playInfo != null && playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            return false;
        }
        float speed = PlaySpeedController.getInstance().getSpeed();
        // While the speed isn't 2, every center key-down is consumed; the fourth event of a held
        // key (repeatCount 3) sets 2x, hides the status view and shows the speed tips.
        if (Utils.isCenterKey(event) && event.getAction() == KeyEvent.ACTION_DOWN && speed != 2) { // 不是2倍速
            if (event.getRepeatCount() == 3) {
                SinkLog.i(logTag, "dispatchKeyEvent setSpeed 2, original speed:" + PlaySpeedController.getInstance().getSpeed());
                setSpeed(2);
                speedBoosted = true;
                if (mediaController instanceof TouchStatusController) {
                    ((TouchStatusController) mediaController).hideStatusView();
                }
                if (BusinessManager.getInstance() != null) {
                    SinkLog.i(logTag, "showSpeedTipsView");
                    BusinessManager.getInstance().showSpeedTips();
                }
            }
            return true;
        } else if (Utils.isCenterKey(event) && event.getAction() == KeyEvent.ACTION_UP && speedBoosted) {
            if (speed == 0) {
                speed = 1;
            }
            SinkLog.i(logTag, "dispatchKeyEvent reset Speed: " + speed);
            setSpeed(speed);
            speedBoosted = false;
            BusinessManager.getInstance().hideSpeedTips();
            return true;
        }
        return false;
    }

    public boolean setSpeed(float speed) { // speed: 2 -> 2倍速  1 -> 1倍速   0.5 -> 0.5倍速
        SinkLog.i(logTag, "setSpeed " + speed + "  " + player);
        CloudReporter.getInstance().reportStatus();
        if (player == null) {
            SinkLog.w(logTag, "setSpeed,value is invalid");
            return false;
        }
        int duration = player.getDuration();
        // Durations of 3 or less reject speed changes.
        if (duration <= 3) {
            SinkLog.i(logTag, "setSpeed duration:" + duration);
            return false;
        }
        // Stored in playInfo so startByCastControl applies it again to a reopened player.
        if (playInfo != null) {
            playInfo.playSpeed = speed;
        }
        // The speed times ten as an int through BigDecimal: 0.5 gives 5, 1 gives 10, 2 gives 20.
        int speedTimesTen = BigDecimal.valueOf(speed).multiply(BigDecimal.valueOf(10L)).intValue();
        if (player != null) {
            int type = player.getPlayerType();
            /**
             * 满足以下其中一个条件，PlayerView会调用LelinkPlayer，调用之后会进入LelinkPlayer的setspeed方法
             * 1、当前machine支持倍速功能
             * 2、当前播放器类型是IJK播放器
             */
            if (type == 2 || PlayerCapability.isSupported()) {
                return player.setSpeed(speed);
            } else if (type == 1 && speedTimesTen > 0 && speedTimesTen != 10) {
                SinkLog.i(logTag, "setSpeed change player to lebo");
                preSeek(player.getCurrentPosition());
                return true;
            }
        }
        return false;
    }

    private void scheduleCastTimeout() {
        // Only URL casts arm it, and at most one MSG_OPEN_VIDEO is pending, CAST_TIMEOUT_MS after
        // the latest call.
        if (playInfo != null && playInfo.castType == Bridge.CASTTYPE_URL) {
            handler.removeMessages(MSG_OPEN_VIDEO);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_OPEN_VIDEO), CAST_TIMEOUT_MS);
        }
    }

    private void handlePlayError(Message msg) {
        int retryEnable = DeviceStore.getRetryEnabled();
        // Retries at most four times while the device allows retries; after that, or with retry
        // disabled, the counters reset, the controller is cleared, and arg1/arg2 go to the error
        // listener and the reporter.
        if (retryCount < 4 && retryEnable != 0) {
            retryCount++;
            SinkLog.w(logTag, "play failed, retry count: " + retryCount + ", retry hard: " + retryHard);
            // Failures under player choice 2 are reported with a code picked by mime type,
            // together with the collected error log.
            if (playInfo.playerChoice == 2) {
                String code;
                switch (playInfo.mimeType) {
                    case Bridge.MIMETYPE_AUDIO:
                        code = "100103100";
                        break;
                    case Bridge.MIMETYPE_PHOTO:
                        code = "100103200";
                        break;
                    default:
                        code = "100103001";
                        break;
                }
                CastFailureReporter.reportFailure(playInfo, code,
                        String.valueOf(msg.arg2),
                        errorLog.toString());
            }
            // From choice 1: retry 1 gives choice 2 with videoDecoder 0, retry 2 choice 1, retry 3
            // choice 2 with videoDecoder 2, retry 4 choice 1. From choice 2, the first retry
            // clears retryHard, so the next switch to 2 uses videoDecoder 2.
            if (playInfo.playerChoice == 2 && retryCount == 1) {
                retryHard = false;
            }
            switch (playInfo.playerChoice) {
                case 1:
                    playInfo.playerChoice = 2;
                    playInfo.videoDecoder = retryHard ? 0 : 2;
                    retryHard = !retryHard;
                    break;

                case 2:
                    playInfo.playerChoice = 1;
                    break;

                case 0:
                    SinkLog.w(logTag, "never here, player should not be default");
                    break;

                default:
                    break;
            }
            // Arms the URL-cast timeout, then opens again with the new choice on the existing
            // surface.
            scheduleCastTimeout();
            openVideo();
        } else {
            SinkLog.w(logTag, "play failed, retryEnable:" + retryEnable + ",mRetryCount:"
                    + retryCount + " , exit player!");
            retryCount = 0;
            retryHard = true;
            if (mediaController != null) {
                mediaController.clear();
            }
            if (errorListener != null) {
                errorListener.onError(player, msg.arg1, msg.arg2);
            }
            playReporter.reportError(playInfo.getKey(), msg.arg1, msg.arg2);
        }
    }
}
