/*
 * Runs one renderer instance's playback session by asking a player factory for an audio, video or
 * image player and relaying that player's listener callbacks to a session callback as numbered
 * playback events. Each start method first stops and releases any players the session already
 * holds, then creates and initialises a player of the requested kind and records that kind in
 * playerType; close() does the same teardown without creating anything. The start methods and
 * close() are synchronized on the session, so creation and teardown from different threads never
 * interleave. The starting and completed flags follow the current item: a start method sets
 * starting and clears completed, onStarted clears starting, and onCompleted sets completed.
 */
package com.ralsadex.dlna.confuse;

import android.util.Log;

import com.ralsadex.dlna.player.IDMRAudioPlayer;
import com.ralsadex.dlna.player.IDMRAudioPlayerListenerForUser;
import com.ralsadex.dlna.player.IDMRImagePlayer;
import com.ralsadex.dlna.player.IDMRImagePlayerListenerForUser;
import com.ralsadex.dlna.player.IDMRPlayerFactory;
import com.ralsadex.dlna.player.IDMRVideoPlayer;
import com.ralsadex.dlna.player.IDMRVideoPlayerListenerForUser;

public class DMRSession {
    /**
     * Entries are upper-case extensions with no leading dot, so a String.equals lookup matches
     * only input in that same form.
     */
    public static final String[] AUDIO_FORMATS = new String[]{"AAC", "AIFF", "APE", "FLAC", "M4A", "MP3", "OGG", "OPUS", "RA", "RM", "WAV", "WMA", "WV"};
    public static final String[] EXTRA_AUDIO_FORMATS = new String[]{"AA", "AAX", "ACT", "ALAC", "AMR", "AU", "AWB", "DCT", "DSS", "DVF", "GSM", "IKLAX", "IVS", "M4B", "MMF", "MPC", "MSV", "NMF", "OGA", "MOGG", "RAW", "RF64", "SLN", "TTA", "VOC", "VOX", "WEBM", "8SVX", "CDA"};
    public static final String[] EXTRA_VIDEO_FORMATS = new String[]{"OGV", "DRC", "GIFV", "MNG", "MTS", "M2TS", "QT", "MPG", "YUV", "RMVB", "VIV", "ASF", "AMV", "M4P", "M4V", "MP2", "MPEG", "MPE", "MPV", "MPG", "M2V", "SVI", "3G2", "MXF", "ROQ", "NSV", "F4V", "F4P", "F4A", "F4B"};
    public static final String[] IMAGE_FORMATS = new String[]{"APNG", "BMP", "GIF", "ICO", "CUR", "JPG", "JPEG", "JFIF", "PJPEG", "PJP", "PNG", "SVG", "TIF", "TIFF", "WEBP", "HEIC"};
    private static final String TAG = "DMRSession";
    public static final String[] VIDEO_FORMATS = new String[]{"MP4", "AVI", "MKV", "FLV", "3GP", "TS", "VOB", "MOV", "WMV", "MPEG", "M4V"};
    /**
     * Non-null only after startAudio got a player from the factory and before the next start
     * method or close() releases it.
     */
    public IDMRAudioPlayer audioPlayer;
    /**
     * Passed to every factory query and sent with every playback event and exit notification, so
     * the receiver can tell sessions apart.
     */
    public int instanceId;
    public SessionCallback callback;
    public IDMRImagePlayer imagePlayer;
    /**
     * Passed to the factory together with instanceId and the URL when a player is requested.
     */
    public String deviceUuid;
    // 0 = none, 1 = audio, 2 = video, 3 = image
    public int playerType;
    public IDMRPlayerFactory playerFactory;
    /**
     * Set only while a player's stop() and release() run. Java monitors are reentrant, so a nested
     * start or close on the same thread during stop() would pass the synchronized lock; this flag
     * makes that nested call skip the audio and video teardown.
     */
    public volatile boolean stopping;
    /**
     * True from a start method until the player's onStarted arrives.
     */
    public boolean starting;
    /**
     * Cleared by each start method and set by onCompleted, so it always refers to the current
     * item.
     */
    public boolean completed;
    public IDMRVideoPlayer videoPlayer;

    /**
     * The listeners do not call this interface directly; they cast callback to
     * DMRManager.SessionEventBridge first.
     */
    public interface SessionCallback {
        void onSessionExited(int instanceID);

