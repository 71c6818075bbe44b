/*
 * Plays one cast media URL full-screen with ExoPlayer and reports playback state to a bound player
 * service over AIDL. onCreate and onNewIntent check the intent in initData, then prePlayer builds
 * a new player whose listeners post messages to a main-thread Handler. That Handler's message
 * codes carry the player actions, so remote commands from the IPlayerCallback stub and
 * remote-control keys are applied on one thread. The handler, the listeners, key handling and the
 * service callbacks share the fields currentPosition, videoTotalTime, playMode and isLoading.
 * killTclPlayer, run from onStop and the remote stop command, reports "STOPPED", unregisters and
 * unbinds before finishing; playback end, the idle state and errors finish the activity directly.
 */
package com.ralsadex.multiscreeninteractiontv.UI.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Log;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.IDLNAService;
import com.ralsadex.multiscreeninteractiontv.IPlayerCallback;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.Utils.Constant;
import com.ralsadex.multiscreeninteractiontv.Utils.DateUtils;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

import java.io.IOException;
import java.util.List;

import me.jessyan.autosize.AutoSize;

/*
 * 播放器UI
 */
public class TCLM3U8PlayerActivity extends Activity {
    public String TAG = TCLM3U8PlayerActivity.class.getSimpleName();

    public TCLLoading tclLoading;

    /**
     * Message codes for the handler field: each code is posted from a listener, a key handler or a
     * service callback, and handleMessage switches on it to touch the player and views on the main
     * thread.
     */
    public final int REFRESH_TIME = 1001;
    public final int VIDEO_PREPARER = 1002;
    public final int VIDEO_SEEK = 1003;
    public final int SHOWCONTROL = 1004;
    public final int DISSCONTROL = 1005;
    public final int VIDEO_PAUSE = 1006;
    public final int VIDEO_SETPROGRESS = 1007;
    public final int VIDEO_PAUSE2RESUME = 1008;

    public Animation controllerLyAnim;
    public Animation controllerLyOutAnim;
    public TCLTextView medianame;


    public TCLPlayerControlView tclPlayerControlView;
    public SeekBar seekBar;

    /**
     * Replaced on each new intent: onNewIntent releases the old instance and prePlayer builds a
     * new one, so listeners are attached again every time.
     */
    public SimpleExoPlayer mPlayer;
    public PlayerView emVideoView;

    /**
     * Playback position in milliseconds, refreshed once a second while not live and on remote
     * seeks; dmr_getCurPlayPosition returns it to the service.
     */
    public long currentPosition;
    /**
     * Total duration in milliseconds, read once per media on the first ready state and forced to 0
     * when the HLS playlist is detected as live.
     */
    public long videoTotalTime;
    public MediaBean mediaBean;

    /******** IPC**********/
    public IDLNAService mService;


    /**
     * True between STATE_BUFFERING and STATE_READY; key handlers consume D-pad keys while it is
     * set so no seek or toggle is queued during buffering.
     */
    public boolean isLoading = false;
    /**
     * Reset by initData for each media so the first VIDEO_PREPARER message does the one-time setup
     * of title, duration and control bar.
     */
    public boolean isPreparerFirst = true;

