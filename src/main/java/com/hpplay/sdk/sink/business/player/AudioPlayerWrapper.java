/*
 * Singleton that drives a LelinkPlayer for audio casts, both URL music and mirrored audio.
 * startMusicPlayer resets the per-play flags, queues a delayed MSG_START_MUSIC and runs
 * AudioStartTask through CastStateUtil. startPlayer builds the player, attaches mirror renderers
 * and either defers a foreground start (retryPending) or sets the data source and prepares
 * asynchronously under a 60000 ms timeout task. The shared Session field mAudioPlayerStatus holds
 * the state: 0 after the data source is set or on stop, 1 while preparing, 3 playing, 4 paused and
 * -1 when prepare fails. isPlayerActive and start gate on it. stop, stopPlayer and both error
 * handlers end in stopMusicPlayer, which tears down once per play and drops the singleton.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.mirror.ding.DingEntrance;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.DelayedCastCallback;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;

public class AudioPlayerWrapper extends BasePlayer {
    private static AudioPlayerWrapper instance;
    private final String TAG = "AudioPlayerWrapper";
    /**
     * Delay before MSG_FINISH is sent, both in finishMusicController and when stopMusicPlayer
     * re-sends a pending finish.
     */
    private final int retryIntervalMs = 1000;
    private final int timeoutMs = 1000;
    final int tickIntervalMs = 60 * timeoutMs;
    /**
     * Delay before delayedStartRunnable runs on the feature-flagged retry path in
     * setMusicController.
     */
    private final int startDelayMs = 2000;
    /**
     * MSG_START_MUSIC is posted this long after startMusicPlayer. Any earlier such message is
     * removed first, so only the latest play's message is pending.
     */
    private final int startMusicDelayMs = 3000;
    final int MSG_FINISH = 1;
    final int MSG_START_DELAYED = 2;
    final int MSG_START_MUSIC = 3;
    private final int agreementDelayMs = 3000;
    final int MSG_TIME_TICK = 4;
    /**
     * 60 * 1000 = 60000 ms, used both as the MSG_TIME_TICK delay and as the TASK_AUDIO_TIMEOUT
     * timeout.
     */
    private final int tickTimeoutMs = 60 * 1000;
    private Session session = Session.getInstance();

    /**
     * Set by stopMusicPlayer so teardown runs only once per play. It is cleared only by
     * startMusicPlayer.
     */
    boolean isStopped = false;
    /**
     * Reset to false for each new play in startMusicPlayer; isStarted returns it.
     */
    boolean hasStarted = false;
    private boolean startedByCastControl = false;
    boolean paused = false;
    /**
     * Makes handleError run once per play. It is cleared after a successful prepareAsync.
     */
    private boolean reportedFailure = false;
    /**
     * Once reportSuccess sets this, reportFailed drops any later failure for the same play.
     */
    private boolean reportedSuccess = false;
    /**
     * Set when startPlayer defers playback or a foreground setDataSource fails. While set,
     * isPlaying reports true, and notifyMirrorUIStart or setMusicController restart the play.
     */
    private boolean retryPending = false;

    LelinkPlayer player;
    /**
     * Runs on the main looper; messages go to AudioHandlerCallback with this wrapper.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new AudioHandlerCallback(this));
    /**
     * Mapped to a stop code in dispatchStopStatus. startMusicPlayer resets it to 0, which maps to
     * no code.
     */
    int stopReason = 0;
    Runnable progressRunnable = new AudioProgressRunnable(this);
    DelayedCastCallback timeoutCallback = new AudioTimeoutCallback(this);
    private Runnable delayedStartRunnable = new AudioDelayedStartRunnable(this);

    /**
     * Tells the bridge either complete or stop (passing autoStop) for the current key. It does
     * nothing when there is no play key or no bridge.
     */
    private synchronized void sendStop(boolean complete, boolean autoStop) {
        SinkLog.i(TAG, "sendStop complete: " + complete + "  forceStopConnect: " + autoStop);
        if (!TextUtils.isEmpty(playKey) && protocolManager.bridge != null) {
            if (complete) {
                protocolManager.bridge.complete(playKey);
            } else {
                protocolManager.bridge.stop(playKey, autoStop);
            }
        }
    }

    void startPlayer(OutParameters info, boolean isForeground) {
        // Only one LelinkPlayer is kept, so the previous one is released before it is replaced.
        if (player != null) {
            player.release();
        }
        player = new LelinkPlayer(context, info);
        // Mirror casts hand the underlying MirrorPlayer to a renderer picked by plugin value: 1
        // and 3 go to the cloud mirror entrance when it exists, and 2 goes to DingEntrance.
        if (info != null && info.castType == Bridge.CASTTYPE_MIRROR) {
            if (info.plugin == 1 || info.plugin == 3 || playInfo.plugin == 4) {
                if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
                    PublicCastClient.getInstance().getCloudMirrorEntrance().startRender((MirrorPlayer) player.getMediaPlayer(), info);
                }
            } else if (info.plugin == 2) {
                DingEntrance.getInstance().startRender((MirrorPlayer) player.getMediaPlayer(), info);
            }
        }
        // Registered before any deferral, so the wrapper is mapped under the key even while
        // playback waits for a retry.
        protocolManager.playerMap.put(playInfo.getKey(), this);
        // A foreground start can be held back: for mirror audio when
        // AdapterHelper.isAudioPlayDelay is true, and for other casts when
        // Feature.isMusicPlayDelay is true. The player is built but not prepared, and retryPending
        // marks the play for a later restart.
        if (info != null && info.castType == Bridge.CASTTYPE_MIRROR) {
            if (isForeground && AdapterHelper.isAudioPlayDelay(context)) {
                SinkLog.w(TAG, "startPlayer later, must play audio foreground ");
                retryPending = true;
                return;
            }
        } else if (isForeground && Feature.isMusicPlayDelay(context)) {
            SinkLog.w(TAG, "startPlayer later, must play music foreground 2");
            retryPending = true;
            return;
        }
        try {
            player.setDataSource(info);
        } catch (Exception e) {
            SinkLog.w(TAG, e);

            // In the foreground, the player is dropped and a retry is marked. In the background, a
            // URL cast goes through reportError and a mirror cast through handleStopError, and
            // both end in stopMusicPlayer.
            if (isForeground) {
                retryPending = true;
                player = null;
                SinkLog.i(TAG, "startPlayer setDataSource failed, need retry later");
            } else {
                if (info != null && info.castType == Bridge.CASTTYPE_URL) {
                    reportError("100103100");
                } else {
                    handleStopError("100102100", -1);
                }
            }
            return;
        }
        // Status 0 means the data source is set but the player is not prepared, which
        // isPlayerActive treats as inactive.
        Session.getInstance().mAudioPlayerStatus = 0;

        player.setOnPreparedListener(new AudioPreparedListener(this));

        player.setOnErrorListener(new AudioErrorListener(this));
        player.setOnCompletionListener(new AudioCompletionListener(this, info));

        player.setOnSeekCompleteListener(new AudioSeekCompleteListener(this));
        player.setOnInfoListener(new AudioInfoListener(this));
        try {
            player.prepareAsync();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            // Status -1 marks the prepare failure before the same error paths used for
            // setDataSource run.
            Session.getInstance().mAudioPlayerStatus = -1;
            if (info != null && info.castType == Bridge.CASTTYPE_URL) {
                reportError("100103100");
            } else {
                handleStopError("100102100", -1);
            }
            return;
        }
        // Status 1 means preparing. The failure flag is cleared, and any earlier audio timeout is
        // cancelled before a new 60000 ms one is scheduled, so at most one is pending.
        Session.getInstance().mAudioPlayerStatus = 1;
        reportedFailure = false;
        SessionTaskScheduler.getInstance().cancel(SessionTaskScheduler.TASK_AUDIO_TIMEOUT);
        SessionTaskScheduler.getInstance().schedule(SessionTaskScheduler.TASK_AUDIO_TIMEOUT, tickTimeoutMs, timeoutCallback);
    }

    /**
     * Created lazily. stopMusicPlayer calls releaseInstance, so the next call after a stop builds
     * a new wrapper with a fresh handler and runnables.
     */
    public synchronized static AudioPlayerWrapper getInstance() {
        if (instance == null) {
            instance = new AudioPlayerWrapper();
        }
        return instance;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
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
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        SinkLog.w(TAG, "getDuration invalid MusicPlayer");
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // While a deferred start waits and the play is not stopped, this reports playing even when
        // no player exists.
        if (retryPending && !isStopped) {
            SinkLog.i(TAG, "isPlaying, need retry is waiting now");
            return true;
        }

        // Exceptions from the player's state query are logged and reported as not playing.
        try {
            return player != null && player.isPlaying();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    @Override
    public boolean pause() {
        SinkLog.i(TAG, "pause " + Session.getInstance().mAudioPlayerStatus + "/" + isPlaying());
        // Set before the checks, so a pause request is remembered even when nothing is playing
        // yet.
        paused = true;
        if (player == null || !isPlayerActive() || !isPlaying()) {
            return false;
        }
        if (protocolManager.bridge != null) {
            protocolManager.bridge.pause(playKey);
        }

        if (player != null) {
            player.pause();
        }
        // Status 4 means paused. Progress updates stop until start posts progressRunnable again.
        Session.getInstance().mAudioPlayerStatus = 4;
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        // 暂停时停止远控状态同步信息
        ServerTaskManager.getInstance().pauseTeleControl();
        return true;
    }

    @Override
    public void seekTo(int ms) {
        SinkLog.i(TAG, "seekTo position: " + ms);
        if (player != null) {
            player.seekTo(ms);
        }
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start " + Session.getInstance().mAudioPlayerStatus);
        // Posted before the checks, so progress updates start even when start is refused.
        if (handler != null && progressRunnable != null) {
            handler.post(progressRunnable);
        }
        // Refused when there is no player, when the player is not prepared (status -1, 0 or 1), or
        // when it is already playing (status 3).
        if (player == null || !isPlayerActive() || Session.getInstance().mAudioPlayerStatus == 3) {
            SinkLog.i(TAG, "start ignore, player: " + player + " state:" + Session.getInstance().mAudioPlayerStatus);
            // 启动播放时重置暂停标记
            paused = false;
            return false;
        }
        player.start();
        if (Session.getInstance().mAudioPlayerStatus != 0) {
            if (protocolManager.bridge != null) {
                protocolManager.bridge.start(playKey);
            }
        }
        Session.getInstance().mAudioPlayerStatus = 3;
        // 启动播放时停止远控状态同步信息
        ServerTaskManager.getInstance().pauseTeleControl();
        // If the agreement view is showing, the play is paused again at once, yet start still
        // returns true.
        pauseForAgreement();
        return true;
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop");
        stopPlayer();
        paused = false;
        return true;
    }

    final void finishMusicController() {
        SinkLog.i(TAG, "finishMusicController");
        BusinessManager manager = BusinessManager.getInstance();
        // A URL cast in play case 1 finishes 1000 ms later through MSG_FINISH, which carries the
        // play key. Other URL casts finish at once, and mirror casts finish only when a music
        // controller is attached.
        if (playInfo.castType == Bridge.CASTTYPE_URL) {
            if (manager.getPlayCase() == 1) {
                if (handler != null) {
                    SinkLog.i(TAG, "finishMusicController delay to finish");
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_FINISH;
                    msg.obj = playInfo.getKey();
                    handler.sendMessageDelayed(msg, retryIntervalMs);
                }
            } else {
                manager.finishMusicController();
            }
        } else {
            if (musicController != null) {
                manager.finishMusicController();
            }
        }
    }

    final void reportSuccess() {
        reportedSuccess = true;
        CastFailureReporter.reportSuccess(playInfo);
    }

    void reportPlaying() {
        CastFailureReporter.reportPlaying(playInfo);
    }

    final void startTimeTick() {
        // Only for mirror casts. The hasMessages check keeps at most one pending tick, which fires
        // after 60000 ms.
        if (playInfo == null || playInfo.castType != Bridge.CASTTYPE_MIRROR ||
                handler == null || handler.hasMessages(MSG_TIME_TICK)) {
            SinkLog.i(TAG, "startTimeTick ignore");
            return;
        }
        SinkLog.i(TAG, "startTimeTick");
        Message msg = handler.obtainMessage();
        msg.what = MSG_TIME_TICK;
        handler.sendMessageDelayed(msg, tickTimeoutMs);
    }

    final void resumeByCastControl() {
        SinkLog.i(TAG, "startByCastControl");
        startedByCastControl = true;
        int duration = getDuration();
        if (playInfo.position > 0 && duration > 0) {
            SinkLog.i(TAG, "seek to: " + playInfo.position);
            // A position below 1 is a fraction of the duration, and 1 or more is taken as
            // milliseconds. For example, 0.5 with a duration of 200000 seeks to 100000. The
            // position is zeroed so a later resume does not seek again, and a position at or past
            // the duration is not sought.
            int position = (int) (playInfo.position < 1 ? getDuration() * playInfo.position : playInfo.position);
            playInfo.position = 0;
            if (position < duration) {
                player.seekTo(position);
            } else {
                SinkLog.w(TAG, "invalid position,bigger than duration");
            }
        }
        start();
        // After starting, the bridge is told the volume. The duration is sent only for non-AD URL
        // casts.
        if (protocolManager.bridge != null) {
            protocolManager.bridge.updateVolume(playInfo.getKey());
            if (!playInfo.isAD && playInfo.castType == Bridge.CASTTYPE_URL) {
                protocolManager.bridge.setDuration(playInfo.getKey(), getDuration());
            }
        }
        if (musicController != null && playInfo != null) {
            if (playInfo.castType == Bridge.CASTTYPE_URL) {
                musicController.updateUI(3);
            } else {
                musicController.showMusicView();
            }
        }
    }

    private void pauseForAgreement() {
        BusinessEntity entity = BusinessManager.getInstance().getBusinessEntity();
        if (entity == null || !entity.isAgreementShow()) {
            return;
        }
        SinkLog.i(TAG, "agreementPausePlayer pause");
        pause();
    }

    public synchronized void stopPlayer() {
        SinkLog.i(TAG, "stopPlayer");
        stopMusicPlayer(false, false);
    }

    /**
     * Active means any status other than -1, 0 or 1, for example 3 (playing) or 4 (paused).
     */
    protected boolean isPlayerActive() {
        if (player == null
                || Session.getInstance().mAudioPlayerStatus == -1
                || Session.getInstance().mAudioPlayerStatus == 0
                || Session.getInstance().mAudioPlayerStatus == 1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isStarted() {
        return hasStarted;
    }

    @Override
    public boolean isStartedByCastControl() {
        return startedByCastControl;
    }

    /**
     * Context and bridge both come from the Session and BridgeContext singletons.
     */
    private AudioPlayerWrapper() {
        context = Session.getInstance().mContext;
        protocolManager = BridgeContext.getInstance();
    }

    public void notifyMirrorUIStart() {
        SinkLog.i(TAG, "notifyMirrorUIStart retry:" + retryPending);
        if (retryPending) {
            // Restarts with isForeground false, so startPlayer's foreground delay check cannot
            // defer the play again.
            startMusicPlayer(playInfo, false);
        }
    }

    public OutParameters getPlayInfo() {
        return playInfo;
    }

    Context context;
    BridgeContext protocolManager;
    String playKey;
    OutParameters playInfo;
    MusicPlayController musicController;


    public Object getMediaPlayer() {
        return player == null ? null : player.getMediaPlayer();
    }

    /**
     * Clears only the static reference. Code still holding the old wrapper keeps using it.
     */
    public static void releaseInstance() {
        synchronized (AudioPlayerWrapper.class) {
            instance = null;
        }
    }

    public void startPlayerDelayed(OutParameters in, int delayMs) {
        SinkLog.i(TAG, "startPlayer delay:" + delayMs);
        // Cancels any earlier delayed start. A delay of zero or less starts at once in foreground
        // mode; otherwise MSG_START_DELAYED carries the params.
        handler.removeMessages(MSG_START_DELAYED);
        if (delayMs > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_START_DELAYED, in), delayMs);
        } else {
            startMusicPlayer(in, true);
        }
    }


    /**
     * The parameters must be non-null, because the key is read from them right after they are
     * stored.
     */
    void startMusicPlayer(OutParameters parameters, boolean isForeground) {
        SinkLog.i(TAG, "startMusicPlayer");
        playInfo = parameters;
        isStopped = false;
        hasStarted = false;
        startedByCastControl = false;
        paused = false;
        reportedSuccess = false;
        retryPending = false;
        stopReason = 0;
        playKey = playInfo.getKey();
        // MSG_START_MUSIC carries the params and a foreground flag in arg1 (1 or 0). It fires
        // after 3000 ms while AudioStartTask runs now.
        Message msg = Message.obtain();
        msg.what = MSG_START_MUSIC;
        msg.obj = parameters;
        msg.arg1 = isForeground ? 1 : 0;
        handler.removeMessages(MSG_START_MUSIC);
        handler.sendMessageDelayed(msg, startMusicDelayMs);
        CastStateUtil.execute(context, new AudioStartTask(this, parameters, isForeground));
    }

    public void startByCastControl(OutParameters newInfo) {
        // Resumes only an existing URL play whose key equals the new one. Mirror plays, null
        // inputs and mismatched keys are logged and ignored.
        if (playInfo == null) {
            SinkLog.i(TAG, "startByCastControl ignore");
            return;
        }
        if (newInfo == null) {
            SinkLog.i(TAG, "startByCastControl playInfo is null");
            return;
        }
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            SinkLog.i(TAG, "startByCastControl ignore,already started");
            return;
        }
        if (TextUtils.equals(newInfo.getKey(), playInfo.getKey())) {
            resumeByCastControl();
            return;
        }
        SinkLog.i(TAG, "startByCastControl key not equals key1:" + newInfo.getKey() + " key2:" + playInfo.getKey());
    }

    @Override
    public synchronized void stopMusicPlayer(boolean isComplete, boolean isAutoStop) {
        SinkLog.i(TAG, "stopMusicPlayer isStop: " + isStopped + "  " + this);
        if (!isStopped) {
            // Returns without setting isStopped, so a later call can still tear down once play
            // info is set.
            if (playInfo == null && (player == null || !player.isPlaying())) {
                SinkLog.w(TAG, "stopPlayer null playInfo");
                return;
            }
            Session.getInstance().mAudioPlayerStatus = 0;
            isStopped = true;
            retryPending = false;
            SessionTaskScheduler.getInstance().cancel(SessionTaskScheduler.TASK_AUDIO_TIMEOUT);
            // The timeout callback and both runnables are nulled, so start skips posting progress
            // after a stop.
            timeoutCallback = null;
            if (handler != null) {
                // Drops all pending delayed-start, start-music and tick messages for this play. A
                // pending finish is sent again.
                boolean finishPending = handler.hasMessages(MSG_FINISH);
                handler.removeCallbacksAndMessages(null);
                if (finishPending) {
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_FINISH, playInfo.getKey()), retryIntervalMs);
                }
                progressRunnable = null;
                delayedStartRunnable = null;
            }
            // The player is stopped and released before the stop status goes out, so listeners
            // fire no further events for this play.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            SinkLog.i(TAG, "stopPlayer status callback TYPE_STOP audio");
            // Stop codes and the bridge stop or complete are sent before the cast is reported
            // finished and the singleton is dropped.
            dispatchStopStatus(isComplete, isAutoStop);
            reportPlaying();
            CastUtils.onCastStop(playInfo);
            musicController=null;
            // getInstance now builds a new wrapper. This one keeps isStopped true, so further stop
            // calls on it do nothing.
            releaseInstance();
            //停止播放后停止远控状态同步信息
            ServerTaskManager.getInstance().pauseTeleControl();
        }
    }

    public void updateMediaAssets(OutParameters newInfo) {
        SinkLog.i(TAG, "updateLelinkFPMediaAssets playInfo: " + newInfo);
        if (playInfo == null) {
            SinkLog.i(TAG, "updateLelinkFPMediaAssets ignore, mPlayInfo is null");
            return;
        }
        // Only updates the current session. newInfo must be non-null, because its session ID is
        // read here.
        if (!TextUtils.equals(playInfo.sessionID, newInfo.sessionID)) {
            SinkLog.i(TAG, "updateLelinkFPMediaAssets sessionId not equals,ignore");
            return;
        }
        // For what 303, the album art URI is replaced even when empty. Otherwise only non-empty
        // album, title and artist values overwrite the stored ones.
        if(newInfo.what == 303) {
            playInfo.mediaAlbumArtURI = newInfo.mediaAlbumArtURI;
        } else {
            String album = newInfo.mediaAlbum;
            if (!TextUtils.isEmpty(album)) {
                playInfo.mediaAlbum = album;
            }
            String title = newInfo.mediaTitle;
            if (!TextUtils.isEmpty(title)) {
                playInfo.mediaTitle = title;
            }

            String artist = newInfo.mediaArtist;
            if (!TextUtils.isEmpty(artist)) {
                playInfo.mediaArtist = artist;
            }
        }
        // The UI update and the media broadcast happen only when a music controller is attached.
        if (musicController != null) {
            musicController.updateMediaAssetsUI(newInfo);
            sendMediaStatusChangedBroadcast(newInfo, "com.keylab.speech.MEDIA_PUSH");
        }
    }


    private void dispatchStopStatus(boolean isComplete, boolean isAutoStop) {
        int stopErrorCode = -1;

        // Reason 7 maps to 104, 1 to 102, 3 to 109, 8 to 106 and 4 to 108. Any other reason,
        // including the reset value 0, keeps -1 and skips the stop-code and status notices. The
        // bridge stop and onPlayStop still run.
        switch (stopReason) {
            case 7:
                SinkLog.i(TAG, "release StopReason: STOP_BY_SERVER");
                stopErrorCode = 104;
                break;
            case 1:
                SinkLog.i(TAG, "release StopReason: STOP_USEREXIT");
                stopErrorCode = 102;
                break;
            case 3:
                SinkLog.i(TAG, "release StopReason: STOP_BY_PLAYER_COMPLETE");
                stopErrorCode = 109;
                break;
            case 8:
                SinkLog.i(TAG, "release StopReason: STOP_BY_BACKKEY_IN_AD");
                stopErrorCode = 106;
                break;
            case 4:
                SinkLog.i(TAG, "release StopReason: STOP_BY_PLAYER_ERROR");
                stopErrorCode = 108;
                break;
        }

        SinkLog.i(TAG, "dispatchStopStatus: " + stopErrorCode);
        if (stopErrorCode != -1 && playInfo != null) {
            CastControlManager.getInstance().notifyStopCode(playInfo.sessionID, stopErrorCode);
            CastControlManager.getInstance().notifyStatus(playInfo.sessionID, -1);
        }


        sendStop(isComplete, isAutoStop);
        CastControlManager.getInstance().onPlayStop(playInfo);
    }


    public void setStopReason(int reason) {
        stopReason = reason;
    }

    @Override
    public void setMusicController(MusicPlayController playController) {
        SinkLog.i(TAG, "setMusicController retry: " + retryPending);
        musicController = playController;
        // Restarts a deferred play. On the feature-flagged path, the restart is posted after 2000
        // ms and skipped without a handler. Otherwise it starts at once with isForeground false.
        if (retryPending) {
            if (Feature.isChangHong()) {
                if (handler == null) {
                    SinkLog.w(TAG, "setMusicController start player ignore, invalid handler");
                    return;
                }
                handler.postDelayed(delayedStartRunnable, startDelayMs);
            } else {
                startMusicPlayer(playInfo, false);
            }
        }
    }

    private void reportFailed(String errorType, String errorCode) {
        // After a success report, any later failure for this play is dropped.
        if (reportedSuccess) {
            SinkLog.i(TAG, "reportFailed audio ignore, reason is reported success");
            return;
        }
        CastFailureReporter.reportFailed(playInfo, errorType, errorCode);
    }

    void reportError(String errorType) {
        handleError(errorType, null);
    }

    /**
     * Runs once per play. It shows a toast unless the play is a mirror cast with extra 1, and the
     * message depends on the error type. It then finishes the controller and stops the player.
     */
    void handleError(String errorType, String errorCode) {
        if (reportedFailure) {
            return;
        }
        reportedFailure = true;
        reportFailed(errorType, errorCode);
        if (playInfo.castType != Bridge.CASTTYPE_MIRROR || playInfo.extra != 1) {
            if ("100103100".equalsIgnoreCase(errorType)) {
                ToastHelper.show(context, Resource.getString("music_play_error"), Toast.LENGTH_LONG);
            } else if ("100103101".equals(errorType)) {
                ToastHelper.show(context, Resource.getString("KEY_music_loading_failed"), Toast.LENGTH_LONG);
            }
        }
        finishMusicController();
        stopMusicPlayer(false, false);
    }

    public void setProtocol(int protocol) {
        if (playInfo != null) {
            playInfo.protocol = protocol;
        }
    }

    void handleStopError(String errorType, int errorCode) {
        // Reported every call, since reportedFailure is not checked here. Error code 1 only
        // reports, without a toast or stop.
        reportFailed(errorType, String.valueOf(errorCode));
        if (errorCode == 1) {
            return;
        }
        if (playInfo.castType != Bridge.CASTTYPE_MIRROR || playInfo.extra != 1) {
            ToastHelper.show(context, Resource.getString("music_play_error"), Toast.LENGTH_LONG);
        }
        finishMusicController();
        stopMusicPlayer(false, false);
    }

    private void sendMediaStatusChangedBroadcast(OutParameters outParameters, String action) {
        // Only when the signal-source feature flag is on. setPackage limits the broadcast to this
        // app's own package.
        if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE) {
            if (outParameters == null) {
                return;
            }
            String pkgName = context.getPackageName();
            SinkLog.i(TAG, "sendMediaStatusChangedBroadcast mediaType:" + outParameters.mimeType + " action:" + action);
            Intent intent = new Intent(action);
            intent.putExtra("pkgName", pkgName);
            intent.putExtra("mediaType", "music");
            intent.putExtra("mediaAlbumArtURI", outParameters.mediaAlbumArtURI);
            intent.putExtra("mediaAlbum", outParameters.mediaAlbum);
            intent.putExtra("mediaTitle", outParameters.mediaTitle);
            intent.putExtra("mediaArtist", outParameters.mediaArtist);
            intent.setPackage(pkgName);
            IntentSender.sendBroadcast(context, intent);
        }
    }
}
