/*
 * Plays a remote audio URI with Android's MediaPlayer and reports its state to two listener sides:
 * a remote presentation view (IPlayerListener, passed in through PlayerInfo) and a local user
 * listener (IDMRAudioPlayerListenerForUser). The expected order of calls is init, which stores
 * metadata and creates the handler, then start, which gets audio focus and prepares
 * asynchronously, then pause, resume and seekTo while prepared, and finally stop, release or
 * close. MediaPlayer and view callbacks post numbered messages to PlayerHandler, which calls the
 * user listener on a shared handler thread. The MediaPlayer, prepared and seekPosition are guarded
 * by stateLock. The registry entry for the player is keyed by hashCode().
 */
package airplay.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.util.Log;
import android.view.Surface;

import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.service.ProtocolService;
import com.ralsadex.allcast.sdk.utils.CommonHandlerThreadManager;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.DeviceCompatibility;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.dlna.player.IDMRAudioPlayer;
import com.ralsadex.dlna.player.IDMRAudioPlayerListenerForUser;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves both the DLNA renderer contract and the AirPlay frame player contract with a single
 * MediaPlayer-backed instance.
 */
public class DMRAudioPlayer implements IDMRAudioPlayer, AirPlayFramePlayer {
    private static final String LOG_TAG = "DMRAudioPlayer";
    public Context context;
    public AudioManager audioManager;
    /**
     * Source URI set by init; releasePlayer sets it to null, after which start() does nothing
     * until init runs again.
     */
    public String uri;
    /**
     * Guards mediaPlayer, prepared and seekPosition so that position, duration and play-state
     * reads never touch a player that is being created, reset or released.
     */
    public final Object stateLock = new Object();
    /**
     * MediaPlayer实例
     */
    public MediaPlayer mediaPlayer;
    public String interfaceName;
    public String remoteIP;
    /**
     * 是否停止
     */
    public boolean stopped = false;
    /**
     * Counts restarts after MEDIA_ERROR_SERVER_DIED; ErrorListener only restarts while it is 0 or
     * below.
     */
    public int retryCount = 0;
    /**
     * 通信的句柄
     */
    public PlayerHandler handler;
    /**
     * 播放进度
     */
    public int seekPosition;
    /**
     * 当前进度
     */
    public int bufferPercent;
    /**
     * 当前状态
     */
    public volatile boolean prepared;
    /**
     * 是否可以展示的监听
     */
    public IPlayerListener playerListener;
    /**
     * Track metadata from init, sent to the presentation view as AUDIO_EXTRA_INFO by init and by
     * setPlayerListener.
     */
    public String title;
    public String artist;
    public String album;
    public String albumArtUri;
    /**
     * hasNext and hasPrevious gate the VIEW_NEXT and VIEW_PREV commands; nextAvailable sets
     * hasNext to true.
     */
    public boolean hasNext;
    public boolean hasPrevious;
    /**
     * 客体用的监听
     */
    public IDMRAudioPlayerListenerForUser listenerForUser;
    /**
     * Set once the presentation view has exited, been preempted or gone; a later init then posts
     * message 3 (view exited) instead of 1 (ready).
     */
    public boolean viewExited;
    /**
     * Set by releasePlayer; a listener attached after that is at once told TERMINATED and dropped.
     */
    public boolean released;
    public ViewCallback viewCallback;

    /**
     * Marks a reset/release in progress inside releaseMediaPlayer so a nested call does not
     * release the same MediaPlayer twice.
     */
    public volatile boolean releasing;
    private AudioFocusListener audioFocusListener;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Hex hash code plus "@", prefixed to every log line so that output from several players can
     * be told apart.
     */
    public final String logPrefix = Integer.toHexString(hashCode()) + "@";

    /**
     * Runs on the looper from CommonHandlerThreadManager and turns numbered messages into listener
     * calls: 1 to 8 go to listenerForUser, 9 to 11 go to playerListener, and 15 is the
     * presentation timeout. The weak reference keeps queued messages from holding the player
     * alive.
     */
    public static class PlayerHandler extends Handler {
        public WeakReference<DMRAudioPlayer> owner;

