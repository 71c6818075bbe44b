/*
 * Bridges a native UPnP media-renderer layer to Java media players and an optional observer.
 * start() creates the native network and a worker HandlerThread. The native layer then calls the
 * On* methods with an instance ID. Each call resolves that ID to a DMRSession in the shared
 * sessions list (start commands create one on demand) and drives the session's audio, video or
 * image player, chosen by playerType. Player-side events come back through SessionEventBridge:
 * playback events go to the native layer under the manager's lock, and exits are posted to
 * CloseHandler, which removes and closes the session on the worker thread. stop() tears down the
 * native state, every session and the worker thread, then notifies the observer.
 */
package com.ralsadex.dlna.confuse;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralsadex.dlna.core.NativeJNI;
import com.ralsadex.dlna.observer.IDMRObserver;
import com.ralsadex.dlna.player.IDMRAudioPlayer;
import com.ralsadex.dlna.player.IDMRImagePlayer;
import com.ralsadex.dlna.player.IDMRPlayerFactory;
import com.ralsadex.dlna.player.IDMRVideoPlayer;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-session player state is read and changed under each DMRSession's own monitor, while the
 * native handle is guarded by this object's monitor; the sessions list itself is used without
 * either lock.
 */
public class DMRManager {

    /*
     * ========== Constructor Parameters ==========
     */
    public IDMRPlayerFactory playerFactory;
    /**
     * Optional: every notification site checks it for null, so a manager built without an observer
     * still serves requests.
     */
    public IDMRObserver observer;
    /**
     * Names the native network created in start() and is the first argument of every observer
     * callback.
     */
    public String deviceUdn;
    /**
     * Handle returned by createNativeUPnPNetwork, where 0 means no network exists. It is read and
     * written only under this object's monitor (start, stop and onPlaybackEvent), which is what
     * lets onPlaybackEvent test it and then use it without it changing in between.
     */
    public long nativeHandle = 0;

    /*
     * ========== Threading ==========
     */
    public HandlerThread handlerThread;
    /**
     * Both are created by start() and set to null by stop(). onSessionExited reads them without
     * the lock and drops the exit notification once either is null. The handler is a CloseHandler
     * bound to handlerThread's looper.
     */
    public Handler handler;
    /**
     * Native callbacks, the handler thread and stop() all touch this list. Each scan walks a
     * snapshot (copy on write), so a session added or removed meanwhile no longer breaks the scan.
     */
    public List<DMRSession> sessions = new CopyOnWriteArrayList<DMRSession>();

    /**
     * Prefix that tells managers apart in the log: the hash code in hex followed by "@", so a hash
     * code of 255 gives "ff@".
     */
    public final String logTag() {
        return Integer.toHexString(hashCode()) + "@";
    }

    /**
     * Only stores the identity, factory and observer; no worker thread or native state exists
     * until start() is called.
     */
    public DMRManager(Context context, String deviceUdn,
                      IDMRPlayerFactory playerFactory,
                      IDMRObserver observer,
                      DLNAManager dlnaManager) {
        context.getApplicationContext();

        // Save parameters
        this.deviceUdn = deviceUdn;
        this.playerFactory = playerFactory;
        this.observer = observer;
    }

    /*
	 * ========== Session callbacks ==========
	 */
    public class SessionEventBridge implements DMRSession.SessionCallback {

        /**
         * One bridge is created for each DMRSession in the start callbacks, and as an inner class
         * it reaches this manager's handler and native handle. An exit posts what = 1 with the
         * instance ID in arg1, which CloseHandler matches, so removal and close() happen on the
         * worker thread rather than on the thread that reported the exit (OnStop calls this while
         * holding the session's monitor).
         */
        @Override
        public void onSessionExited(int instanceID) {
            Log.i("DMRManager", logTag() + "onExited from DMRSession " + instanceID);
            if (handlerThread != null && handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = instanceID;
                handler.sendMessage(msg);
            }
        }

