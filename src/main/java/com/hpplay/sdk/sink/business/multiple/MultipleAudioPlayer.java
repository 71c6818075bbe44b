/*
 * Drives playback of one audio cast session on the sink. startMusicPlayer builds a LelinkPlayer
 * for the cast info, registers this object in the bridge's player map under the play key, prepares
 * asynchronously and schedules a 60-second timeout task. On devices that need the UI in the
 * foreground, it only marks a pending retry, which setMusicController or retryPendingStart later
 * resume. Progress is written to the shared Session's mAudioPlayerStatus, which isPlayerReady,
 * start and pause read to gate transitions, and start and pause are mirrored to the Bridge, the
 * middleware tracker and a polling task on a main-thread handler. Errors go through handleError,
 * which reports at most once and then stops, and stopMusicPlayer tears everything down once per
 * start.
 */
package com.hpplay.sdk.sink.business.multiple;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.BasePlayer;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.middleware.control.MiddlewareTracker;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.DelayedCastCallback;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;

public class MultipleAudioPlayer extends BasePlayer {
    private final String TAG = "MultipleAudioPlayer";
    private final int retryIntervalMs = 1000;
    private final int tickIntervalMs = 1000;
    private final int timeoutMs = 60000;
    private final int startDelayMs = 2000;
    private final int startMusicDelayMs = 2000;
    private final int maxRetryCount = 1;
    /**
     * Null until startMusicPlayer creates it, and set back to null when setDataSource fails on a
     * first attempt or the player is stopped.
     */
    ILelinkPlayer player;
    Context context;
    String playKey;
    OutParameters playInfo;
    BridgeContext bridgeContext;
    /**
     * Set to null by stopMusicPlayer together with the timeout callback.
     */
    SessionTaskScheduler sessionTaskScheduler = SessionTaskScheduler.getInstance();
    private Session session = Session.getInstance();
    /**
     * Guards stopMusicPlayer so teardown runs once, and is cleared again by startMusicPlayer.
     */
    boolean isStopped = false;
    boolean hasStarted = false;
    private boolean startedByCastControl = false;
    boolean paused = false;
    private boolean reportedFailure = false;
    private boolean reportedSuccess = false;
    /**
     * True while a start is deferred until the music controller or UI arrives; isPlaying reports
     * true during that wait.
     */
    private boolean retryPending = false;
    /**
     * Runs on the main looper, so the poll task, the delayed start and the delayed finish message
     * are all handled on the UI thread. It is set to null on stop, so later handler-guarded posts
     * become no-ops.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new HandlerMessageCallback(this));
    /**
     * Static, so the last value set through setVolume is shared by every instance.
     */
    private static float volume = 1.0f;
    /**
     * Compared against 3 and 4 on stop, which are the values start and pause write to the session
     * status.
     */
    int lastAudioStatus = 0;
    private Runnable pollTask = new PollRunnable(this);
    private DelayedCastCallback timeoutCallback = new RetryTimeoutCallback(this);
    private Runnable delayedStartTask = new DelayedStartRunnable(this);
    MusicPlayController musicController;

    public MultipleAudioPlayer(Context context) {
        this.context = context;
        bridgeContext = BridgeContext.getInstance();
    }


