/*
 * Drives one media player inside a view, connecting a player wrapper to caller-supplied listeners,
 * a seek controller, play reporting and error retries. setSurface must supply a surface before
 * setPlayInfo, because opening the video needs both. openVideo builds the player, sends its output
 * either to a GL capture surface or straight to the view surface, and prepares it asynchronously.
 * When the player reports it is ready, startByCastControl applies the requested start position and
 * speed. Errors post message 1 to the main-thread handler, which switches between two player
 * choices and reopens up to three times before giving up. The playState value gates nearly every
 * control through isInPlaybackState, and seekComplete plus a 2-second handler timeout hold back
 * D-pad seeks.
 */
package com.hpplay.sdk.sink.business.multiple;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Surface;

import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.business.AdPlayStateManager;
import com.hpplay.sdk.sink.business.PlayerStateListener;
import com.hpplay.sdk.sink.business.controller.PlayerController;
import com.hpplay.sdk.sink.business.player.CaptureHelper;
import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.business.player.PlayReporter;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.player.SeekConfig;
import com.hpplay.sdk.sink.business.view.DecoderDownloader;
import com.hpplay.sdk.sink.business.view.SeekListener;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.decoder.DecodeSupportChecker;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.middleware.control.MiddlewareTracker;
import com.hpplay.sdk.sink.mirror.ding.DingEntrance;
import com.hpplay.sdk.sink.player.CaptureFrameListener;
import com.hpplay.sdk.sink.player.DecoderGLSurface;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.player.PlayerCapability;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.ErrorMessageFormatter;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.PlayerStateFormatter;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

public class MultiplePlayerView extends PlayerView implements IMediaPlayer, SeekListener {

    private static final String TAG = "MultiplePlayerView";//log tag
    private static final int SEEK_STEP_MS = 250;
    private static final int MODE_SEEK_IDLE = 0x1;
    private static final int MODE_SEEK_ACTIVE = 0x2;
    /**
     * Compared with retryCount in handlePlayError: a retry happens while the count is 0, 1 or 2,
     * so the fourth failure since the last reset ends playback.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Of these, only STATE_PREPARING is excluded by isInPlaybackState; 0 and -1 are used directly
     * as idle and error.
     */
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    /**
     * Set when openVideo gets a surface back from the GL decoder; setDisplaySize only resizes the
     * GL output while this is set.
     */
    private boolean decoderInUse = false;

    OutParameters playInfo;
    ILelinkPlayer mediaPlayer;
    private DecoderGLSurface decoderSurface;
    PlayerController controller;
    PlayReporter playbackRecorder;
    private SeekConfig seekConfig = CustomConfigFactory.getSeekConfig();
    /**
     * Runs on the main thread, so retries and the seek timeout change view state on the UI thread.
     * Message 1 carries the error codes in arg1/arg2 from errorCallback; message 2 is the timeout
     * posted by startPlayerInternal.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handlePlayError(msg);
                    break;
                case 2:
                    // 2s after a seek request, release the seek lock
                    seekPending = false;
                    // Also marks the seek as done in case onSeekComplete never arrives, so
                    // seekByDpad does not stay blocked.
                    seekComplete = true;
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    Context context;
    private Surface surface;
    int videoWidth;
    int videoHeight;
    int bufferPercent;
    private long duration;
    /**
     * -1 is error, 0 idle, 1 preparing; the other values are set on prepare, start and pause, and
     * they make isInPlaybackState true.
     */
    int playState = 0;
    boolean seekPending = false;
    boolean seeking = false;
    /**
     * False from seekTo until onSeekComplete or the 2-second timeout; seekByDpad ignores presses
     * in that window.
     */
    boolean seekComplete = true;
    boolean viewReady = true;
    /**
     * Reset to 0 by reopen and when the retries run out.
     */
    int retryCount = 0; // 重试播放的次数
    /**
     * Incremented on each completion and sent with the play result in reportEnd.
     */
    int playCount = 0;
    /**
     * True between the buffering start and end info events; while it is set, pause refuses and
     * startInner skips showing the playing UI.
     */
    boolean buffering = false;
    Session session = Session.getInstance();
    private PlayerStateListener playListener;
    /**
     * Target in ms computed by seekByDistance or seekByDpad and handed to the controller in
     * onSeekEnd.
     */
    private int seekTarget = 0;
    private int seekMode = MODE_SEEK_IDLE;
    /**
     * Only updated when a player exists; getVolume reports 1 when there is no player.
     */
    private float volume = 1.0F;
    /**
     * -1 until openVideo picks a GL mode: mode 1 streams frames to the session callback, and mode
     * 2 allows captureSnapshot.
     */
    private int captureType;