        /**
         * Unlike exits, playback events are delivered synchronously on the calling thread, so the
         * caller waits here while start() or stop() holds the manager's monitor.
         */
        @Override
        public void onPlaybackEvent(int nativeEvent, int instanceId) {
            Log.i("DMRManager", logTag() + "onPlaybackEvent from DMRSession " + instanceId);
            // Dispatch the event to native layer
            synchronized (DMRManager.this) {
                // This locks the same monitor as start() and stop(), so the native network cannot
                // be destroyed while an event is being delivered. An event arriving while
                // nativeHandle is 0 is discarded.
                if (nativeHandle != 0)
                    NativeJNI.deliverPlaybackEventForDMR(nativeHandle, nativeEvent, instanceId);
            }
        }

    }

    /*
	 * ========== Public interface ==========
	 */
    public synchronized void start(String udn, String templatePath, int port) {
        // Can be called again: an existing worker thread and handler are kept, and a previous
        // native network is destroyed before a new one is created, so a second start() replaces
        // the native handle instead of keeping the old one alive. Strings reach the native layer
        // as bytes in the platform default charset.
        Log.i("DMRManager", logTag() + "start");
        {
            String v =
                    String.format("BUILD_TYPE=%s, VERSION_CODE=%d, VERSION_NAME=%s", "release", 1L, "0.9");
            Log.i("DMRManager", v);
        }
        {
            String v =
                    String.format("branch name: %s, commit id: %s, release date: %s",
                            "feature-v0.9",
                            "c1d75155e853a3956e92ad74e92a582d9abf599c",
                            "2022-09-21 16:32:21");
            Log.i("DMRManager", v);
        }

        // Prepare working thread
        if (handlerThread == null) {
            // The thread and handler are created only when missing, so calling start() again
            // reuses the existing worker thread.
            handlerThread = new HandlerThread("DMRManager", 0);
            handlerThread.start();
        }
        // When the thread survived but the handler is missing, the new CloseHandler binds to that
        // thread's looper; HandlerThread.getLooper() blocks until the started thread has prepared
        // it.
        if (handler == null)
            handler = new CloseHandler(this, handlerThread.getLooper());

        // Create native UPnP network
        if (nativeHandle != 0)
            NativeJNI.destroyNativeUPnPNetwork(nativeHandle);
        // deviceUdn from the constructor names the network, while the udn argument is what
        // startNativeDMR receives. The manager itself is handed to startNativeDMR, which is how
        // the On* callbacks below reach this object.
        nativeHandle = NativeJNI.createNativeUPnPNetwork(deviceUdn.getBytes());

        // Request to start DMR in native layer
        NativeJNI.startNativeDMR(nativeHandle, this, udn.getBytes(), templatePath.getBytes(), port, 86400, 3);

        // Notify the observer of the setup
        if (observer != null)
            observer.onDMRSetup(deviceUdn);

    }

    /**
     * The steps run in this order on purpose. The native side is stopped and the handle zeroed
     * first, under this monitor, so an onPlaybackEvent waiting for the lock then sees 0 and drops
     * its event. Sessions are closed next, and the worker thread goes last. Sessions are closed
     * directly here because, once handler is null, onSessionExited no longer posts close requests.
     * The observer always receives true.
     */
    public synchronized void stop() {
        Log.i("DMRManager", logTag() + "stop");
        // Request to stop DMR in native layer
        if (nativeHandle != 0) {
            NativeJNI.stopNativeDMR(nativeHandle);
            NativeJNI.destroyNativeUPnPNetwork(nativeHandle);
            nativeHandle = 0;
        }
        // Stop all DMRSessions
        if (!sessions.isEmpty()) {
            // Removing during the loop works because the CopyOnWriteArrayList iterator walks the
            // snapshot taken here. Each session is removed before close(), so lookups started
            // after the removal no longer find it.
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession session = iterator.next();
                sessions.remove(session);
                session.close();
            }
        }
        // Clears any entry that was added after the iterator's snapshot was taken.
        sessions.clear();