        void onPlaybackEvent(int nativeEvent, int instanceId);
    }

    /**
     * Static setter that returns the value it stores; the inner listeners call it with
     * DMRSession.this to clear the flag.
     */
    public static boolean setStarting(DMRSession session, boolean starting) {
        session.starting = starting;
        return starting;
    }

    /**
     * Same pattern as setStarting, for the completed flag.
     */
    public static boolean setCompleted(DMRSession session, boolean completed) {
        session.completed = completed;
        return completed;
    }

    /**
     * Created fresh by each startAudio call. As an inner class it reads audioPlayer, callback and
     * instanceId on every event rather than keeping copies, so it always sees the session's
     * current fields.
     */
    public class AudioPlayerListener implements IDMRAudioPlayerListenerForUser {
        public AudioPlayerListener() {
        }

        @Override
        public void onStarted() {
            // Every listener forwards to callback cast to DMRManager.SessionEventBridge, so
            // the callback passed to the constructor must be that type, or each event throws
            // ClassCastException. Event codes: 0 started, 1 completed, 2 error or exit, 3 pause, 4
            // resume, 5 seek started, 6 seek completed, 7 next, 8 prev.
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onStarted");
            DMRSession.setStarting(DMRSession.this, false);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(0, DMRSession.this.instanceId);
        }

        @Override
        public void onError() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onError");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(2, DMRSession.this.instanceId);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onSessionExited(DMRSession.this.instanceId);
        }