    /**
     * Sends a stop report to CastFailureReporter and is called from every stopMusicPlayer teardown
     * that has cast info.
     */
    private void reportFailure() {
        CastFailureReporter.reportStop(playInfo);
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
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        // While a deferred start is pending, the session counts as playing even though no player
        // is running yet.
        if (retryPending && !isStopped) {
            SinkLog.i(TAG, "isPlaying, need retry is waiting now");
            return true;
        }
        try {
            return player != null && player.isPlaying();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    /**
     * Forwards the pause to the bridge, the player and the tracker, writes 4 to the session status
     * and stops the poll task. It returns false when the player is not ready.
     */
    @Override
    public boolean pause() {
        SinkLog.i(TAG, "pause");
        // Set before the readiness check, so the request is recorded even when nothing is paused.
        paused = true;
        if (player != null && isPlayerReady()) {
            Bridge bridge = bridgeContext.bridge;
            if (bridge != null) {
                bridge.pause(playKey);
            }
            player.pause();
            Session.getInstance().mAudioPlayerStatus = 4;
            if (handler != null) {
                handler.removeCallbacks(pollTask);
            }
            // Relies on playInfo being set, which holds once a player exists, because
            // startMusicPlayer assigns both.
            MiddlewareTracker.getInstance().pause(playInfo.getKey());
            return true;
        }
        return false;
    }

    @Override
    public void seekTo(int position) {
        SinkLog.i(TAG, "seekTo position: " + position);
        if (player != null) {
            player.seekTo(position);
            // The tracker is told about the seek only when a player exists.
            MiddlewareTracker.getInstance().seekTo(playInfo.getKey(), position);
        }
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start");
        // Prevents a second start while playing, and prevents a start before prepare completes,
        // when the status is still 0 or 1.
        if (player != null && isPlayerReady() && Session.getInstance().mAudioPlayerStatus != 3) {
            player.start();
            if (Session.getInstance().mAudioPlayerStatus != 0) {
                Bridge bridge = bridgeContext.bridge;
                if (bridge != null) {
                    bridge.start(playKey);
                }
            }
            Session.getInstance().mAudioPlayerStatus = 3;
            if (handler != null) {
                handler.post(pollTask);
            }
            MiddlewareTracker.getInstance().start(playInfo.getKey());
            return true;
        }
        SinkLog.i(TAG, "start ignore, player: " + player + " state:" + Session.getInstance().mAudioPlayerStatus);
        // Reached only when the start is refused.
        paused = false;
        return false;
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop");
        stopPlayer();
        paused = false;
        return true;
    }

    /**
     * Handles a start requested by cast control. It applies the one-time resume position, starts
     * playback, and then pushes volume, duration and UI state.
     */
    final void startByCastControl() {
        SinkLog.i(TAG, "startByCastControl");
        startedByCastControl = true;
        int duration = getDuration();
        // A position of 0 or less (unset is -1) means no resume point. Values below 1.0 are a fraction of the
        // duration, otherwise they are used as is. For example, a duration of 200000 and a
        // position of 0.25 seek to 50000.
        if (playInfo.position > 0 && duration > 0) {
            SinkLog.i(TAG, "seek to: " + playInfo.position);
            double position = playInfo.position;
            // Values below 1.0 are a fraction of the duration
            if (position < 1.0) {
                position = getDuration() * playInfo.position;
            }
            // Cleared so that the resume point is applied only once, even if cast control starts
            // again.
            playInfo.position = 0.0;
            // A position at or past the end is not sought; for example, a fraction of 1.0 is not
            // below 1.0, so it is taken as 1 ms rather than the full duration.
            if (position < duration) {
                player.seekTo((int) position);
            } else {
                SinkLog.w(TAG, "invalid position,bigger than duration");
            }
        }
        start();
        Bridge bridge = bridgeContext.bridge;
        if (bridge != null) {
            bridge.updateVolume(playInfo.getKey());
            // Duration is reported to the bridge only for URL casts that are not ads.
            if (!playInfo.isAD && playInfo.castType == Bridge.CASTTYPE_URL) {
                bridgeContext.bridge.setDuration(playInfo.getKey(), getDuration());
            }
        }
        MusicPlayController musicPlayController = musicController;
        if (musicPlayController != null && playInfo != null && playInfo.castType == Bridge.CASTTYPE_URL) {
            // 3 is the same playing-state value that start writes to the session status.
            musicPlayController.updateUI(3);
        }
    }

    /**
     * Closes the music UI. For URL casts under business type 1, the close is sent as message 1
     * with the play key, 1000 ms later, to the handler's callback. Other URL casts close at once.
     * Non-URL casts close only if a controller is attached.
     */
    final void finishMusicController() {
        SinkLog.i(TAG, "finishMusicController");
        BusinessManager mgr = BusinessManager.getInstance();
        if (playInfo.castType == Bridge.CASTTYPE_URL) {
            if (mgr.getBusinessType() == 1) {
                // If the handler was already cleared by a stop, the delayed finish is silently
                // dropped.
                if (handler != null) {
                    SinkLog.i(TAG, "finishMusicController delay to finish");
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = playInfo.getKey();
                    handler.sendMessageDelayed(msg, 1000);
                }
            } else {
                mgr.finishMusic();
            }
        } else if (musicController != null) {
            mgr.finishMusic();
        }
    }

    final void reportSuccess() {
        reportedSuccess = true;
        CastFailureReporter.reportSuccess(playInfo);
    }

    /**
     * Accepts a cast-control start only when a session is loaded, the session is not a mirror
     * cast, and the incoming key matches the current one.
     */
    public void onCastControlStart(OutParameters playInfo) {
        OutParameters old = this.playInfo;
        if (old == null) {
            SinkLog.i(TAG, "startByCastControl mPlayerInfo is null");
            return;
        }
        if (playInfo == null) {
            SinkLog.i(TAG, "startByCastControl playInfo is null");
            return;
        }
        if (old.castType == Bridge.CASTTYPE_MIRROR) {
            SinkLog.i(TAG, "startByCastControl ignore,already started");
            return;
        }
        if (TextUtils.equals(playInfo.getKey(), this.playInfo.getKey())) {
            startByCastControl();
        } else {
            SinkLog.i(TAG, "startByCastControl key not equals key1:" + playInfo.getKey() + " key2:" + this.playInfo.getKey());
        }
    }

    /**
     * Merges metadata from a later message into the current cast info. The incoming info is
     * dereferenced without a null check, so callers must pass a non-null value.
     */
    public void updateMediaAssets(OutParameters playInfo) {

        SinkLog.i(TAG, "updateLelinkFPMediaAssets playInfo: " + playInfo);
        if (this.playInfo == null) {
            SinkLog.i(TAG, "updateLelinkFPMediaAssets ignore, mPlayInfo is null");
            return;
        }
        // Updates for a different session are ignored, so stale metadata cannot overwrite the
        // current track.
        if (!TextUtils.equals(this.playInfo.sessionID, playInfo.sessionID)) {
            SinkLog.i(TAG, "updateLelinkFPMediaAssets sessionId not equals,ignore");
            return;
        }
        // Message 303 carries only album art, and its URI replaces the old one even when it is
        // empty. Other messages overwrite only the text fields that are non-empty.
        if (playInfo.what != 303) {
            String album = playInfo.mediaAlbum;
            if (!TextUtils.isEmpty(album)) {
                this.playInfo.mediaAlbum = album;
            }
            String title = playInfo.mediaTitle;
            if (!TextUtils.isEmpty(title)) {
                this.playInfo.mediaTitle = title;
            }
            String artist = playInfo.mediaArtist;
            if (!TextUtils.isEmpty(artist)) {
                this.playInfo.mediaArtist = artist;
            }
        } else {
            this.playInfo.mediaAlbumArtURI = playInfo.mediaAlbumArtURI;
        }
        if (musicController != null) {
            musicController.updateMediaAssetsUI(playInfo);
        }
    }

    /**
     * Reports 1.0 when no player exists, whatever was last stored.
     */
    public float getVolume() {
        return player != null ? volume : 1.0f;
    }

    @Override
    public boolean isStarted() {
        return hasStarted;
    }

    @Override
    public boolean isStartedByCastControl() {
        return startedByCastControl;
    }

    public void startMusicPlayer(OutParameters playInfo) {
        startMusicPlayer(playInfo, true);
    }

    /**
     * Resets every per-session flag and creates the player. calTimeout true marks a first attempt,
     * which may be deferred and tolerates a setDataSource failure by deferring. Retries pass
     * false, so they never defer and report an error instead.
     */
    void startMusicPlayer(OutParameters playInfo, boolean calTimeout) {
        SinkLog.i(TAG, "startMusicPlayer");
        this.playInfo = playInfo;
        isStopped = false;
        hasStarted = false;
        startedByCastControl = false;
        paused = false;
        reportedSuccess = false;
        retryPending = false;
        lastAudioStatus = 0;
        playKey = playInfo.getKey();
        playInfo.playerChoice = 2;
        player = new LelinkPlayer(context, playInfo);
        // Registered before any deferral, so the bridge can reach this player while its start is
        // still pending.
        bridgeContext.playerMap.put(this.playInfo.getKey(), this);
        // Some devices must play in the foreground; defer the start until retried
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            if (calTimeout && AdapterHelper.mustPlayForeground(context)) {
                SinkLog.w(TAG, "startPlayer later, " + session.getModel() + " must play audio foreground ");
                retryPending = true;
                return;
            }
        } else {
            if (calTimeout && Feature.isMusicPlayDelay(context)) {
                SinkLog.w(TAG, "startPlayer later, " + session.getModel() + " must play music foreground ");
                retryPending = true;
                return;
            }
        }
        try {
            player.setDataSource(playInfo);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            // On a first attempt, the failed player is dropped and the start is retried later. On
            // a retry, the failure becomes error 100102100 and a full teardown.
            if (calTimeout) {
                retryPending = true;
                player = null;
                SinkLog.i(TAG, "startPlayer setDataSource failed, need retry later");
            } else {
                reportError("100102100");
            }
            return;
        }
        // The session status moves from 0 to 1 once prepareAsync is accepted, and to -1 if
        // prepareAsync throws. isPlayerReady treats all three values as not ready.
        Session.getInstance().mAudioPlayerStatus = 0;
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnCompletionListener(new CompletionListener(this, playInfo));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnInfoListener(new InfoListener(this));
        try {
            player.prepareAsync();
            Session.getInstance().mAudioPlayerStatus = 1;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            Session.getInstance().mAudioPlayerStatus = -1;
            reportError("100102100");
            return;
        }
        // The failure flag is cleared only after prepare is under way, so one error report is
        // allowed per successful preparation.
        reportedFailure = false;
        // Cancelling first leaves at most one audio timeout scheduled; it is armed after every
        // successful prepare, retries included.
        sessionTaskScheduler.cancel(SessionTaskScheduler.AUDIO_TIMEOUT_TASK);
        sessionTaskScheduler.schedule(SessionTaskScheduler.AUDIO_TIMEOUT_TASK, 60000, timeoutCallback);
    }

    /**
     * Tells the bridge the session ended, either by completion or by a stop that carries the
     * user-stop flag. Nothing is sent when no play key is set or no bridge exists.
     */
    private synchronized void sendStop(boolean complete, boolean userStop) {
        SinkLog.i(TAG, "sendStop complete: " + complete + "  forceStopConnect: " + userStop);
        if (!TextUtils.isEmpty(playKey)) {
            Bridge bridge = bridgeContext.bridge;
            if (bridge != null) {
                if (complete) {
                    bridge.complete(playKey);
                } else {
                    bridge.stop(playKey, userStop);
                }
            }
        }
    }

    /**
     * A player counts as ready only after preparation, that is, when the session status is not -1,
     * 0 or 1; in practice this is 3 or 4.
     */
    protected boolean isPlayerReady() {
        if (player == null || Session.getInstance().mAudioPlayerStatus == -1 ||
                Session.getInstance().mAudioPlayerStatus == 0 || Session.getInstance().mAudioPlayerStatus == 1) {
            return false;
        }
        return true;
    }

    /**
     * Used when the UI that a deferred start waits for becomes available; with nothing pending, it
     * does nothing.
     */
    public void retryPendingStart() {
        SinkLog.i(TAG, "notifyMirrorUIStart retry:" + retryPending);
        if (retryPending) {
            startMusicPlayer(playInfo, false);
        }
    }

    /**
     * A failure is never reported after a success was reported for the same session.
     */
    private void reportFailed(String errorCode, String errorInfo) {
        if (reportedSuccess) {
            SinkLog.i(TAG, "reportFailed audio ignore, reason is reported success");
            return;
        }
        CastFailureReporter.reportFailed(playInfo, errorCode, errorInfo);
    }

    /**
     * Tears down once per start: it stops the timers and handler tasks, releases the player,
     * notifies the bridge, then cast control, tracker and reporters, and finally drops the
     * controller and the wrapper instance. The method is synchronized so concurrent stop calls
     * cannot both pass the isStopped check.
     */
    @Override
    public synchronized void stopMusicPlayer(boolean complete, boolean userStop) {
        SinkLog.i(TAG, "stopMusicPlayer isStop: " + isStopped);
        if (!isStopped) {
            Session.getInstance().mAudioPlayerStatus = 0;
            isStopped = true;
            retryPending = false;
            sessionTaskScheduler.cancel(SessionTaskScheduler.AUDIO_TIMEOUT_TASK);
            // The callback and scheduler references are cleared, so nothing can schedule a new
            // timeout through this instance afterwards.
            timeoutCallback = null;
            sessionTaskScheduler = null;
            if (handler != null) {
                handler.removeCallbacks(pollTask);
                pollTask = null;
                handler.removeCallbacks(delayedStartTask);
                delayedStartTask = null;
                handler = null;
            }
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            sendStop(complete, userStop);
            // Without cast info, only the local teardown and the bridge stop happen.
            if (playInfo == null) {
                SinkLog.w(TAG, "stopPlayer null playInfo");
                return;
            }
            SinkLog.i(TAG, "stopPlayer status callback TYPE_STOP audio");
            // The extra control and status messages are sent only when the last audio status was 3
            // or 4.
            if (lastAudioStatus == 4 || lastAudioStatus == 3) {
                CastControlManager.getInstance().sendControl(playInfo.sessionID, 1);
                CastControlManager.getInstance().sendStatus(playInfo.sessionID, -1);
            }
            CastControlManager.getInstance().notifyStop(playInfo);
            MiddlewareTracker.getInstance().stop(playInfo.getKey());
            reportFailure();
            CastUtils.onPlayerStopped(playInfo);
            musicController = null;
            AudioPlayerWrapper.releaseInstance();
        }
    }

    /**
     * Stops as a plain, non-user stop that is not a completion.
     */
    public synchronized void stopPlayer() {
        SinkLog.i(TAG, "stopPlayer");
        stopMusicPlayer(false, false);

    }

    /**
     * Attaching the controller resumes a deferred start. On devices matched by the Feature check,
     * the resume waits 2000 ms through delayedStartTask; otherwise it starts immediately as a
     * retry.
     */
    @Override
    public void setMusicController(MusicPlayController controller) {
        SinkLog.i(TAG, "setMusicController retry: " + retryPending);
        musicController = controller;
        if (retryPending) {
            if (Feature.isChangHong()) {
                if (handler != null) {
                    handler.postDelayed(delayedStartTask, 2000);
                } else {
                    SinkLog.w(TAG, "setMusicController start player ignore, invalid handler");
                }
            } else {
                startMusicPlayer(playInfo, false);
            }
        }
    }

    /**
     * Reports an error code with no detail text.
     */
    void reportError(String errorCode) {
        handleError(errorCode, null);
    }

    /**
     * Handles an error once: it reports the failure, shows a toast, closes the music controller
     * and stops with neither complete nor user-stop set. Later errors return immediately until a
     * new prepare clears the flag.
     */
    void handleError(String errorCode, String errorInfo) {
        if (reportedFailure) {
            return;
        }
        reportedFailure = true;
        reportFailed(errorCode, errorInfo);
        // The toast is skipped only for mirror casts whose extra is 1.
        if (!(playInfo.castType == Bridge.CASTTYPE_MIRROR && playInfo.extra == 1)) {
            ToastHelper.show(context, Resource.getString("music_play_error"), 1);
        }
        finishMusicController();
        stopMusicPlayer(false, false);
    }

    /**
     * Applies the same level to both channels and stores it only when a player exists, so a value
     * set before start is ignored.
     */
    public void setVolume(float value) {
        if (player != null) {
            player.setVolume(value, value);
            volume = value;
        }
    }
}