        // Destroy working thread
        if (handlerThread != null) {
            // quitSafely lets messages that are already due be handled before the looper ends, so
            // a pending close request can still run. removeCallbacksAndMessages(null) below
            // discards whatever else is queued for this handler.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Notify the observer of the termination
        if (observer != null)
            observer.onDMRTerminated(deviceUdn, true);

    }

    /**
     * Holds the manager only through a weak reference, so queued messages don't keep it reachable;
     * a message handled after the manager has been garbage-collected is ignored.
     */
    public static class CloseHandler extends Handler {

        public WeakReference<DMRManager> owner;

        public CloseHandler(DMRManager manager, Looper looper) {
            super(looper);
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null || owner.get() == null) {
                return;
            }
            DMRManager dmrManager = owner.get();


            // Only what == 1, the request posted by onSessionExited, is handled; any other code
            // passes through with no effect.
            switch (msg.what) {
                case 1:
                    int instanceId = msg.arg1;

                    Log.i("DMRManager", dmrManager.logTag() + "async close DMRSession " + instanceId);
                    // Removes and closes the first session whose instanceId equals arg1. If none
                    // matches, for example because stop() already closed it, the message does
                    // nothing.
                    if (!dmrManager.sessions.isEmpty()) {
                        Iterator<DMRSession> iterator = dmrManager.sessions.iterator();
                        while (iterator.hasNext()) {
                            DMRSession session = iterator.next();
                            if (session.instanceId == instanceId) {
                                dmrManager.sessions.remove(session);
                                session.close();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /*
	 * ========== Callbacks from the native DMR ==========
	 */

    ///////////////////////////////////////////////////////////////////////////
    // AVControl
    ///////////////////////////////////////////////////////////////////////////

    public int OnStop(String state, String playMedium, int instanceID) {
        // The session is looked up by instance ID without a lock, and all player work then runs
        // under the session's monitor so it cannot interleave with the other commands that lock
        // it. playerType 1 goes with the audio player and 2 with the video player. The session is
        // not removed here; its callback posts that to the worker thread. Returns 0 whether or not
        // a session is found, and the observer hears only about found sessions.
        Log.i("DMRManager", logTag() + "OnStop");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                Log.i("DMRSession", session.tag() + "OnStop");
                // Stop the audio player
                if (session.playerType == 1) {
                    if (session.audioPlayer != null &&
                            !session.stopping)
                    {
                        // stopping stays true for the duration of stop() and release(). The field
                        // is read again after stop() returns, so release() is skipped if the
                        // player was cleared during that call. A session already marked stopping
                        // is left alone.
                        session.stopping = true;
                        session.audioPlayer.stop();
                        if (session.audioPlayer != null)
                            session.audioPlayer.release();
                        session.audioPlayer = null;
                        session.stopping = false;
                    }
                }
                // Stop the video player
                if (session.playerType == 2) {
                    if (session.videoPlayer != null &&
                            !session.stopping)
                    {
                        session.stopping = true;
                        session.videoPlayer.stop();
                        if (session.videoPlayer != null)
                            session.videoPlayer.release();
                        session.videoPlayer = null;
                        session.stopping = false;
                    }
                }
                // Stop the image player
                if (session.imagePlayer != null) {
                    // Unlike the audio and video branches, this runs whatever playerType is and
                    // does not use the stopping flag.
                    session.imagePlayer.stop();
                    session.imagePlayer.release();
                    session.imagePlayer = null;
                }
                // Reset the player type
                session.playerType = 0;
                // Asynchronous remove and destroy the DMRSession
                session.callback.onSessionExited(session.instanceId);
            }
            // Raise to Java layer
            if (observer != null) {
                // Runs after the session's monitor has been released, so observer code never runs
                // while holding it.
                observer.onDMRStop(deviceUdn, state, playMedium);
            }
            // Return immediately
            return 0;
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }

    public int OnSeekTo(int time, String unit, String target, int instanceID) {
        // time is passed unchanged to the active player's seekTo(). Sessions of image type or type
        // 0 ignore the seek, and the method returns 0 in every case.
        Log.i("DMRManager", logTag() + "OnSeekTo");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                Log.i("DMRSession", session.tag() + "OnSeekTo");
                // Seek the audio player
                if (session.playerType == 1) {
                    if (session.audioPlayer != null) {
                        session.audioPlayer.seekTo(time);
                    }
                }
                // Seek the video player
                if (session.playerType == 2) {
                    if (session.videoPlayer != null) {
                        session.videoPlayer.seekTo(time);
                    }
                }
            }
            // Return immediately
            return 0;
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }

    public int OnResume(String state, String playMedium, int instanceID) {
        // resume() is called only when the player exists, reports it is not playing, and the
        // session is not starting. A resume during startup, or on a player already playing,
        // therefore does nothing.
        Log.i("DMRManager", logTag() + "OnResume");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                Log.i("DMRSession", session.tag() + "OnResume");
                // Resume the audio player that has been paused
                if (session.playerType == 1) {
                    if (session.audioPlayer != null && !session.audioPlayer.isPlaying() &&
                            !session.starting)
                    {
                        session.audioPlayer.resume();
                    }
                }
                // Resume the video player that has been paused
                if (session.playerType == 2) {
                    if (session.videoPlayer != null && !session.videoPlayer.isPlaying() &&
                            !session.starting)
                    {
                        session.videoPlayer.resume();
                    }
                }
            }
            // Return immediately
            return 0;
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }
        return 0;
    }