        @Override
        public void onReady() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onReady");
            IDMRAudioPlayer player = DMRSession.this.audioPlayer;
            if (player != null && player.checkPlayer()) {
                player.start();
            }
        }

        @Override
        public void onCompleted() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onCompleted");
            DMRSession.setCompleted(DMRSession.this, true);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(1, DMRSession.this.instanceId);
        }

        @Override
        public void onSeekCompleted() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onSeekCompleted");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(6, DMRSession.this.instanceId);
        }

        @Override
        public void onViewResume() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewResume");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(4, DMRSession.this.instanceId);
        }

        @Override
        public void onViewPause() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewPause");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(3, DMRSession.this.instanceId);
        }

        @Override
        public void onViewNext() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewNext");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(7, DMRSession.this.instanceId);
        }

        @Override
        public void onViewPrev() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewPrev");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(8, DMRSession.this.instanceId);
        }

        @Override
        public void onViewSeekTo(int position) {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewSeekStarted " + position);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(5, DMRSession.this.instanceId);
        }

        @Override
        public void onViewExited() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewExited");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(2, DMRSession.this.instanceId);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onSessionExited(DMRSession.this.instanceId);
        }
    }

    /**
     * Handles fewer callbacks than the audio and video listeners: it has no completion, seek,
     * pause or resume handlers, so an image session never sends events 1, 3, 4, 5 or 6.
     */
    public class ImagePlayerListener implements IDMRImagePlayerListenerForUser {
        public ImagePlayerListener() {
        }

        @Override
        public void onStarted() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onStarted");
            DMRSession.setStarting(DMRSession.this, false);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(0, DMRSession.this.instanceId);
        }

        @Override
        public void onError() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onError");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(2, DMRSession.this.instanceId);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onSessionExited(DMRSession.this.instanceId);
        }

        @Override
        public void onReady() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onReady");
            IDMRImagePlayer player = DMRSession.this.imagePlayer;
            if (player != null && player.checkPlayer()) {
                player.start();
            }
        }

        @Override
        public void onViewPrev() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onViewPrev");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(8, DMRSession.this.instanceId);
        }

        @Override
        public void onViewNext() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onViewNext");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(7, DMRSession.this.instanceId);
        }

        @Override
        public void onViewExited() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onViewExited");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(2, DMRSession.this.instanceId);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onSessionExited(DMRSession.this.instanceId);
        }
    }

    /**
     * Mirrors AudioPlayerListener event for event, except for onViewSeekTo.
     */
    public class VideoPlayerListener implements IDMRVideoPlayerListenerForUser {
        public VideoPlayerListener() {
        }

        @Override
        public void onStarted() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onStarted");
            DMRSession.setStarting(DMRSession.this, false);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(0, DMRSession.this.instanceId);
        }

        @Override
        public void onError() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onError");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(2, DMRSession.this.instanceId);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onSessionExited(DMRSession.this.instanceId);
        }

        @Override
        public void onReady() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onReady");
            IDMRVideoPlayer player = DMRSession.this.videoPlayer;
            if (player != null && player.checkPlayer()) {
                player.start();
            }
        }

        @Override
        public void onCompleted() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onCompleted");
            DMRSession.setCompleted(DMRSession.this, true);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(1, DMRSession.this.instanceId);
        }

        @Override
        public void onSeekCompleted() {
            Log.i(DMRSession.TAG, DMRSession.this.tag() + "onSeekCompleted");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(6, DMRSession.this.instanceId);
        }

        @Override
        public void onViewResume() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewResume");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(4, DMRSession.this.instanceId);
        }

        @Override
        public void onViewPause() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewPause");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(3, DMRSession.this.instanceId);
        }

        @Override
        public void onViewNext() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewNext");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(7, DMRSession.this.instanceId);
        }

        @Override
        public void onViewPrev() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewPrev");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(8, DMRSession.this.instanceId);
        }

        /**
         * Unlike the audio listener, this only logs the position and sends no event 5.
         */
        @Override
        public void onViewSeekTo(int position) {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewSeekTo " + position);
        }

        @Override
        public void onViewExited() {
            Log.i("DMRSession", DMRSession.this.tag() + "onViewExited");
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onPlaybackEvent(2, DMRSession.this.instanceId);
            ((DMRManager.SessionEventBridge) DMRSession.this.callback).onSessionExited(DMRSession.this.instanceId);
        }
    }

    /**
     * No player is created here; playerType starts at 0 until one of the start methods runs.
     */
    public DMRSession(int instanceId, String deviceUuid, IDMRPlayerFactory playerFactory, SessionCallback callback) {
        this.instanceId = instanceId;
        this.deviceUuid = deviceUuid;
        this.playerFactory = playerFactory;
        this.callback = callback;
        this.playerType = 0;
    }

    /**
     * Always returns 0. The player starts asynchronously: init() is called here, the player's
     * onReady calls start(), and its onStarted sends event 0 and clears starting.
     */
    public synchronized int startAudio(String url, String mime, String name, String createTime, String artworkUrl, boolean muted, boolean shuffle, String extra) {
        Log.i("DMRSession", tag() + "OnStartAudioAsync");
        if (this.playerType != 0) {
            Log.w("DMRSession", tag() + "already has a player, type " + this.playerType);
            // A teardown already in progress, marked by stopping, leaves this player in place
            // rather than stopping it a second time; the stopping flag is cleared again once
            // release() has run.
            if (!(this.audioPlayer == null || this.stopping)) {
                this.stopping = true;
                this.audioPlayer.stop();
                if (this.audioPlayer != null) {
                    this.audioPlayer.release();
                }
                this.audioPlayer = null;
                this.stopping = false;
            }
            if (!(this.videoPlayer == null || this.stopping)) {
                this.stopping = true;
                this.videoPlayer.stop();
                if (this.videoPlayer != null) {
                    this.videoPlayer.release();
                }
                this.videoPlayer = null;
                this.stopping = false;
            }
            // The image player is stopped and released whenever it is present; the stopping flag
            // does not guard it.
            if (this.imagePlayer != null) {
                this.imagePlayer.stop();
                this.imagePlayer.release();
                this.imagePlayer = null;
            }
            this.playerType = 0;
        }
        // Reset before the factory call, so a failed or null query still leaves starting true and
        // completed false.
        this.starting = true;
        this.completed = false;
        // If the factory returns null, no listener is attached and init() is skipped, but
        // playerType below still becomes 1 and the method still returns 0.
        this.audioPlayer = this.playerFactory.queryDMRAudioPlayer(this.deviceUuid, this.instanceId, extra, url);
        if (this.audioPlayer != null) {
            this.audioPlayer.setListenerForUser(new AudioPlayerListener());
            this.audioPlayer.init(url, mime, name, createTime, artworkUrl, muted, shuffle);
        }
        this.playerType = 1;
        return 0;
    }

    /**
     * Same teardown-then-create sequence as startAudio, but the video init() takes only url, mime,
     * muted and shuffle.
     */
    public synchronized int startVideo(String url, String mime, boolean muted, boolean shuffle, String extra) {
        Log.i("DMRSession", tag() + "OnStartVideoAsync");
        if (this.playerType != 0) {
            Log.w("DMRSession", tag() + "already has a player, type " + this.playerType);
            if (!(this.audioPlayer == null || this.stopping)) {
                this.stopping = true;
                this.audioPlayer.stop();
                if (this.audioPlayer != null) {
                    this.audioPlayer.release();
                }
                this.audioPlayer = null;
                this.stopping = false;
            }
            if (!(this.videoPlayer == null || this.stopping)) {
                this.stopping = true;
                this.videoPlayer.stop();
                if (this.videoPlayer != null) {
                    this.videoPlayer.release();
                }
                this.videoPlayer = null;
                this.stopping = false;
            }
            if (this.imagePlayer != null) {
                this.imagePlayer.stop();
                this.imagePlayer.release();
                this.imagePlayer = null;
            }
            this.playerType = 0;
        }
        this.starting = true;
        this.completed = false;
        // A null result from the factory skips the listener and init(), yet playerType is still
        // set to 2.
        this.videoPlayer = this.playerFactory.queryDMRVideoPlayer(this.deviceUuid, this.instanceId, extra, url);
        if (this.videoPlayer != null) {
            this.videoPlayer.setListenerForUser(new VideoPlayerListener());
            this.videoPlayer.init(url, mime, muted, shuffle);
        }
        this.playerType = 2;
        return 0;
    }

    /**
     * Same sequence as startAudio, with init() receiving url, mime, name, muted and shuffle, and
     * playerType set to 3.
     */
    public synchronized int startImage(String url, String mime, String name, boolean muted, boolean shuffle, String extra) {
        Log.i("DMRSession", tag() + "OnStartImageAsync");
        if (this.playerType != 0) {
            Log.w("DMRSession", tag() + "already has a player, type " + this.playerType);
            if (!(this.audioPlayer == null || this.stopping)) {
                this.stopping = true;
                this.audioPlayer.stop();
                if (this.audioPlayer != null) {
                    this.audioPlayer.release();
                }
                this.audioPlayer = null;
                this.stopping = false;
            }
            if (!(this.videoPlayer == null || this.stopping)) {
                this.stopping = true;
                this.videoPlayer.stop();
                if (this.videoPlayer != null) {
                    this.videoPlayer.release();
                }
                this.videoPlayer = null;
                this.stopping = false;
            }
            if (this.imagePlayer != null) {
                this.imagePlayer.stop();
                this.imagePlayer.release();
                this.imagePlayer = null;
            }
            this.playerType = 0;
        }
        this.starting = true;
        this.completed = false;
        // As in the other start methods, a null player leaves no listener attached while
        // playerType still records the image kind.
        this.imagePlayer = this.playerFactory.queryDMRImagePlayer(this.deviceUuid, this.instanceId, extra, url);
        if (this.imagePlayer != null) {
            this.imagePlayer.setListenerForUser(new ImagePlayerListener());
            this.imagePlayer.init(url, mime, name, muted, shuffle);
        }
        this.playerType = 3;
        return 0;
    }

    /**
     * Runs the same teardown as the start methods but creates nothing afterwards. Calling it twice
     * is harmless, because every block checks for null first.
     */
    public synchronized void close() {
        Log.i("DMRSession", tag() + "close");

        // Skipped when stopping is already set, so a nested call during an audio or video stop()
        // leaves that player to the outer teardown.
        if (this.audioPlayer != null && !this.stopping) {
            this.stopping = true;
            this.audioPlayer.stop();
            if (this.audioPlayer != null) {
                this.audioPlayer.release();
            }
            this.audioPlayer = null;
            this.stopping = false;
        }

        if (this.videoPlayer != null && !this.stopping) {
            this.stopping = true;
            this.videoPlayer.stop();
            if (this.videoPlayer != null) {
                this.videoPlayer.release();
            }
            this.videoPlayer = null;
            this.stopping = false;
        }

        if (this.imagePlayer != null) {
            this.imagePlayer.stop();
            this.imagePlayer.release();
            this.imagePlayer = null;
        }
        // Reset even when a player was skipped because stopping was set, so playerType can read 0
        // while a player field is still non-null.
        this.playerType = 0;
    }

    /**
     * Prefix for log lines that identifies this session object: a hashCode of 255 gives "ff@",
     * which is then followed by the message text such as "close".
     */
    public final String tag() {
        return Integer.toHexString(hashCode()) + "@";
    }
}