        public PlayerHandler(DMRAudioPlayer dmrAudioPlayer, Looper looper) {
            super(looper);
            owner = new WeakReference<>(dmrAudioPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the player has been collected are dropped.
            if (owner == null || owner.get() == null) {
                return;
            }
            DMRAudioPlayer dmrAudioPlayer = owner.get();
            switch (msg.what) {
                // Timeout posted by init; if no presentation listener was attached through
                // setPlayerListener by then, the player closes itself and is removed from the
                // registry.
                case 15:
                    if (dmrAudioPlayer.playerListener == null) {
                        LogUtil.e(LOG_TAG, dmrAudioPlayer.logPrefix + "\u8bf7\u6c42presentation\u8d85\u65f6");
                        dmrAudioPlayer.close(true);
                    }
                    break;
                case 1:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onReady();
                    }
                    break;
                // Codes 2 and 3 are final: the user listener is cleared after onError or
                // onViewExited, so later codes 1 to 8 reach nobody until setListenerForUser is
                // called again.
                case 2:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onError();
                        dmrAudioPlayer.listenerForUser = null;
                    }
                    break;
                case 3:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onViewExited();
                        dmrAudioPlayer.listenerForUser = null;
                    }
                    break;
                case 4:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onViewPause();
                    }
                    break;
                case 5:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onViewResume();
                    }
                    break;
                // arg1 holds the raw seek value from VIEW_SEEK before any clamping.
                case 6:
                    int seekPosition = msg.arg1;
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onViewSeekTo(seekPosition);
                    }
                    break;
                case 7:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onViewNext();
                    }
                    break;
                case 8:
                    if (dmrAudioPlayer.listenerForUser != null) {
                        dmrAudioPlayer.listenerForUser.onViewPrev();
                    }
                    break;
                // Codes 9 and 10 send TERMINATED or ERROR and then drop the presentation listener;
                // the listener is cleared even when the remote call throws.
                case 9:
                    try {
                        if (dmrAudioPlayer.playerListener != null) {
                            dmrAudioPlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                        }
                        dmrAudioPlayer.playerListener = null;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    try {
                        if (dmrAudioPlayer.playerListener != null) {
                            dmrAudioPlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, null);
                        }
                        dmrAudioPlayer.playerListener = null;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                // PREPARE keeps the listener attached, unlike codes 9 and 10.
                case 11:
                    try {
                        if (dmrAudioPlayer.playerListener != null) {
                            dmrAudioPlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.PREPARE, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Error callback for the owner; the code in this class always casts it to
     * PlayerRegistry.DmrAudioListener, so any other implementation fails at the first cast.
     */
    public interface ViewCallback {
        void onPlayerError(String interfaceId, String remoteIP, String error);
    }

    /**
     * Keeps the application context so the player does not hold on to an activity; the handler is
     * not created until init.
     */
    public DMRAudioPlayer(Context context, String interfaceName, String remoteIP, ViewCallback viewCallback) {
        this.context = context.getApplicationContext();
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.viewCallback = viewCallback;
    }

    @Override
    public boolean checkPlayer() {
        LogUtil.i(LOG_TAG, logPrefix + "checkPlayer");
        // True only between the first init and releasePlayer, since handler exists only in that
        // span.
        return handler != null;
    }

    @Override
    public void close(boolean isNeedDeleted) {
        LogUtil.i(LOG_TAG, logPrefix + "close isNeedDeleted: " + isNeedDeleted);
        // With isNeedDeleted the registry entry is removed. If a user listener is attached, it
        // only receives onError and is cleared, which leaves stopping to the user; otherwise the
        // player stops and releases itself. Without isNeedDeleted both the MediaPlayer and the
        // handler are torn down but no registry entry is removed.
        if (isNeedDeleted) {
            PlayerRegistry.getInstance().removePresentationInfo(hashCode());

            if (listenerForUser != null) {
                listenerForUser.onError();
                listenerForUser = null;
            } else {
                stop();
                release();
            }
        } else {
            releaseMediaPlayer();
            releasePlayer();
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until onPrepared sets prepared, because MediaPlayer position queries are not
        // valid before preparation.
        synchronized (stateLock) {
            int position = 0;
            if (mediaPlayer != null && prepared) {
                position = mediaPlayer.getCurrentPosition();
            }

            return position;
        }
    }

    @Override
    public int getDuration() {
        synchronized (stateLock) {
            int duration = 0;
            if (mediaPlayer != null && prepared) {
                duration = mediaPlayer.getDuration();
            }
            return duration;
        }
    }

    @Override
    public void init(String uri, String title, String artist, String album, String albumArtUri, boolean hasNext, boolean hasPrevious) {
        Log.i(LOG_TAG, logPrefix + "init");

        this.uri = uri;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumArtUri = albumArtUri;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;

        synchronized (stateLock) {
            seekPosition = 0;
        }
        // The handler is created only once per player and is registered with the thread manager so
        // that releasePlayer can ask for its thread to quit.
        if (handler == null) {
            final Looper threadLooper = CommonHandlerThreadManager.getInstance().requestThreadLooper();
            handler = new PlayerHandler(this, threadLooper);
            CommonHandlerThreadManager.getInstance().addThreadHandler(handler);
        }

        // With no presentation listener yet and a non-zero registry timeout, message 15 closes the
        // player unless setPlayerListener cancels it first. For example, a timeoutMs of 5000 gives
        // the view five seconds to attach.
        if (playerListener == null && PlayerRegistry.getInstance().timeoutMs != 0 && handler != null) {
            handler.sendEmptyMessageDelayed(15, PlayerRegistry.getInstance().timeoutMs);
        }

        if (handler != null) {
            Message message = handler.obtainMessage();
            if (viewExited) {
                message.what = 3;
            } else {
                message.what = 1;
            }
            handler.sendMessage(message);
        }
        // viewCallback must be a PlayerRegistry.DmrAudioListener, as the cast requires.
        if (viewCallback != null) {
            ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerInited(interfaceName, remoteIP,
                    uri, title, artist, album, albumArtUri);
        }

        if (playerListener != null) {
            try {
                playerListener.onPlayerInfo(ConstantUtil.PlayerType.AUDIO_EXTRA_INFO, new String[]{title, artist, album,
                        albumArtUri, String.valueOf(hasNext), String.valueOf(hasPrevious)});
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, logPrefix + "init exception = " + e);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        LogUtil.i(LOG_TAG, logPrefix + "isPlaying");

        synchronized (stateLock) {
            // Returns false when there is no player or it is not yet prepared, instead of asking
            // MediaPlayer.
            return mediaPlayer != null && prepared ? mediaPlayer.isPlaying() : false;

        }

    }

    @Override
    public void nextAvailable(int width, String liveNumList) {
        Log.i(LOG_TAG, logPrefix + "nextAvailable");
        hasNext = true;
        try {
            if (playerListener != null) {
                playerListener.onPlayerInfo(ConstantUtil.PlayerType.NEXT_AVAILABLE, new String[]{String.valueOf
                        (width), liveNumList});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        LogUtil.i(LOG_TAG, logPrefix + "pause");
        // Pauses only a prepared player that is playing; in any other state the method returns
        // before notifying the view, so PAUSE is sent only on a real change.
        synchronized (stateLock) {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                return;
            }
        }
        try {
            if (playerListener != null) {
                playerListener.onPlayerInfo(ConstantUtil.PlayerType.PAUSE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        Log.i(LOG_TAG, logPrefix + "release");
        PlayerRegistry.getInstance().removePresentationInfo(hashCode());
        releasePlayer();
    }

    @Override
    public void resume() {
        LogUtil.i(LOG_TAG, logPrefix + "resume");
        synchronized (stateLock) {
            // Same rule as pause: RESUME is sent only when a prepared, paused player was actually
            // started.
            if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {

                mediaPlayer.start();
            } else {
                return;
            }
        }
        try {
            if (playerListener != null) {
                playerListener.onPlayerInfo(ConstantUtil.PlayerType.RESUME, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void seekTo(int positionInSec) {
        LogUtil.i(LOG_TAG, logPrefix + "seekTo sec: " + positionInSec);
        synchronized (stateLock) {
            seekPosition = positionInSec * 1000;
            if (mediaPlayer != null && prepared) {
                int duration = mediaPlayer.getDuration();
                // With an unknown or zero duration (live streams, for example) no seek is issued,
                // but the stored seekPosition stays.
                if (duration <= 0) {
                    return;
                }

                if (seekPosition > duration) {
                    seekPosition = duration;
                }
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
                mediaPlayer.seekTo(seekPosition);
            }
        }
    }

    @Override
    public void setListenerForUser(IDMRAudioPlayerListenerForUser listenerForUser) {
        Log.i(LOG_TAG, logPrefix + "setListenerForUser");
        this.listenerForUser = listenerForUser;
    }

    @Override
    public void setPlayerListener(PlayerInfo playerInfo) {
        LogUtil.i(LOG_TAG, logPrefix + "setPlayerListener info: " + playerInfo.toString());
        try {
            if (handler != null) {
                handler.removeMessages(15);
            }
            IPlayerListener tempListener = playerInfo.playerListener;
            playerListener = tempListener;
            if (playerListener != null) {
                playerListener.setCallback(presentationListener);
            }

            // A view that attaches after releasePlayer is told TERMINATED at once instead of
            // receiving metadata.
            if (released) {
                LogUtil.e(LOG_TAG, logPrefix + "isPlayerReleased");
                if (playerListener != null) {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                    playerListener = null;
                }
                return;
            }

            if (playerListener != null) {
                try {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.AUDIO_EXTRA_INFO, new String[]{title, artist, album,
                            albumArtUri, String.valueOf(hasNext), String.valueOf(hasPrevious)});
                    if (prepared) {
                        playerListener.onPlayerInfo(ConstantUtil.PlayerType.PREPARE, null);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtil.e(LOG_TAG, logPrefix + "setPlayerListener exception: " + e);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, logPrefix + "setPlayerListener RemoteException：" + e);
            // A remote failure in setCallback or in the TERMINATED notice closes and unregisters
            // the player; failures while sending metadata are only logged by the inner catch.
            close(true);
        }

    }

    /**
     * Binder callback that the presentation view uses to send commands and query state; its
     * methods run on binder threads, which is why player access here goes through stateLock.
     */
    public final IPresentationListener.Stub presentationListener = new IPresentationListener.Stub() {
        @Override
        public void onPresentationSurface(boolean isForVideo, int width, Surface surface) throws RemoteException {
        }

        @Override
        public void onPresentationSurfaceSizeChanged(Surface surface, int width, int height) throws RemoteException {

        }

        @Override
        public void onViewInfo(int cmd, String[] param) throws RemoteException {
            StringBuilder sb = new StringBuilder();
            sb.append(logPrefix);
            sb.append("onViewInfo viewType: ").append(cmd);
            sb.append(", infoParams: ").append(Arrays.toString(param));
            LogUtil.i(LOG_TAG, sb.toString());
            switch (cmd) {
                // VIEW_EXITED, VIEW_PREEMPT and VIEW_GONE differ only in the viewCallback method
                // they call: each one detaches the view, sets viewExited and posts message 3 so
                // the user listener gets onViewExited.
                case ConstantUtil.PresentationType.VIEW_EXITED:
                    if (viewCallback != null) {
                        ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerViewExited(interfaceName, remoteIP);
                    }
                    playerListener = null;
                    viewExited = true;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_PREEMPT:
                    if (viewCallback != null) {
                        ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerViewPreempted(interfaceName, remoteIP);
                    }
                    playerListener = null;
                    viewExited = true;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_GONE:
                    if (viewCallback != null) {
                        ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerViewGone(interfaceName, remoteIP);
                    }
                    playerListener = null;
                    viewExited = true;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                    break;
                // VIEW_PAUSE and VIEW_RESUME change the player only when its state differs, but
                // the user listener is notified either way.
                case ConstantUtil.PresentationType.VIEW_PAUSE:
                    synchronized (stateLock) {
                        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    }
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 4;
                        handler.sendMessage(message);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_RESUME:
                    synchronized (stateLock) {
                        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                        }
                    }
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 5;
                        handler.sendMessage(message);
                    }
                    break;
                // Unlike seekTo, param[0] is used as given, without multiplying by 1000, and is
                // then clamped to [0, duration] in the same way.
                case ConstantUtil.PresentationType.VIEW_SEEK:
                    synchronized (stateLock) {
                        seekPosition = Integer.parseInt(param[0]);
                        if (mediaPlayer != null && prepared) {
                            int duration = mediaPlayer.getDuration();
                            // With a non-positive duration the whole callback returns here, so
                            // message 6 is not sent to the user listener.
                            if (duration <= 0) {
                                return;
                            }

                            if (seekPosition > duration) {
                                seekPosition = duration;
                            }

                            if (seekPosition < 0) {
                                seekPosition = 0;
                            }

                            mediaPlayer.seekTo(seekPosition);
                        }
                    }
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 6;
                        // The user listener receives the unclamped value; for 90000 against a
                        // 60000 duration, the player seeks to 60000 but onViewSeekTo gets 90000.
                        message.arg1 = Integer.parseInt(param[0]);
                        handler.sendMessage(message);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_NEXT:
                    // Next and previous commands reach the user listener only if init or
                    // nextAvailable announced such an item.
                    if (hasNext) {
                        if (handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = 7;
                            handler.sendMessage(message);
                        }
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_PREV:
                    if (hasPrevious) {
                        if (handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = 8;
                            handler.sendMessage(message);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean getPlayerInfoBoolValue(int infoType, String[] param) throws RemoteException {
            LogUtil.i(LOG_TAG, logPrefix + "getPlayerInfoBoolValue" + " viewType: " + infoType
                    + ", infoParams: " + Arrays.toString(param));
            switch (infoType) {
                // Play-state query with the same rule as isPlaying: false until the player is
                // prepared.
                case ConstantUtil.PresentationType.QUERY_IN_PLAYBACK_STATE:
                    synchronized (stateLock) {
                        return mediaPlayer != null && prepared ? mediaPlayer.isPlaying() : false;
                    }
                default:
                    break;
            }
            return false;
        }

        @Override
        public int getPlayerInfoIntValue(int infoType, String[] param) throws RemoteException {
            // Position queries are left out of the log; every other query is logged with its
            // parameters.
            if (infoType != ConstantUtil.PresentationType.CURRENT_POSITION) {
                StringBuilder sb = new StringBuilder();
                sb.append(logPrefix);
                sb.append("getPlayerInfoIntValue").append(" viewType: ").append(infoType);
                sb.append(", infoParams: ").append(Arrays.toString(param));
                LogUtil.i(LOG_TAG, sb.toString());
            }

            int value = 0;
            switch (infoType) {
                case ConstantUtil.PresentationType.CURRENT_POSITION:
                    synchronized (stateLock) {
                        if (mediaPlayer != null && prepared) {
                            value = mediaPlayer.getCurrentPosition();
                        }
                    }
                    break;
                case ConstantUtil.PresentationType.DURATION:
                    synchronized (stateLock) {
                        if (mediaPlayer != null && prepared) {
                            value = mediaPlayer.getDuration();
                        }
                    }
                    break;
                // Last percentage stored by BufferingUpdateListener; start and releaseMediaPlayer
                // reset it to 0.
                case ConstantUtil.PresentationType.BUFFER_PERCENTAGE:
                    value = bufferPercent;
                    break;
                default:
                    break;
            }
            return value;
        }
    };

    @Override
    public void start() {
        Log.i(LOG_TAG, logPrefix + "start");

        synchronized (stateLock) {
            // Does nothing if a player already exists or the uri was cleared by releasePlayer, so
            // repeated calls do not create a second MediaPlayer.
            if (mediaPlayer != null || uri == null) {
                Log.i(LOG_TAG, logPrefix + "ignore start...");
                return;
            }
        }
        try {
            // On Android M and later, the log records whether cleartext traffic is allowed, which
            // affects plain http sources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean cleartextTrafficPermitted = NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                Log.w(LOG_TAG, logPrefix + "NetworkSecurityPolicy.isCleartextTrafficPermitted(): "
                        + cleartextTrafficPermitted);
            }

            int ret = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusListener();
            }
            // On API 26 and later the AudioFocusRequest is built once and reused, so
            // abandonAudioFocusRequest in releaseMediaPlayer matches the same object; older
            // versions request focus through the listener and STREAM_MUSIC.
            if (Build.VERSION.SDK_INT >= 26) {
                if (audioFocusRequest == null) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setWillPauseWhenDucked(true)
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build();
                }
                ret = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
            // A denied focus request is only logged; setup goes on anyway.
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i(LOG_TAG, logPrefix + "requestAudioFocus ret: " + ret + ", not AUDIOFOCUS_REQUEST_GRANTED");
            }

            synchronized (stateLock) {
                bufferPercent = 0;
                // prepared stays false until onPrepared, which makes every query and control
                // method before then a no-op or return 0.
                prepared = false;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new ErrorListener());
                mediaPlayer.setOnPreparedListener(new PreparedListener());
                mediaPlayer.setOnCompletionListener(new CompletionListener());
                mediaPlayer.setOnInfoListener(new InfoListener());
                mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener());
                mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener());
                if (Build.VERSION.SDK_INT >= 21) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    mediaPlayer.setAudioAttributes(audioAttributes);
                } else {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                // Keeps the CPU awake during playback through a partial wake lock held by
                // MediaPlayer.
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                Uri.Builder builder = new Uri.Builder();
                Map<String, String> headers = new HashMap<>(4);
                if (!DeviceCompatibility.isHisiliconV811() && !DeviceCompatibility.isAmlogicT920()
                        && !DeviceCompatibility.isAmlogicT960() && !DeviceCompatibility.isAmlogicT962()
                        && !DeviceCompatibility.isAmlogicT968()) {
                    headers.put("Range", "bytes=0-");
                }
                headers.put("Accept", "*/*");
                // The whole uri string is set as the encoded path of an empty Uri.Builder, so it
                // is passed on as written rather than parsed into scheme and host.
                mediaPlayer.setDataSource(context, builder.encodedPath(uri).build(), headers);
                // Preparation is asynchronous; success arrives in PreparedListener and failure in
                // ErrorListener.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // Reports the failure as "start|" plus the exception text, drops the view listener and
            // posts message 2 so the user listener gets onError and is cleared.
            e.printStackTrace();
            if (viewCallback != null) {
                ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerError(interfaceName, remoteIP, "start|" + e
                        .toString());
            }
            if (playerListener != null) {
                try {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"start|" + e.toString
                            ()});
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            playerListener = null;
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void stop() {
        Log.i(LOG_TAG, logPrefix + "stop");
        // From here on ErrorListener no longer reports errors.
        stopped = true;

        PlayerRegistry.getInstance().removePresentationInfo(hashCode());
        releaseMediaPlayer();
    }

    /**
     * Ends the player's life on the handler side: clears uri so start() is ignored, quits the
     * handler thread and drops queued messages, detaches the user listener, tells viewCallback and
     * sets released.
     */
    public final void releasePlayer() {
        uri = null;
        synchronized (stateLock) {
            seekPosition = 0;
        }
        if (handler != null) {
            // Once handler is null, checkPlayer returns false and views fall back on the null
            // checks that guard every post.
            CommonHandlerThreadManager.getInstance().requestToQuitThread(handler);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        listenerForUser = null;
        if (viewCallback != null) {
            ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerReleased(interfaceName, remoteIP);
        }
        released = true;
    }

    /**
     * Resets and releases the MediaPlayer under stateLock, gives up audio focus and tells the view
     * TERMINATED. It is safe to call when no player exists; it then only abandons focus and
     * notifies.
     */
    public final void releaseMediaPlayer() {
        synchronized (stateLock) {
            prepared = false;
            bufferPercent = 0;
            // The releasing flag stops a second entry from resetting or releasing the same player.
            if (mediaPlayer != null && !releasing) {
                releasing = true;
                mediaPlayer.reset();
                Log.v(LOG_TAG, logPrefix + "MediaPlayer reset() done");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                Log.v(LOG_TAG, logPrefix + "MediaPlayer release() done");
                mediaPlayer = null;
                releasing = false;
            }
        }

        // Abandons focus the same way it was requested: through the stored request on API 26 and
        // later, and through the listener otherwise.
        if (Build.VERSION.SDK_INT >= 26 && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else if (audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        try {
            // The view listener is cleared even if the TERMINATED call fails.
            if (playerListener != null) {
                playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerListener = null;
        Log.i(LOG_TAG, logPrefix + "stop done");
    }

    /**
     * Only logs focus gains. On a loss it does not pause the player; when no view is attached it
     * posts message 3 so the user listener gets onViewExited and is cleared.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.v(LOG_TAG, logPrefix + "onAudioFocusChange focusChange: " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE: {
                    Log.i(LOG_TAG, logPrefix + "onAudioFocusChange AUDIOFOCUS_GAIN");
                }
                break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    Log.i(LOG_TAG, logPrefix + "onAudioFocusChange AUDIOFOCUS_LOSS");
                    if (playerListener == null) {
                        if (handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards buffering and bandwidth events to the view; returning true marks an event as
     * handled and false leaves it to MediaPlayer.
     */
    public class InfoListener implements MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Code 703 events are left out of the verbose log, but they are still forwarded below.
            if (what != 703) {
                StringBuilder sb = new StringBuilder();
                sb.append(logPrefix).append("onInfo what: ").append(what).append(", extra: ").append(extra);
                Log.v(LOG_TAG, sb.toString());
            }
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.i(LOG_TAG, logPrefix + "onInfo MEDIA_INFO_VIDEO_RENDERING_START, extra: " + extra);
                    return true;
                case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING:
                    Log.i(LOG_TAG, logPrefix + "onInfo MEDIA_INFO_AUDIO_NOT_PLAYING, extra: " + extra);
                    return false;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.i(LOG_TAG, logPrefix + "onInfo MEDIA_INFO_BUFFERING_START, extra: " + extra);
                    try {
                        if (playerListener != null) {
                            playerListener.onPlayerInfo(ConstantUtil.PlayerType.BUFFERING_START, null);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.i(LOG_TAG, logPrefix + "onInfo MEDIA_INFO_BUFFERING_END, extra: " + extra);
                    try {
                        if (playerListener != null) {
                            playerListener.onPlayerInfo(ConstantUtil.PlayerType.BUFFERING_END, null);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    return true;
                // For 703 and 704 the extra value is sent as text, as NETWORK_BANDWIDTH and
                // BUFFERING_UPDATE respectively.
                case 703:
                    try {
                        if (playerListener != null) {
                            playerListener.onPlayerInfo(ConstantUtil.PlayerType.NETWORK_BANDWIDTH, new String[]{String
                                    .valueOf(extra)});
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    return true;
                case 704:
                    try {
                        if (playerListener != null) {
                            playerListener.onPlayerInfo(ConstantUtil.PlayerType.BUFFERING_UPDATE, new String[]{String
                                    .valueOf(extra)});
                        }
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Stores the latest buffered percentage (0 to 100) for BUFFER_PERCENTAGE queries; it does not
     * notify anyone.
     */
    public class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Log.v(LOG_TAG, logPrefix + "onBufferingUpdate percent: " + percent);
            bufferPercent = percent;
        }
    }

    /**
     * Restarts once when the media server dies; every other error, or a repeat after that, is
     * reported to all three listener sides unless stop() was called.
     */
    public class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(LOG_TAG, logPrefix + "onError what: " + what + ", extra: " + extra);
            // With retryCount at 0, the first MEDIA_ERROR_SERVER_DIED raises it to 1 and restarts;
            // a second one takes the error path.
            if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED && retryCount <= 0) {
                LogUtil.d(LOG_TAG, logPrefix + "释放mediaPlayer后重新播放");
                retryCount++;
                LogUtil.w(LOG_TAG, logPrefix + "releaseMediaPlayer");
                // The dead player is reset and released directly, and mediaPlayer is set to null,
                // because start() skips its work while mediaPlayer is non-null.
                synchronized (stateLock) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                // Restart with the same uri; seekPosition is kept, so onPrepared can resume from
                // it.
                start();
            } else {
                if (!stopped) {
                    if (playerListener != null) {
                        try {
                            playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"onError|what|"
                                    + what + "|extra|" + extra});
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    playerListener = null;
                    if (viewCallback != null) {
                        ((PlayerRegistry.DmrAudioListener) viewCallback).onPlayerError(interfaceName, remoteIP,
                                "onError|what|" + what + "|extra|" + extra);
                    }
                    if (listenerForUser != null) {
                        listenerForUser.onError();
                        listenerForUser = null;
                    }
                }
            }
            // Returning false makes MediaPlayer call CompletionListener next, which sends
            // TERMINATED and onCompleted.
            return false;
        }
    }

    /**
     * Ends the view session with TERMINATED and tells the user listener the track completed; the
     * MediaPlayer itself stays until stop or close.
     */
    public class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.i(LOG_TAG, logPrefix + "onCompletion");
            try {
                if (playerListener != null) {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                }
                playerListener = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listenerForUser != null) {
                listenerForUser.onCompleted();
            }
        }
    }

    /**
     * Applies any seek that is still pending, starts playback and only then sets prepared, so
     * control methods begin working after a successful start.
     */
    public class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.i(LOG_TAG, logPrefix + "onPrepared");
            synchronized (stateLock) {
                try {
                    int duration = mp.getDuration();
                    // A stored seek is applied only when it lies strictly between 0 and the
                    // duration. For example, 30000 within 200000 seeks, while a seek equal to the
                    // duration starts from the beginning.
                    if (duration > 0 && seekPosition > 0 && seekPosition < duration) {
                        mp.seekTo(seekPosition);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    // prepared is set only if start() succeeds; an IllegalStateException closes
                    // and unregisters the player, and no PREPARE is sent.
                    mp.start();
                    prepared = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    LogUtil.e(LOG_TAG, logPrefix + "mediaPlayer异常 e: " + e);
                    close(true);

                    return;
                }
            }

            // The view and user notices are sent outside stateLock, so remote and user callbacks
            // cannot stall other threads waiting on the lock.
            try {
                if (playerListener != null) {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.PREPARE, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listenerForUser != null) {
                listenerForUser.onStarted();
            }
        }
    }

    /**
     * Forwards the end of each seek to the view as SEEK_COMPLETE and to the user listener as
     * onSeekCompleted.
     */
    public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Log.v(LOG_TAG, logPrefix + "onSeekComplete");
            try {
                if (playerListener != null) {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.SEEK_COMPLETE, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listenerForUser != null) {
                listenerForUser.onSeekCompleted();
            }
        }
    }
}