    public int OnPause(String state, String playMedium, int instanceID) {
        // Mirrors OnResume: it pauses only a player that reports isPlaying() and whose session is
        // not starting. Image sessions are never paused.
        Log.i("DMRManager", logTag() + "OnPause");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                Log.i("DMRSession", session.tag() + "OnPause");
                // Pause the audio player that is doing playback
                if (session.playerType == 1) {
                    if (session.audioPlayer != null && session.audioPlayer.isPlaying() &&
                            !session.starting)
                    {
                        session.audioPlayer.pause();
                    }
                }
                // Pause the video player that is doing playback
                if (session.playerType == 2) {
                    if (session.videoPlayer != null && session.videoPlayer.isPlaying() &&
                            !session.starting)
                    {
                        session.videoPlayer.pause();
                    }
                }
            }
            // Return immediately
            return 0;
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }

    public int OnStartAudioAsync(String uri, String mediaTitle, String mediaAuthor,
                                 String mediaType, String playMedium, boolean loopMode, boolean playAfterPaused,
                                 String state, String playMediumWithKey, int instanceID) {
        // Gets or creates the session for instanceID. A new session receives the shared
        // playerFactory and its own SessionEventBridge, and it is added to the list before
        // startAudio runs, so later commands with the same ID find it. The observer receives both
        // playMediumWithKey and playMedium. Returns 0.
        Log.i("DMRManager", logTag() + "OnStartAudioAsync");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session == null) {
            session = new DMRSession(instanceID, this.deviceUdn, this.playerFactory, new SessionEventBridge());
            sessions.add(session);
        } else {
            Log.i("DMRManager", logTag() + "already had a DMRSession of connectionID " + instanceID);
        }
        session.startAudio(uri, mediaTitle, mediaAuthor, mediaType, playMedium, loopMode,
                playAfterPaused, state);

        if (observer != null) {
            observer.onDMRStartAudio(deviceUdn, state, playMediumWithKey, uri, mediaTitle,
                    mediaAuthor, mediaType, playMedium);

        }