    /**
     * Decided at most once per player by checkPlayerMode; it stays UNkNOW for sources that are not
     * m3u8, and UNkNOW is handled like on-demand playback everywhere it is checked.
     */
    public Constant.VideoPlayModeEnum playMode = Constant.VideoPlayModeEnum.UNkNOW;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tc__m3_u8_player);
        emVideoView = (PlayerView) findViewById(R.id.exo_player);

        /******* 绑定dlna service *****/
        Intent iService = new Intent(this, PlayerService.class);
        // Binding is asynchronous; mService stays null until onServiceConnected runs, and
        // sendPlayStatus and killTclPlayer skip the service while it is null.
        bindService(iService, mConnection, Context.BIND_AUTO_CREATE);

        AutoSize.initCompatMultiProcess(TCLM3U8PlayerActivity.this);

        medianame = findViewById(R.id.medianame);
        tclLoading  = findViewById(R.id.tcl_loading);

        tclPlayerControlView = findViewById(R.id.player_controlview);

        seekBar = tclPlayerControlView.getPlaySeekBar();
        seekBar.setProgress(0);

        emVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        emVideoView.setAspectRatioListener(new AspectRatioFrameLayout.AspectRatioListener() {
            @Override
            public void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
                Log.d(TAG, "targetAspectRatio = " + targetAspectRatio + " naturalAspectRatio = " + naturalAspectRatio + " aspectRatioMismatch = " + aspectRatioMismatch);
            }
        });
        controllerLyAnim = AnimationUtils.loadAnimation(this, R.anim.title_tip_in);
        controllerLyOutAnim = AnimationUtils.loadAnimation(this, R.anim.title_tip_out);
        // Fill-after keeps each animation's end state on the title view once it finishes.
        controllerLyOutAnim.setFillAfter(true);
        controllerLyAnim.setFillAfter(true);

        initData();
        // initData finishes the activity when the intent holds no playable media
        if (isFinishing()) {
            return;
        }

        // Builds a new player for the cast URL, which the senders put in mediaBean.artist. It is
        // reached only when initData accepted the intent.
        prePlayer();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Shows the spinner right away for the new media; STATE_READY hides it again through
        // VIDEO_PREPARER.
        if (tclLoading != null && tclLoading.getVisibility() != View.VISIBLE) {
            tclLoading.setVisibility(View.VISIBLE);
        }
        seekBar.setProgress(0);
        initData();
        if (isFinishing()) {
            return;
        }
        // The old player must be released before prePlayer overwrites mPlayer, or its decoder and
        // listeners would stay alive with no reference left.
        mPlayer.release();
        prePlayer();

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // Leaving the foreground ends the cast session: status is reported, the service is unbound
        // and the activity finishes.
        killTclPlayer();
    }

    private void initData() {
        isPreparerFirst = true;
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            ToastUtils.toast(this, getString(R.string.media_interrupt));
            finish();
            return;
        }
        // Only intents addressed explicitly to this app's package are accepted; any other intent
        // closes the activity without a toast.
        if (!getPackageName().equals(intent.getPackage())) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        mediaBean = intent.getExtras().getParcelable("mediaBean");
        // The cast URL is carried in artist, so an empty or missing artist leaves nothing to play.
        if (mediaBean == null || mediaBean.artist == null || TextUtils.isEmpty(mediaBean.artist)) {
            ToastUtils.toast(this, getString(R.string.media_interrupt));
            finish();
            return;
        }

        if (!TextUtils.isEmpty(mediaBean.title)) {
            medianame.setText(mediaBean.title);
        }
        // Resets the title and control bar so the previous media's time and progress are not shown
        // while the new one loads.
        disMissTitle();
        tclPlayerControlView.setEndTime("00:00");
        seekBar.setProgress(0);
        if (tclPlayerControlView.isShowControl()) {
            tclPlayerControlView.disMissControl();
        } else {
            tclPlayerControlView.dismissPlayerSelectTime();
        }
    }


    private void prePlayer() {

        // Reset so checkPlayerMode classifies the new manifest instead of keeping the previous
        // media's mode.
        playMode = Constant.VideoPlayModeEnum.UNkNOW;
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        emVideoView.setPlayer(mPlayer);

        // ExoMediaSourceHelper picks the media source for the URL; the same URL's suffix later
        // decides whether the manifest is parsed as HLS.
        MediaSource mediaSource = ExoMediaSourceHelper.getInstance(this).getMediaSource(mediaBean.artist);
        mPlayer.setMediaSource(mediaSource);
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
        mPlayer.setShuffleModeEnabled(true);
        mPlayer.addAnalyticsListener(new AnalyticsListener() {

            @Override
            public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                Log.d(TAG, "onLoadError: error = " + error.toString() + " error msg " + error.getMessage());
            }

            @Override
            public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition,
                                                Player.PositionInfo newPosition, int reason) {
                Log.d(TAG, "onSeekProcessed");
                // Refreshes the position at once after any jump instead of waiting for the next
                // one-second tick.
                refreshTime(false);
            }

            @Override
            public void onSeekStarted(EventTime eventTime) {
                Log.d(TAG, "onSeekStarted");

            }

            @Override
            public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Log.d(TAG, "width = " + width + " height = " + height);
            }
        });
        mPlayer.addListener(new Player.Listener() {


            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onIsLoadingChanged: isLoading  = " + isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d(TAG, "onIsPlayingChanged: isPlaying = " + isPlaying);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                Log.d(TAG, "onPlaybackStateChanged: state = " + state);
                // Buffering stops the periodic position refresh; VIDEO_PREPARER restarts it once
                // the player is ready again.
                if (state == Player.STATE_BUFFERING) {
                    isLoading = true;
                    if (handler != null && handler.hasMessages(REFRESH_TIME)) {
                        handler.removeMessages(REFRESH_TIME);
                    }
                    tclLoading.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_READY) {
                    // Each ready state restarts the five-second auto-hide of a visible control bar
                    // and posts a single VIDEO_PREPARER; removing any queued copy first keeps
                    // repeated ready events from stacking.
                    isLoading = false;
                    if (handler != null) {
                        if (handler.hasMessages(DISSCONTROL)) {
                            handler.removeMessages(DISSCONTROL);
                        }
                        if (tclPlayerControlView.isShowControl()) {
                            handler.sendEmptyMessageDelayed(DISSCONTROL, 5000);
                        }
                        if (handler.hasMessages(VIDEO_PREPARER)) {
                            handler.removeMessages(VIDEO_PREPARER);
                        }
                        handler.sendEmptyMessage(VIDEO_PREPARER);
                    }

                } else if (state == Player.STATE_ENDED) {
                    finish();
                } else if (state == BasePlayer.STATE_IDLE) {
                    finish();
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Object hlsManifest = mPlayer.getCurrentManifest();
                if (hlsManifest != null) {
                    ExoMediaSourceHelper.getInstance(TCLM3U8PlayerActivity.this);
                    // The manifest is cast to HlsManifest only when the URL ends in m3u8, which
                    // keeps other source types away from that cast.
                    if (ExoMediaSourceHelper.parseSuffix(mediaBean.artist).equals("m3u8")) {
                        checkPlayerMode(hlsManifest);
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException e) {
                Log.d(TAG, "onPlayerError: e = " + e.toString());
                ToastUtils.toast(TCLM3U8PlayerActivity.this, getString(R.string.media_interrupt));
                finish();
            }
        });
    }


    /*** 进行初步基本的解析~~ **/
    public void checkPlayerMode(Object mainfestObject) {
        // Assumes the manifest is HLS; callers only pass it when the URL suffix is m3u8.
        HlsManifest hlsManifest = (HlsManifest) mainfestObject;
        Logger.d(TAG, "hlsManifest.mediaPlaylist.tags.size()  = " + hlsManifest.mediaPlaylist.tags.size() + "");
        // Classifies only once per player: any playlist tag containing "live" in any letter case,
        // for example one ending in "LIVE", gives LIVE and zeroes the duration; if no tag matches
        // the mode becomes DIBBLING.
        if (playMode == Constant.VideoPlayModeEnum.UNkNOW) {
            List<String> tags = hlsManifest.mediaPlaylist.tags;
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag) && tag.toLowerCase().contains("live")) {
                    playMode = Constant.VideoPlayModeEnum.LIVE;
                    Logger.d(TAG, "hlsManifest.mediaPlaylist.playMode  = live");
                    videoTotalTime = 0;
                    return;
                }
            }
            playMode = Constant.VideoPlayModeEnum.DIBBLING;
            Logger.d(TAG, "hlsManifest.mediaPlaylist.playMode  = Dibbling");
        }
    }

    public ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.d(TAG, "onServiceDisconnected");
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            Logger.d(TAG, "onServiceConnected");
            // Registers the callback first so remote commands can reach this activity, then
            // reports that playback is starting.
            mService = IDLNAService.Stub.asInterface(service);
            try {
                mService.registerPlayerCallback(mCallback);
                sendPlayStatus("TRANSITIONING");
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "ServiceConnectionError = " + e);
            }
        }
    };


    /**
     * AIDL methods run on binder threads, so the commands that change playback only post handler
     * messages; getters return the current field values directly.
     */
    public IPlayerCallback.Stub mCallback = new IPlayerCallback.Stub() {

        @Override
        public void dmr_seek(long position) throws RemoteException {
            // The long position is boxed into message.obj and unboxed by VIDEO_SETPROGRESS, which
            // also seeks the player to it in milliseconds.
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = VIDEO_SETPROGRESS;
                message.obj = position;
                handler.sendMessage(message);
            }
        }

        @Override
        public void dmr_play(String name, String uuid, String position, String hasVideo) throws RemoteException {
        }

        @Override
        public void dmr_pause() throws RemoteException {
            Logger.d(TAG, "dmr_pause");
            pausePlay();
            sendPlayStatus("PAUSED_PLAYBACK");
        }

        @Override
        public void dmr_stop() throws RemoteException {
            Logger.d(TAG, "dmr_stop");
            killTclPlayer();

        }

        @Override
        public int dmr_getVolume() throws RemoteException {
            // Volume, mute, playlist and play-mode commands are accepted and answered with fixed
            // values; only seek, pause, resume, stop and the two getters reach the player.
            return 0;
        }

        @Override
        public void dmr_setVolume(int vol) throws RemoteException {
        }

        @Override
        public boolean dmr_getMute() throws RemoteException {
            return false;
        }

        @Override
        public void dmr_setMute(boolean mute) throws RemoteException {
        }

        @Override
        public void dmr_playlist(List<MediaBean> mediaBean, String type, String index, String fps, String playMode, int playingIndex, boolean loopMode) throws RemoteException {
        }

        @Override
        public long dmr_getMediaDuration() throws RemoteException {
            // Returns 0 for live streams and before the first ready state.
            return videoTotalTime;
        }

        @Override
        public void dmr_pauseToResume() throws RemoteException {
            Logger.d(TAG, "dmr_pauseToResume");
            pause2ResumePlay();
            sendPlayStatus("PLAYING");
        }

        @Override
        public int dmr_getPlayMode() throws RemoteException {

            return 0;
        }

        @Override
        public void dmr_setPlayMode(int playMode) throws RemoteException {

        }

        @Override
        public int dmr_getStatus_playOnly() throws RemoteException {

            return 0;
        }

        @Override
        public void dmr_setPlayOnly(int playOnly) throws RemoteException {

        }

        @Override
        public void dmr_setPlayingIndex(int index) throws RemoteException {

        }

        @Override
        public void dmr_setPlayingName(String name) throws RemoteException {

        }

        @Override
        public long dmr_getCurPlayPosition() throws RemoteException {
            return currentPosition;
        }

        @Override
        public void dmr_playPrevious() throws RemoteException {

        }

        @Override
        public void dmr_playNext() throws RemoteException {

        }

        @Override
        public void dmr_playList(List<String> playList) throws RemoteException {

        }
    };


    /**
     * Posts VIDEO_PAUSE2RESUME; the handler then sets playWhenReady, restarts the refresh and
     * schedules hiding the controls.
     */
    private void pause2ResumePlay() {
        Logger.d(TAG, "pause2ResumePlay");
        if (handler != null) {
            handler.sendEmptyMessage(VIDEO_PAUSE2RESUME);
        }
    }

    /**
     * Posts VIDEO_PAUSE, which stops playback, stops the refresh and brings up the control bar.
     */
    private void pausePlay() {
        Logger.d(TAG, "pausePlay");
        if (handler != null) {
            handler.sendEmptyMessage(VIDEO_PAUSE);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While buffering, all key-ups except Back are consumed. In live mode they are consumed
        // too, so no seek is ever applied.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        if (!isLoading) {
            if (playMode == Constant.VideoPlayModeEnum.LIVE) {
                return true;
            }
            // Key-down steps only move the seek bar; the seek runs once on key-up, for example
            // three presses of left from 100 seek to 76 seconds.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (handler != null) {
                    handler.sendEmptyMessage(VIDEO_SEEK);
                }
            }
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Keeps at most one REFRESH_TIME queued by removing any pending one first; true delays it by
     * 1000 ms for the periodic tick, false runs it at once.
     */
    private void refreshTime(boolean isDelayed) {
        if (handler != null) {
            if (handler.hasMessages(REFRESH_TIME)) {
                handler.removeMessages(REFRESH_TIME);
            }
            if (isDelayed) {
                handler.sendEmptyMessageDelayed(REFRESH_TIME, 1000);
            } else {
                handler.sendEmptyMessage(REFRESH_TIME);
            }
        }
    }

    /**
     * Cancels a pending auto-hide so the bar stays up, then syncs the seek bar to the player
     * position in whole seconds, e.g. 65432 ms gives 65.
     */
    private void showControl() {
        if ((handler != null) && (handler.hasMessages(DISSCONTROL))) {
            handler.removeMessages(DISSCONTROL);
        }
        tclPlayerControlView.showControl();
        currentPosition = mPlayer.getCurrentPosition();
        seekBar.setProgress((int) (currentPosition / 1000));
        showTitle();
    }

    @SuppressLint({"StaticFieldLeak", "HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_TIME:
                    // Reschedules itself every second for non-live media; in live mode the loop
                    // stops after one message because nothing reposts it.
                    if (playMode != Constant.VideoPlayModeEnum.LIVE) {
                        currentPosition = mPlayer.getCurrentPosition();
                        if (tclPlayerControlView.isShowControl()) {
                            seekBar.setProgress((int) (currentPosition / 1000));
                        }
                        refreshTime(true);
                    }
                    break;
                case VIDEO_PREPARER:
                    tclLoading.setVisibility(View.INVISIBLE);
                    // Runs on every ready state, not only the first, so the service hears
                    // "PLAYING" again after each buffering pause.
                    sendPlayStatus("PLAYING");
                    if (isPreparerFirst) {
                        isPreparerFirst = false;
                        showTitle();
                        if (playMode != Constant.VideoPlayModeEnum.LIVE) {
                            // The duration is read only once the player is ready; the control view
                            // then gets its maximum in seconds, e.g. 300000 ms gives 300 and an
                            // end time built by DateUtils.stringForTime.
                            videoTotalTime = mPlayer.getDuration();
                            // 获取视频总时长信息~
                            seekBar.setMax((int) (videoTotalTime));

                            if (!tclPlayerControlView.isShowControl()) {
                                tclPlayerControlView.showControl();
                            }
                            showControl();
                            if (tclPlayerControlView.isShowControl()) {
                                tclPlayerControlView
                                        .setCurrrogress(0)
                                        .setMaxprogress((int) (videoTotalTime / 1000))
                                        .setPlayerStatus(true)
                                        .setEndTime(DateUtils.stringForTime(videoTotalTime));
                            }
                            if (hasMessages(DISSCONTROL)) {
                                removeMessages(DISSCONTROL);
                            }
                            sendEmptyMessageDelayed(DISSCONTROL, 5000);
                        }
                    }
                    // If playback is not running when ready, for instance after a remote pause,
                    // this resumes it.
                    if (!mPlayer.isPlaying()) {
                        pause2ResumePlay();
                    }
                    refreshTime(false);
                    break;
                case VIDEO_SEEK:
                    // The seek bar counts whole seconds, so progress is multiplied by 1000 to get
                    // milliseconds, e.g. 92 becomes 92000.
                    mPlayer.seekTo(seekBar.getProgress() * 1000);
                    break;
                case SHOWCONTROL:
                    showControl();
                    break;
                case DISSCONTROL:
                    disControl();
                    break;
                case VIDEO_PAUSE:
                    // Pausing clears queued refresh, show and hide messages, so the control bar
                    // stays up while paused.
                    tclPlayerControlView.setPlayerStatus(false);
                    mPlayer.setPlayWhenReady(false);
                    removeMessages(REFRESH_TIME);
                    if (hasMessages(SHOWCONTROL)) {
                        removeMessages(SHOWCONTROL);
                    }
                    if (hasMessages(DISSCONTROL)) {
                        removeMessages(DISSCONTROL);
                    }
                    if (!tclPlayerControlView.isShowControl()) {
                        sendEmptyMessage(SHOWCONTROL);
                    }
                    break;
                case VIDEO_SETPROGRESS:
                    try {
                        // The cast succeeds only for a boxed Long; anything else throws, is caught
                        // and the message is dropped.
                        long vopPosition = (long) (msg.obj);
                        if (!tclPlayerControlView.isShowControl()) {
                            tclPlayerControlView.showControl();
                        }
                        currentPosition = vopPosition;
                        // Progress is shown in seconds while the seek uses the raw millisecond
                        // position.
                        tclPlayerControlView.setCurrrogress((int) (vopPosition / 1000));
                        mPlayer.seekTo(vopPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case VIDEO_PAUSE2RESUME:

                    tclPlayerControlView.setPlayerStatus(true);
                    mPlayer.setPlayWhenReady(true);
                    refreshTime(false);
                    if (hasMessages(DISSCONTROL)) {
                        removeMessages(DISSCONTROL);
                    }

                    if (tclPlayerControlView.isShowControl()) {
                        // A visible control bar hides itself five seconds after playback resumes.
                        sendEmptyMessageDelayed(DISSCONTROL, 5000);
                    }
                    break;
            }
        }
    };

    private void disControl() {
        tclPlayerControlView.disMissControl();
        disMissTitle();
    }

    /**
     * Moves the seek bar by 8 units, which the VIDEO_SEEK message multiplies by 1000 into
     * milliseconds, and clamps the result into 0 to duration in seconds; e.g. 295 stepping right
     * with a 300000 ms duration gives 303, clamped to 300.
     */
    private void seekProgress(boolean isLift) {
        int currentProgress = seekBar.getProgress();
        if (isLift) {
            currentProgress -= 8;

        } else {
            currentProgress += 8;
        }

        if (currentProgress < 0) {
            currentProgress = 0;
        }
        // 确保进度条进度是视频的进度
        if (currentProgress > (videoTotalTime / 1000)) {
            currentProgress = (int) (videoTotalTime / 1000);
        }
        seekBar.setProgress(currentProgress);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events drive seeking and pause toggling, and only outside live mode; every
        // event still goes on to super.dispatchKeyEvent unless buffering consumed it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (playMode != Constant.VideoPlayModeEnum.LIVE) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (isLoading) {
                            return true;
                        }
                        // Pausing first means the seek-bar step is not overwritten by the periodic
                        // refresh before key-up applies the seek.
                        pausePlay();
                        seekProgress(true);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (isLoading) {
                            return true;
                        }
                        pausePlay();
                        seekProgress(false);
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (isLoading) {
                            return true;
                        }
                        // Center toggles between pause and resume and tells the service the
                        // matching status right away, without waiting for the handler.
                        if (mPlayer.isPlaying()) {
                            pausePlay();
                            sendPlayStatus("PAUSED_PLAYBACK");
                        } else {
                            pause2ResumePlay();
                            sendPlayStatus("PLAYING");
                        }
                        break;
                    default:
                        break;
                }
            }

            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    public void showTitle() {
        // Checking visibility first keeps a repeated call from restarting the in animation.
        if (medianame.getVisibility() != View.VISIBLE) {
            medianame.setVisibility(View.VISIBLE);
            medianame.startAnimation(controllerLyAnim);
        }
    }

    public void disMissTitle() {
        if (medianame.getVisibility() == View.VISIBLE) {
            // The out animation starts before the view is set to GONE, so it runs on a view that
            // is already hidden.
            medianame.startAnimation(controllerLyOutAnim);
            medianame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is cleared and nulled so no message runs against a released player.
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * Reports "STOPPED" before unregistering so the service still has the callback when it gets
     * the status; finish runs even when the service was never bound or the unbind throws.
     */
    public void killTclPlayer() {
        Logger.d(TAG, "killTclPlayer");
        if (mService != null) {
            try {
                sendPlayStatus("STOPPED");
                mService.unregisterPlayerCallback();
                unbindService(mConnection);
                mService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }


    /**
     * Sends a plain status string to the service; it is silently skipped before binding or after
     * killTclPlayer, and remote failures are only logged.
     */
    private void sendPlayStatus(String status) {
        if (mService != null) {
            try {
                mService.setPlayStatus(status);
            } catch (RemoteException e) {
                android.util.Log.e(TAG, "", e);
            }
        }
    }


}