    /**
     * Caller-supplied listeners; the private callbacks below update this view's own state and
     * forward each event to these when they are set.
     */
    IPlayer.OnPreparedListener preparedListener;
    IPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    IPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    IPlayer.OnSeekCompleteListener seekCompleteListener;
    IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnErrorListener errorListener;
    IPlayer.OnInfoListener infoListener;
    ISnapShotListener snapShotListener;
    private CaptureHelper captureHelper;

    /**
     * Registered on the GL surface only for capture type 1; forwards each frame to the session's
     * frame callback if one is set at that moment.
     */
    private CaptureFrameListener decoderCallback = new CaptureFrameListener() {
        @Override
        public void onFrameCapture(Bitmap bitmap) {
            if (session.mFrameCallback != null) {
                session.mFrameCallback.onFrameCapture(bitmap);
            }
        }
    };

    private IPlayer.OnPreparedListener preparedCallback = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IPlayer mp) {
            SinkLog.i(TAG, "onPrepared");
            // Must be set before startByCastControl runs, because startInner and getDuration need
            // isInPlaybackState to be true.
            playState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            // Playback begins automatically once the player is prepared, seeking first to any
            // requested start position.
            startByCastControl();
        }
    };

    private IPlayer.OnVideoSizeChangedListener sizeChangedCallback = new IPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IPlayer mp, int width, int height) {
            SinkLog.i(TAG, "onVideoSizeChanged: " + width + "x" + height);
            videoWidth = width;
            videoHeight = height;
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            }
            // Reapplies the current view size now that the video dimensions are known;
            // setDisplaySize does nothing while both dimensions are still 0 or less.
            setDisplaySize(getWidth(), getHeight());
        }
    };

    private IPlayer.OnBufferingUpdateListener bufferingCallback = new IPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IPlayer mp, int percent) {
            bufferPercent = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    private IPlayer.OnInfoListener infoCallback = new IPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IPlayer mp, int what, int extra) {
            boolean ret;
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            // Returns true only for buffering start and end, which this view consumes; the
            // external listener has already been given every event.
            switch (what) {
                case IPlayer.MEDIA_INFO_BUFFERING_START: // buffering start
                    buffering = true;
                    ret = true;
                    break;
                case IPlayer.MEDIA_INFO_BUFFERING_END: // buffering end
                    buffering = false;
                    ret = true;
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    };

    private IPlayer.OnSeekCompleteListener seekCallback = new IPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IPlayer mp) {
            // Ends the seek lock early; the delayed message 2 may still arrive later and set the
            // same values again.
            seekComplete = true;
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    IPlayer.OnErrorListener errorCallback = new IPlayer.OnErrorListener() {
        @Override
        public boolean onError(IPlayer mp, int what, int extra) {
            SinkLog.w(TAG, "onError what: " + what + " extra: " + extra);
            // -1 takes the view out of playback state, so controls stop acting on the failed
            // player.
            playState = -1;
            if (playInfo != null) {
                // Each single failure is reported here, including ones a later retry recovers
                // from.
                reportErrorCode(playInfo, what, extra);
            }
            // retry with another player, see handlePlayError
            handler.sendMessage(handler.obtainMessage(1, what, extra));
            return true;
        }
    };

    private IPlayer.OnCompletionListener completionCallback = new IPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IPlayer player) {
            SinkLog.i(TAG, "onCompletion");
            // Counted before the listener check, so each completion is included in the play result
            // reported at release.
            playCount++;
            // When a completion listener is set it fully handles the end of playback; the
            // controller is finished here only when there is none.
            if (completionListener != null) {
                completionListener.onCompletion(player);
                return;
            }
            if (mediaController != null) {
                mediaController.finish();
            }
        }
    };


    public MultiplePlayerView(Context context) {
        super(context);
        // Creates the GL surface and the capture helper, which openVideo and releasePlayer use
        // without null checks.
        initVideoView(context);
    }

    @Override
    public void setPlayInfo(OutParameters playInfo) {
        this.playInfo = playInfo;
        // A new reporter for each item; the other methods that use it expect setPlayInfo to have
        // run first.
        playbackRecorder = new PlayReporter();
        ensureMediaController();
        // Creates a player only if setSurface has already supplied a surface; otherwise openVideo
        // returns without doing anything.
        openVideo();
        requestLayout();
        invalidate();
        AdPlayStateManager.getInstance().onPlay(playInfo.getKey());
    }

    // 设置控制单元
    @Override
    public void setController(PlayerController controller) {
        this.controller = controller;
    }

    /**
     * Rebuilds the player for the same item, resuming at the current position.
     */
    @Override
    public void reopen(int position) {
        if (mediaPlayer == null) {
            SinkLog.w(TAG, "reopen failed mMediaPlayer is null");
            return;
        }
        SinkLog.i(TAG, "reopen");
        // Detaching the old player's listeners stops its late callbacks from changing this view's
        // state before openVideo releases it.
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnSeekCompleteListener(null);
        // Storing the current position makes startByCastControl seek back to it once the new
        // player is prepared; values of 1 or more are read as ms, and 0 starts from the beginning.
        playInfo.position = getCurrentPosition();
        // Re-reads the stored player choice, replacing any value that earlier retries may have
        // toggled.
        playInfo.playerChoice = DeviceStore.getPlayerChoice();
        // Clears pending retries and the seek timeout so they cannot act on the new player, and
        // retries start again from zero.
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
        // The position argument is only reported; the resume point comes from getCurrentPosition
        // above.
        playbackRecorder.reportReopen(playInfo, position);
        setupSurface();
        openVideo();
    }

    @Override
    public void setPlayStateListener(PlayerStateListener listener) {
        playListener = listener;
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        preparedListener = l;
    }


    @Override
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }


    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        infoListener = l;
    }


    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    /**
     * States 3 and 4 map to the playing and paused UI. Any other value, no controller, or a call
     * outside playback state leaves the UI unchanged.
     */
    @Override
    public void updateUI(int state) {
        SinkLog.i(TAG, "updateUI: " + PlayerStateFormatter.format(state)
                + " mCurrentState: " + PlayerStateFormatter.format(playState) + " mMediaController: " + mediaController);
        if (mediaController == null) return;
        if (!isInPlaybackState()) return;
        switch (state) {
            case 3:
                mediaController.showPlaying();
                break;
            case 4:
                mediaController.showPaused();
                break;
        }

    }

    /**
     * Needs setPlayInfo to have set both playInfo and the reporter.
     */
    public void setCastEnabled(boolean enable) {
        playbackRecorder.reportCastEnabled(playInfo.getKey(), enable);
    }


    @Override
    public void seekByDistance(double distance, int direction) {
        SinkLog.i(TAG, "onSeekX distanceX: " + distance + " direction: " + direction);
        if (mediaPlayer == null) {
            SinkLog.i(TAG, "mMediaPlayer is null return ");
            return;
        }
        if (getDuration() <= 0) {
            return;
        }
        long currentPosition = mediaPlayer.getCurrentPosition();
        // Turns a horizontal distance into time: with a 600000 ms duration, a distance of 192 on a
        // 1920-wide screen gives a step of 60000 ms.
        double step = getDuration() * distance / Utils.SCREEN_WIDTH;
        switch (direction) {
            // Going back is clamped to at least 1000 ms: from 30000 ms with distance -192 the sum
            // is -30000, so the target becomes 1000.
            case -1:
                seekTarget = Math.max((int) (currentPosition + step), 1000);
                break;
            // Going forward is clamped to 5000 ms before the end: from 30000 ms with distance 192
            // the target is 90000, well below 595000.
            case 1:
                seekTarget = Math.min((int) (currentPosition + step), getDuration() - 5000);
                break;
            default:
                return;
        }
        // No player seek happens here; only the controller's marker moves, and onSeekEnd later
        // passes the target on.
        seekMode = MODE_SEEK_ACTIVE;
        seeking = true;
        mediaController.updateSeekPosition(seekTarget);
    }

    /**
     * SeekListener callbacks map straight onto the D-pad and gesture seek paths.
     */
    @Override
    public void onStepSeek(int direction) {
        seekByDpad(direction);
    }

    @Override
    public void onGestureSeek(double distance, int direction) {
        seekByDistance(distance, direction);
    }

    @Override
    public void seekByDpad(int direction) {
        // Presses are dropped while a seek is in flight, that is between seekTo and onSeekComplete
        // or the 2-second timeout.
        if (!seekComplete) {
            SinkLog.i(TAG, "onSeekByDPAD ignore, pre seek is not complete");
            return;
        }
        int offset = seekConfig.getSeekStep();
        // A step of 0 or less from the seek config turns D-pad seeking off.
        if (offset <= 0) {
            return;
        }
        // Steps from the controller's seek marker, not the player position: with a 10000 ms step,
        // a marker of 3000 and direction -1, the target is max(-7000, 1000) = 1000.
        int currentPosition = mediaController.getSeekPosition();
        switch (direction) {
            case -1:
                seekTarget = Math.max(currentPosition - offset, 1000);
                break;
            case 1:
                // Forward steps stop 5000 ms before the end of the duration.
                seekTarget = Math.min(currentPosition + offset, getDuration() - 5000);
                break;
            default:
                return;
        }
        seekMode = MODE_SEEK_ACTIVE;
        seeking = true;
        mediaController.updateSeekPosition(seekTarget);
    }

    /**
     * Builds a new player for the current item. It releases the previous one, wires up the private
     * callbacks, chooses the output surface and starts any plugin renderer. It then prepares
     * asynchronously so that onPrepared continues playback.
     */
    private void openVideo() {
        SinkLog.i(TAG, "openVideo: mPlayInfo: " + playInfo + " mSurface: " + surface);
        if (playInfo == null || surface == null) {
            return;
        }
        // The decoder download starts for non-ad URL casts when local support is missing; opening
        // goes on without waiting for it.
        if (playInfo.castType == Bridge.CASTTYPE_URL && needsFfmpegDownload() && !playInfo.isAD) {
            downloadIjk();
        }
        // Broadcasts the standard Android music service pause command, so a music app playing in
        // the background stops.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        IntentSender.sendBroadcast(context, intent);
        // Releasing first keeps at most one player per view, and it also reports the end of the
        // previous play.
        releasePlayer();
        try {
            // Clears the cached duration and buffer level so getDuration and getBufferPercentage
            // don't carry over values from the previous player.
            duration = -1;
            bufferPercent = 0;
            mediaPlayer = new LelinkPlayer(context, playInfo);
            if (!playInfo.isAD) {
                // Only non-ad items are registered by key in the shared players map.
                BridgeContext.getInstance().players.put(playInfo.getKey(), this);
            }
            mediaPlayer.setOnPreparedListener(preparedCallback);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedCallback);
            mediaPlayer.setOnCompletionListener(completionCallback);
            mediaPlayer.setOnErrorListener(errorCallback);
            mediaPlayer.setOnBufferingUpdateListener(bufferingCallback);
            mediaPlayer.setOnInfoListener(infoCallback);
            mediaPlayer.setOnSeekCompleteListener(seekCallback);
            // Reset on every open; it stays -1 when the GL path is not used, and then
            // captureSnapshot refuses.
            captureType = -1;


            Surface playerSurface = this.surface;
            //如果满足条件，使用opengl截流图片，可以抓屏
            if (PlayerSelector.canUseGLSurface(context, ((LelinkPlayer) mediaPlayer).getPlayerType(),
                    playInfo.protocol)) {
                // Frame streaming (type 1) needs a session frame callback, capture mode 1001 and a
                // mirror cast; every other GL case uses type 2.
                if (session.mFrameCallback != null
                        && DeviceStore.getFrameCaptureMode() == 1001 && playInfo.castType == Bridge.CASTTYPE_MIRROR) {
                    captureType = 1;
                    decoderSurface.setCaptureFrameListener(decoderCallback);
                } else {
                    captureType = 2;
                }
                Surface captureSurface = decoderSurface.start(context, playerSurface,
                        captureType, 0, 0, 1f, 0, false);
                // A null result from the GL surface falls back to drawing directly on the view's
                // surface.
                if (captureSurface != null) {
                    SinkLog.i(TAG, "player use DecoderGLSurface");
                    decoderInUse = true;
                    mediaPlayer.setSurface(captureSurface);
                } else {
                    SinkLog.i(TAG, "player use SurfaceView");
                    mediaPlayer.setSurface(playerSurface);
                }
            } else {
                SinkLog.i(TAG, "player use SurfaceView");
                mediaPlayer.setSurface(playerSurface);
            }
            // Plugin values 1, 3 and 4 go to the cloud mirror renderer when one is available, and
            // 2 goes to the other renderer entrance; any other value starts no renderer.
            switch (playInfo.plugin) {
                case 1:
                case 3:
                case 4:
                    if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
                        PublicCastClient.getInstance().getCloudMirrorEntrance().startRender(this, playInfo);
                    }
                    break;
                case 2:
                    DingEntrance.getInstance().startRender(this, playInfo);
            }

            mediaPlayer.setDataSource(playInfo);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; playState stays STATE_PREPARING, which is outside
            // playback state, until preparedCallback runs.
            mediaPlayer.prepareAsync();
            playState = STATE_PREPARING;
            attachMediaController();
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
            playState = -1;
            errorCallback.onError(mediaPlayer, 1, 0);
        }
    }

    private void attachMediaController() {
        SinkLog.i(TAG, "attachMediaController");
    }

    /**
     * Only the GL output is resized. It returns early while both video dimensions are 0 or less,
     * and does nothing when the view surface is used directly.
     */
    @Override
    public void setDisplaySize(int containerWidth, int containerHeight) {
        if (videoHeight <= 0 && videoWidth <= 0) {
            return;
        }
        if (decoderInUse && decoderSurface != null) {
            decoderSurface.setSize(videoWidth, videoHeight, containerWidth, containerHeight);
            return;
        }
    }

    public void notifyAdResume() {
        playbackRecorder.reportResume(playInfo.getKey());
    }

    /**
     * Must be called before setPlayInfo, because openVideo reads this surface.
     */
    public void setSurface(Surface params) {
        this.surface = params;
    }

    @Override
    public void setVideoScalingMode(int mode) {
        setDisplay();
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            this.volume = volume;
        }
    }

    /**
     * Stops and frees the player, resets playState to idle and reports the end of play. It then
     * releases the GL surface and, for non-ad items, signals the snapshot listener with code 2 and
     * no image.
     */
    @Override
    public void releasePlayer() {
        duration = -1;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            // Reporting happens only when a player existed, so releasing twice reports once.
            reportStopEvent(playInfo);
        }

        // Runs even when there is no player, which relies on decoderSurface having been created in
        // initVideoView.
        decoderSurface.release();

        if (playInfo != null && !playInfo.isAD) {
            ISnapShotListener listener = snapShotListener;
            if (listener != null)
                listener.onSnapShot(2, null);
        }
    }

    private void reportStopEvent(OutParameters playInfo) {
        SinkLog.i(TAG, "reportStopEvent");
        reportEnd(playInfo);
    }

    private void reportFailure(OutParameters playInfo, String error, int errorCode) {
        reportEvent(playInfo, error, String.valueOf(errorCode));
    }

    private void reportErrorCode(OutParameters playInfo, int what, int extra) {
        CastFailureReporter.reportError(playInfo, what, extra);
    }


    // 统一接口一个失败原因
    private void reportFailureWithMessage(OutParameters playInfo, String error, int errorCode) {
        reportEvent(playInfo, error, String.valueOf(errorCode));
    }

    private void reportEvent(OutParameters playInfo, String error, String detailMessage) {
        CastFailureReporter.reportFailure(playInfo, error, detailMessage, null);
    }


    /**
     * Ends the cast session in the control manager and, for video items only, sends the play
     * result together with the completion count.
     */
    private void reportEnd(OutParameters playInfo) {
        SinkLog.i(TAG, "reportEnd " + playInfo);
        CastControlManager.getInstance().onCastEnd(playInfo.sessionID, 1);
        if (playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
            SinkLog.i(TAG, "reportEnd MIMETYPE_VIDEO");
            CastFailureReporter.reportPlayResult(playInfo, 0, 0, "", 0L, 0L, playCount);
        }
    }

    /**
     * Starts the player only when it is prepared, playing or paused; shows the playing UI unless
     * buffering, and notifies the state listener and the tracker. Unlike start, it neither calls
     * the controller nor reports a start.
     */
    private boolean startInner() {
        if (isInPlaybackState() && mediaPlayer != null) {
            mediaPlayer.start();
            playState = STATE_PAUSED;
            if (mediaController != null) {
                if (buffering) {
                    SinkLog.i(TAG, "startInner is buffering now, do not update ui");
                } else {
                    mediaController.showPlaying();
                }
            }
            if (playListener != null) playListener.onPlayStart(playInfo);
            MiddlewareTracker.getInstance().start(playInfo.getKey());
            return true;
        }
        return false;
    }

    // blocks further seeks until the timeout message arrives
    private void startPlayerInternal() {
        seekPending = true;
        // Removing the earlier timeout restarts the 2-second window, so it is measured from the
        // latest seek.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 2000L);
    }

    private void downloadIjk() {
        SinkLog.i(TAG, "downloadIJK");
        DecoderDownloader.getInstance().download();
    }

    /**
     * Returns true only when a context exists and the decode support check fails; CastStateUtil is
     * prepared with the context before the check.
     */
    private boolean needsFfmpegDownload() {
        Context context = this.context;
        if (context == null) {
            SinkLog.i(TAG, "isNeedDownFfmpeg mContext is null");
            return false;
        }
        CastStateUtil.prepare(context);
        // 如果本地ffmpeg环境不满足，需要下载
        if (!DecodeSupportChecker.isSupported(this.context)) {
            SinkLog.i(TAG, "isNeedDownFfmpeg return true");
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Outside playback state, keys go straight to the default handling.
        if (!isInPlaybackState()) {
            return super.dispatchKeyEvent(event);
        }
        // handleKeyEvent gets the first chance, and anything it consumes stops here.
        if (handleKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mediaPlayer != null && action == KeyEvent.ACTION_DOWN) {
                // Volume keys update the player volume once per press, on key down, and are still
                // passed on to the default handling.
                mediaPlayer.updateVolume();
                playbackRecorder.reportVolumeChange(playInfo.getKey());
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // The stop key is always consumed, but it stops playback only when control is enabled.
            if (seekEnabled && action == KeyEvent.ACTION_DOWN) {
                stop();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start mCurrentState " + PlayerStateFormatter.format(playState));
        // The controller is told about the start even when the player cannot start.
        if (controller != null) {
            controller.onStart();
        }
        if (startInner()) {
            // Ads are not reported as starts.
            if (!playInfo.isAD) {
                playbackRecorder.reportStart(playInfo.getKey());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        SinkLog.i(TAG, "pause mCurrentState " + PlayerStateFormatter.format(playState));
        // Pausing is refused while buffering or when control is disabled, and it only acts when
        // the player is really playing.
        if (buffering) {
            SinkLog.i(TAG, "pause ignore, is buffering now");
            return false;
        }
        if (!seekEnabled) {
            SinkLog.i(TAG, "pause invalid, video disable control");
            return false;
        }
        if (controller != null) {
            controller.onPause();
        }
        if (isInPlaybackState() && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 4;
            playbackRecorder.reportPause(playInfo.getKey());
            if (mediaController != null) {
                mediaController.showPaused();
            }
            if (playListener != null) playListener.onPlayStop();
            MiddlewareTracker.getInstance().pause(playInfo.getKey());
            return true;
        }
        return false;
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop mCurrentState:" + PlayerStateFormatter.format(playState));
        // Clears pending retries and the seek timeout before releasing, so no retry reopens the
        // video after a stop.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (mediaController != null) {
            mediaController.finish();
        }
        if (playListener != null) playListener.onPlayStop();
        // Expects setPlayInfo to have run, because the key is read without a null check.
        MiddlewareTracker.getInstance().stop(playInfo.getKey());
        return true;
    }

    @Override
    public void seekTo(int msec) {
        // Seeks are dropped when control is disabled or outside playback state; the position
        // before the jump is reported, not the target.
        if (!seekEnabled) {
            SinkLog.i(TAG, "seekTo invalid, video disable control");
            return;
        }
        SinkLog.i(TAG, "seekTo position: " + msec + " duration: " + getDuration());
        if (!isInPlaybackState()) {
            return;
        }
        playbackRecorder.reportSeek(playInfo.getKey(), mediaPlayer.getCurrentPosition());
        IReverseControl mp = mediaPlayer;
        if (mp != null) {
            // Setting seekComplete to false blocks D-pad seeks until onSeekComplete or the timeout
            // started next.
            seekComplete = false;
            mp.seekTo(msec);
            startPlayerInternal();
        }
        if (controller != null) {
            controller.onSeek(msec);
        }
        MiddlewareTracker.getInstance().seekTo(playInfo.getKey(), msec);
    }

    @Override
    public void startByCastControl() {
        int duration = getDuration();
        int position = -1;
        boolean validPosition = false;
        // A position below 1.0 is a fraction of the duration, otherwise it is ms: with a 200000 ms
        // duration, 0.25 gives 50000 and 90000 stays 90000. A value of 250000 is not below the
        // duration, so playback simply starts.
        if (playInfo.position > 0 && duration > 0) {
            SinkLog.i(TAG, "seek to: " + playInfo.position);
            double pos = playInfo.position;
            // 0-1
            if (pos < 1.0) {
                position = (int) (duration * pos);
            } else {
                position = (int) pos; // ms
            }
            // Cleared so that a later prepare, such as after a retry, does not seek again.
            playInfo.position = 0;
            if (position < duration) {
                validPosition = true;
            } else {
                SinkLog.w(TAG, "invalid position,bigger than duration");
            }
        }
        if (validPosition) {
            // Uses startInner with seekTo instead of start, so no start is reported to the
            // controller or reporter here, while seekTo tells the controller about the seek.
            startInner();
            seekTo(position);
        } else {
            start();
        }
        // Reapplies the stored speed; setSpeed keeps it in playInfo so it survives a reopen.
        if (playInfo.playSpeed > 0) {
            setSpeed(playInfo.playSpeed);
        }

    }


    /**
     * Caches the player's duration once it is positive while in playback state. Outside that state
     * the cache resets to -1, and callers treat values of 0 or less as unknown.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState() && mediaPlayer != null) {
            if (duration > 0) {
                return (int) duration;
            }
            duration = mediaPlayer.getDuration();
            return (int) duration;
        }
        duration = -1;
        return (int) duration;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState() && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns the last buffering percentage while a player exists, and 0 otherwise.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    /**
     * False while idle (0), preparing (1), after an error (-1) or without a player.
     */
    @Override
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                playState != -1 &&
                playState != 0 &&
                playState != 1);
    }

    @Override
    public boolean canPause() {
        if (mediaPlayer != null) {
            return mediaPlayer.canPause();
        }
        return false;
    }

    @Override
    public boolean canSeek() {
        if (mediaPlayer != null) {
            return mediaPlayer.canSeek();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (isInPlaybackState() && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Toggles on the player's own playing flag, so the buffering and control checks in pause still
     * apply.
     */
    @Override
    public void onSeekClick() {
        SinkLog.i(TAG, "onSeekClick");
        if (mediaPlayer == null) {
            SinkLog.i(TAG, "mMediaPlayer is null return ");
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public void onSeekStart() {
        SinkLog.i(TAG, "onSeekStart");
        if (mediaPlayer == null) {
            SinkLog.i(TAG, "mMediaPlayer is null return ");
            return;
        }
        // Clips of 10000 ms or less can't be seeked: an 8000 ms clip returns here, with a toast
        // only when the state is STATE_PLAYING or higher.
        if (getDuration() <= 10000) {
            if (playState >= STATE_PLAYING) {
                ToastHelper.show(context, Resource.getString("unsupported_seek"), 1);
            }
            return;
        }
        // Resets the target and the seek config with the current duration before telling the
        // controller that a seek starts.
        seekTarget = 0;
        if (seekConfig != null) {
            seekConfig.setDuration(getDuration());
            seekConfig.reset();
        }
        if (mediaController != null) {
            mediaController.startSeek(-1);
        }
    }

    /**
     * Hands the target to the controller and restarts the 2-second seek lock.
     */
    @Override
    public void onSeekEnd() {
        SinkLog.i(TAG, "onSeekEnd");
        if (mediaPlayer == null) {
            SinkLog.i(TAG, "mMediaPlayer is null return ");
            return;
        }
        if (getDuration() <= 0) {
            return;
        }
        if (mediaController != null) {
            mediaController.endSeek(seekTarget);
        }
        seeking = false;
        startPlayerInternal();
    }


    public float getVolume() {
        return mediaPlayer == null ? 1 : volume;
    }


    /**
     * Returns -1 when there is no player; otherwise the player is cast to the concrete class
     * created in openVideo.
     */
    @Override
    public int getPlayerType() {
        if (mediaPlayer == null) return -1;
        return ((LelinkPlayer) mediaPlayer).getPlayerType();
    }


    @Override
    public Object getMediaPlayer() {
        if (mediaPlayer == null)
            return null;
        return ((LelinkPlayer) mediaPlayer).getMediaPlayer();
    }

    @Override
    public float getSpeed() {
        SinkLog.i(TAG, "getSpeed " + mediaPlayer);
        if (mediaPlayer != null) {
            return mediaPlayer.getSpeed();
        }
        return 0f;
    }

    @Override
    public boolean setSpeed(float speed) {
        SinkLog.i(TAG, "setSpeed " + speed + "  " + mediaPlayer);
        // The speed is stored in playInfo first, even without a player, so startByCastControl
        // applies it after the next prepare. Type 2 or platform speed support sets it directly.
        // Type 1 without that support reopens at the current position to switch players, and other
        // cases return false.
        if (playInfo != null) {
            playInfo.playSpeed = speed;
        }
        if (mediaPlayer != null) {
            int playType = ((LelinkPlayer) mediaPlayer).getPlayerType();
            if (playType == 2 || PlayerCapability.isSpeedSupported()) {
                return mediaPlayer.setSpeed(speed);
            } else if (playType == 1) {
                SinkLog.i(TAG, "setSpeed change player to lebo");
                reopen(mediaPlayer.getCurrentPosition());
                return true;
            }

        }
        return false;
    }


    @Override
    public int getCurrentState() {
        return playState;
    }

    @Override
    public void setDisplay() {
        SinkLog.i(TAG, "setDisplay w/h: " + videoWidth + "/" + videoHeight);
        if (videoHeight <= 0 && videoWidth <= 0) {
            return;
        }
    }


    /**
     * Resets the size fields, registers this view as its own seek listener, and creates the GL
     * surface with a capture helper bound to it. The snapshot listener is read from the session
     * only once, here.
     */
    @Override
    protected void initVideoView(Context context) {
        SinkLog.i(TAG, "initVideoView");
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        viewReady = true;
        setSeekListener(this);
        setupSurface();
        snapShotListener = Session.getInstance().mSnapShotListener;
        decoderSurface = new DecoderGLSurface();
        captureHelper = new CaptureHelper();
        captureHelper.bindSurface(decoderSurface);
        playState = 0;
    }

    @Override
    protected void setupSurface() {
    }

    /**
     * Only non-ad items opened with capture type 2 can be captured; every other case returns -1.
     */
    @Override
    public int captureSnapshot() {
        if (!playInfo.isAD && captureType == 2) {
            if (captureHelper != null) {
                return captureHelper.capture();
            }
            return -1;
        }
        SinkLog.w(TAG, "invalid call, capture type is " + captureType + " isAD: " + playInfo.isAD);
        return -1;
    }

    @Override
    public void setLooping(boolean is) {
        if (mediaPlayer != null)
            mediaPlayer.setLooping(is);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SinkLog.i(TAG, "onConfigurationChanged");
        setDisplay();
    }

    /**
     * Retries while retryCount is below 3: failures one to three each flip playerChoice between 1
     * and 2 and reopen. The fourth failure since the last reset finishes the controller, forwards
     * the error and reports it.
     */
    private void handlePlayError(Message msg) {
        if (retryCount >= MAX_RETRY_COUNT) {
            retryCount = 0;
            SinkLog.w(TAG, "play failed, max retry count, exit player");
            if (mediaController != null) {
                mediaController.finish();
            }
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, msg.arg1, msg.arg2);
            }
            playbackRecorder.reportError(playInfo.getKey(), msg.arg1, msg.arg2);
            // Mirror casts report a message built from the error type alone; other casts combine
            // both codes.
            if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
                reportFailure(playInfo, ErrorMessageFormatter.formatWhat(msg.arg1), msg.arg2);
            } else {
                reportFailureWithMessage(playInfo, ErrorMessageFormatter.formatError(msg.arg1, msg.arg2), msg.arg2);
            }
        } else {
            retryCount++;
            SinkLog.w(TAG, "play failed, retry count: " + retryCount);
            switch (playInfo.playerChoice) {
                // Choice 0 is left unchanged, so that retry reopens with the same choice.
                case 0:
                    SinkLog.w(TAG, "never here, player should not be default");
                    break;
                case 1:
                    playInfo.playerChoice = 2;
                    break;
                case 2:
                    playInfo.playerChoice = 1;

                    break;
            }
            // openVideo releases the failed player before building the new one.
            openVideo();
        }
    }
}