        return 0;
    }

    public int OnStartVideoAsync(String uri, String mediaTitle,
                                 boolean loopMode, boolean playAfterPaused,
                                 String state, String playMediumWithKey, int instanceID) {
        // Uses the same get-or-create step as the audio path, then calls startVideo; no author,
        // type or medium is passed for video.
        Log.i("DMRManager", logTag() + "OnStartVideoAsync");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session == null) {
            session = new DMRSession(instanceID, this.deviceUdn, this.playerFactory, new SessionEventBridge());
            sessions.add(session);
        } else {
            Log.i("DMRManager", logTag() + "already had a DMRSession of connectionID " + instanceID);
        }
        session.startVideo(uri, mediaTitle, loopMode, playAfterPaused, state);

        if (observer != null) {
            observer.onDMRStartVideo(deviceUdn, state, playMediumWithKey, uri, mediaTitle);
        }

        return 0;
    }

    public int OnStartImageAsync(String uri, String mediaTitle,
                                 String playMedium, boolean loopMode, boolean playAfterPaused,
                                 String state, String playMediumWithKey, int instanceID) {
        // Uses the same get-or-create step, then calls startImage with playMedium; the observer
        // also receives playMedium.
        Log.i("DMRManager", logTag() + "OnStartImageAsync");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session == null) {
            session = new DMRSession(instanceID, this.deviceUdn, this.playerFactory, new SessionEventBridge());
            sessions.add(session);
        } else {
            Log.i("DMRManager", logTag() + "already had a DMRSession of connectionID " + instanceID);
        }

        session.startImage(uri, mediaTitle, playMedium, loopMode, playAfterPaused, state);

        if (observer != null) {
            observer.onDMRStartImage(deviceUdn, state, playMediumWithKey, uri, mediaTitle, playMedium);
        }

        return 0;
    }

    public int OnStartUnknown(String uri, String mediaTitle,
                              boolean loopMode, boolean playAfterPaused,
                              String state, String playMediumWithKey, int instanceID) {
        // Picks a player from the URL path's extension. The session is created even when the
        // extension is not recognised, and the observer is notified in every case.
        Log.i("DMRManager", logTag() + "OnStartUnknown");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session == null) {
            session = new DMRSession(instanceID, this.deviceUdn, this.playerFactory, new SessionEventBridge());
            sessions.add(session);
        } else {
            Log.i("DMRManager", logTag() + "already had a DMRSession of connectionID " + instanceID);
        }
        Log.i("DMRSession", session.tag() + "OnStartUnknown");

        // 0 means not classified yet; each list below is searched only while it stays 0.
        int playerType = 0;

        // Take the file extension from the URL path
        String extension;
        // Example: a URI whose path is "/media/clip.v1.mp4" splits on dots into "/media/clip",
        // "v1" and "mp4", and the last element gives "MP4". A path without a dot yields a single
        // element and no extension. The query is not part of getPath(), so it never affects the
        // result. A malformed or null URI throws, and the catch leaves extension null.
        try {
            URL url = new URL(uri);
            String fileName = url.getPath();
            String[] fileNameElements = fileName.split("\\.");
            if (fileNameElements.length > 1)
                extension = fileNameElements[fileNameElements.length - 1].toUpperCase(Locale.getDefault());
            else {
                Log.e("DMRSession", session.tag() + "Un-recognize this URL: " + uri);
                extension = null;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            extension = null;
        }

        // The order settles overlaps: image, then audio, video, extra audio and extra video, and
        // the first list holding the extension wins. Matching is an exact equals() against the
        // uppercased extension.
        if (extension != null) {
            // Classify the media by its extension
            for (String fmt : DMRSession.IMAGE_FORMATS)
                if (fmt.equals(extension)) {
                    playerType = 3;
                    break;
                }
            if (playerType == 0)
                for (String fmt : DMRSession.AUDIO_FORMATS)
                    if (fmt.equals(extension)) {
                        playerType = 1;
                        break;
                    }
            if (playerType == 0)
                for (String fmt : DMRSession.VIDEO_FORMATS)
                    if (fmt.equals(extension)) {
                        playerType = 2;
                        break;
                    }
            if (playerType == 0)
                for (String fmt : DMRSession.EXTRA_AUDIO_FORMATS)
                    if (fmt.equals(extension)) {
                        playerType = 1;
                        break;
                    }
            if (playerType == 0)
                for (String fmt : DMRSession.EXTRA_VIDEO_FORMATS)
                    if (fmt.equals(extension)) {
                        playerType = 2;
                        break;
                    }

            // Start the present file
            if (playerType == 0) {
                Log.e("DMRSession", session.tag() + "Un-recognize this URL: " + uri);
            } else if (playerType == 1) {

                // None of author, type or medium is known here, so the audio path gets empty
                // strings for them, and the image path below likewise gets an empty medium.
                session.startAudio(uri, mediaTitle, "", "", "", loopMode,
                        playAfterPaused, state);

            } else if (playerType == 2) {

                session.startVideo(uri, mediaTitle, loopMode, playAfterPaused, state);

            } else if (playerType == 3) {

                session.startImage(uri, mediaTitle, "", loopMode, playAfterPaused, state);

            }
        }

        if (observer != null) {
            observer.onDMRStartUnknown(deviceUdn, state, playMediumWithKey, uri, mediaTitle);
        }

        return 0;
    }

    public int OnNextAvailable(int playLaterType, String playLaterURL, String state, String playMedium, int instanceID) {
        // Hands the queued URL and its playLaterType to whichever player matches playerType, image
        // included. With no player, or with type 0, the request is dropped. Returns 0 in all
        // cases.
        Log.i("DMRManager", logTag() + "OnNextAvailable");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                Log.i("DMRSession", session.tag() + "OnNextAvailable");

                // Command the audio player to prepare the play later by next available URL
                if (session.playerType == 1)
                    if (session.audioPlayer != null)
                        session.audioPlayer.nextAvailable(playLaterType, playLaterURL);

                // Command the video player to prepare the play later by next available URL
                if (session.playerType == 2)
                    if (session.videoPlayer != null)
                        session.videoPlayer.nextAvailable(playLaterType, playLaterURL);

                // Command the image player to prepare the play later by next available URL
                if (session.playerType == 3)
                    if (session.imagePlayer != null)
                        session.imagePlayer.nextAvailable(playLaterType, playLaterURL);
            }

            // Return immediately
            return 0;
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }

    public int OnGetPlaybackStatus(String state, String playMedium, int instanceID) {
        // For audio or video sessions the checks run in this order: 1 with no player, 2 while
        // starting, then 3 if playing or 4 if not while not completed, and 6 once completed. For
        // example, an audio session whose player exists, is not starting, is not completed and
        // reports isPlaying() false yields 4. Type 0 and a missing session both give 0. Returning
        // from inside the synchronized block releases the session's monitor.
        Log.i("DMRManager", logTag() + "OnGetPlaybackStatus");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                Log.i("DMRSession", session.tag() + "OnGetPlaybackStatus");

                // The audio player is doing its job
                if (session.playerType == 1) {
                    if (session.audioPlayer == null) {
                        return 1;
                    } else if (session.starting) {
                        return 2;
                    } else if (!session.completed) {
                        if (session.audioPlayer.isPlaying())
                            return 3;
                        else
                            return 4;
                    } else {
                        return 6;
                    }
                }

                // The video player is doing its job
                if (session.playerType == 2) {
                    if (session.videoPlayer == null) {
                        return 1;
                    } else if (session.starting) {
                        return 2;
                    } else if (!session.completed) {
                        if (session.videoPlayer.isPlaying())
                            return 3;
                        else
                            return 4;
                    } else {
                        return 6;
                    }
                }

                // The image player is doing its job
                if (session.playerType == 3) {
                    // Images have no paused or completed state: a present player reports 2 while
                    // starting and 3 otherwise.
                    if (session.imagePlayer != null) {
                        if (session.starting)
                            return 2;
                        else
                            return 3;
                    } else {
                        return 1;
                    }
                }

            }

            // At unknown state
            return 0;

        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }


	///////////////////////////////////////////////////////////////////////////
    // Rendering-Control
	///////////////////////////////////////////////////////////////////////////

    public int OnSetVolume(int value, String channel, String processID, int connectionID) {
        // Volume goes straight to the factory, keyed by the session's deviceUuid and instanceId,
        // rather than to a player, and without the session's monitor. The factory's result is
        // returned, or 0 when no session matches.
        Log.i("DMRManager", logTag() + "OnSetVolume");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == connectionID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            Log.i("DMRSession", session.tag() + "OnSetVolume");

            // Ask Java layer to do the job
            return session.playerFactory.setVolume(session.deviceUuid, session.instanceId, channel, value);
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + connectionID);
        }

        return 0;
    }

    /**
     * Uses the same lookup and reads the level for channel back from the factory; returns 0 when
     * no session matches.
     */
    public int OnGetVolume(String channel, String processID, int connectionID) {
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == connectionID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {

            // Ask Java layer to do the job
            return session.playerFactory.getVolume(session.deviceUuid, session.instanceId, channel);
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + connectionID);
        }

        return 0;
    }

    /**
     * Works like OnSetVolume: the factory sets mute for the session's deviceUuid and instanceId
     * and its result is returned, or 0 without a session.
     */
    public int OnSetMute(boolean value, String channel, String processID, int connectionID) {
        Log.i("DMRManager", logTag() + "OnSetMute");
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == connectionID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            Log.i("DMRSession", session.tag() + "OnSetMute");

            // Ask Java layer to do the job
            return session.playerFactory.setMute(session.deviceUuid, session.instanceId, channel, value);
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + connectionID);
        }

        return 0;
    }

    /**
     * Returns the factory's mute flag for the session, or false when no session matches.
     */
    public boolean OnGetMute(String channel, String processID, int connectionID) {
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == connectionID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {

            // Ask Java layer to do the job
            return session.playerFactory.getMute(session.deviceUuid, session.instanceId, channel);
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + connectionID);
        }

        return false;
    }

    /**
     * Returns the active audio or video player's getDuration() unchanged. It returns 0 for image
     * sessions, type 0, a starting session, a missing player or a missing session.
     */
    public int OnGetDuration(String state, String playMedium, int instanceID) {
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                if (session.playerType == 1 &&
                        session.audioPlayer != null &&
                        !session.starting) // Duration is invalid when the AudioPlayer is starting
                {
                    return session.audioPlayer.getDuration();
                } else if (session.playerType == 2 &&
                        session.videoPlayer != null &&
                        !session.starting) // Duration is invalid when the VideoPlayer is starting
                {
                    return session.videoPlayer.getDuration();
                }
            }
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }

    /**
     * Returns the active player's getCurrentPosition() under the same conditions as OnGetDuration,
     * and 0 whenever those conditions are not met.
     */
    public int OnGetCurrentPosition(String state, String playMedium, int instanceID) {
        DMRSession session = null;
        if (!sessions.isEmpty()) {
            Iterator<DMRSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                DMRSession dmrSession = iterator.next();
                if (dmrSession.instanceId == instanceID) {
                    session = dmrSession;
                    break;
                }
            }
        }
        if (session != null) {
            synchronized (session) {
                if (session.playerType == 1 &&
                        session.audioPlayer != null &&
                        !session.starting) // CurrentPosition is invalid when the AudioPlayer is starting
                {
                    return session.audioPlayer.getCurrentPosition();
                } else if (session.playerType == 2 &&
                        session.videoPlayer != null &&
                        !session.starting) // CurrentPosition is invalid when the VideoPlayer is starting
                {
                    return session.videoPlayer.getCurrentPosition();
                }
            }
        } else {
            Log.i("DMRManager", logTag() + "no found a DMRSession of connectionID " + instanceID);
        }

        return 0;
    }

    /**
     * Passes the message to the observer together with this manager's deviceUdn; no native or
     * session state changes. Returns 0.
     */
    public int OnDMRInternalError(String message) {
        // Raise to Java layer
        if (observer != null) {
            observer.onDMRInternalError(deviceUdn, message);
        }
        return 0;
    }

    /**
     * Forwards the failed action's name, type, description and UDN, preceded by this manager's
     * deviceUdn. Returns 0 whether or not an observer is set.
     */
    public int OnDMRActionError(String name, String type, int code, String description, String UDN) {
        // Raise to Java layer
        if (observer != null) {
            observer.onDMRActionError(deviceUdn, name, type, description, UDN);
        }
        return 0;
    }
}
