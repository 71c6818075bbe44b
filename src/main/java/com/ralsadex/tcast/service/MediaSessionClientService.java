/*
 * Connects, through MediaBrowserCompat, to a media browser service in another package and exposes
 * that session's player to other callers through the VideoControl binder interface. onCreate
 * starts an asynchronous connect; once it succeeds, the connection callback builds a
 * MediaControllerCompat with its transport controls and registers MediaControllerCallback on it.
 * Binder calls from clients go through ClientBinder, which turns them into custom session commands
 * or transport actions on the shared controller. Playback-state changes and session events coming
 * back are fanned out to every registered VideoPlayerListener. The connect state, controller and
 * transport controls are shared by all three parts, and a binder call made while disconnected can
 * start a reconnect.
 */
package com.ralsadex.tcast.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralsadex.component.middleware.base.BaseService;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.biz.vod.VideoControl;
import com.ralsadex.tcast.biz.vod.VideoInfo;
import com.ralsadex.tcast.biz.vod.VideoPlayerListener;
import com.ralsadex.tcast.utils.CallbackList;

import java.lang.ref.WeakReference;

public class MediaSessionClientService extends BaseService {

    /**
     * Passed as the package part of the ComponentName below, so it must match the package that
     * hosts the target media service.
     */
    private static final String ACTION_MEDIA_SERVICE = "com.ralsadex.vod";

    private static final String CLASS_MEDIA_SERVICE = "com.ralsadex.business.vod.video.base.data.service.VodMediaService";

    /**
     * The media browser service the browser binds to; if the package or class name is wrong,
     * onConnectionFailed is called instead of onConnected.
     */
    private final ComponentName serviceComponent = new ComponentName(ACTION_MEDIA_SERVICE, CLASS_MEDIA_SERVICE);

    /**
     * Listeners added and removed by clients through ClientBinder; each one receives every state
     * change and session event that the controller callback handles.
     */
    private final CallbackList<VideoPlayerListener> listeners = new CallbackList<VideoPlayerListener>();

    // 1: not connected, 2: connecting, 3: connected
    private int connectState = 1;

    private MediaBrowserCompat browser;

    private MediaControllerCompat controller;

    private MediaControllerCompat.TransportControls transportControls;

    private MediaControllerCallback controllerCallback;

    /**
     * Created lazily and only once, so every client that binds gets the same ClientBinder;
     * volatile makes a fully built instance visible to threads outside the lock.
     */
    private volatile ClientBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        // Double-checked locking: the first test skips the lock once the binder exists, and the
        // second test stops two racing threads from both creating one.
        if (binder == null) {
            synchronized (MediaSessionClientService.class) {
                if (binder == null) {
                    binder = new ClientBinder(this);
                }
            }
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The three callbacks below are the only code that creates or drops the controller after
        // onCreate; ClientBinder reads what they leave behind.
        MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                AppLogger.log(TAG, "ConnectionCallback: onConnected");
                // ClientBinder decides readiness by checking controller for null, not by this
                // value alone, so the controller must be assigned for calls to go through.
                connectState = 3;

                // The session token exists only after the browser has connected, which is why the
                // controller is built here rather than in onCreate.
                controller = new MediaControllerCompat(MediaSessionClientService.this, browser.getSessionToken());
                transportControls = controller.getTransportControls();
                controllerCallback = new MediaControllerCallback(MediaSessionClientService.this);
                // From this point, playback-state changes and session events reach
                // MediaControllerCallback and from there the listeners.
                controller.registerCallback(controllerCallback);
            }

            @Override
            public void onConnectionFailed() {
                AppLogger.log(TAG, "ConnectionCallback: onConnectionFailed");

                // Unregister before dropping the reference, so the old controller no longer calls
                // into this service.
                if (controller != null && controllerCallback != null) {
                    controller.unregisterCallback(controllerCallback);
                }

                controller = null;
                controllerCallback = null;
                transportControls = null;

                // Back to state 1 with browser still set, so the next ClientBinder command that
                // finds no controller calls connect() again.
                connectState = 1;
            }

            @Override
            public void onConnectionSuspended() {
                AppLogger.log(TAG, "ConnectionCallback: onConnectionSuspended");

                // Same teardown as a failed connection: the old controller is detached and every
                // reference to it is cleared.
                if (controller != null && controllerCallback != null) {
                    controller.unregisterCallback(controllerCallback);
                }

                controller = null;
                controllerCallback = null;
                transportControls = null;

                connectState = 4;
                connectState = 0;
                // Disconnecting leaves the browser object in place with state 1, so
                // isControllerReady can start a new connection on the next command.
                browser.disconnect();
                connectState = 1;
            }
        };

        // The root hints are null. connect() is asynchronous, and the result comes back through
        // connectionCallback.
        browser = new MediaBrowserCompat(this, serviceComponent, connectionCallback, null);
        browser.connect();
        // State 2 is kept until onConnected or onConnectionFailed runs; while it holds,
        // isControllerReady does not call connect() again.
        connectState = 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resetConnection also sets browser to null, so after destroy isControllerReady can no
        // longer start a reconnect.
        resetConnection();
    }

    /**
     * Reads the size once, then visits indexes 0 to size-1 and skips null entries; the action
     * handles each listener's RemoteException itself, so one failing listener does not stop the
     * loop.
     */
    private void forEachListener(ListenerAction action) {
        int callbackCount = listeners.size();
        for (int i = 0; i < callbackCount; i++) {
            VideoPlayerListener playerListener = listeners.get(i);
            if (playerListener != null) {
                action.accept(playerListener);
            }
        }
    }

    /**
     * Disconnects and discards the browser, detaches the controller callback, clears all
     * controller references and sets the state to 1. After this, only a new onCreate can connect
     * again.
     */
    private void resetConnection() {
        if (browser != null) {
            browser.disconnect();
            browser = null;
        }

        if (controller != null && controllerCallback != null) {
            controller.unregisterCallback(controllerCallback);
        }

        controllerCallback = null;
        controller = null;
        transportControls = null;
        connectState = 1;
    }

    /**
     * Holds the service only weakly so that a registered callback does not keep it alive; each
     * handler returns early if the service has already been collected.
     */
    private static class MediaControllerCallback extends MediaControllerCompat.Callback {

        private final String tag;

        private final WeakReference<MediaSessionClientService> serviceRef;

        public MediaControllerCallback(MediaSessionClientService service) {
            serviceRef = new WeakReference<>(service);
            tag = service.TAG + ": " + "ControllerCallback";
        }

        @Override
        public void onSessionReady() {
            AppLogger.log(tag, "onSessionReady");
        }

        @Override
        public void onSessionDestroyed() {
            AppLogger.log(tag, "onSessionDestroyed");

            if (serviceRef.get() == null) {
                return;
            }

            // Each listener is told that the remote session is gone; the controller itself is
            // dropped only by the connection callbacks.
            serviceRef.get().forEachListener(listener -> {
                try {
                    listener.onSessionDestroyed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            AppLogger.log(tag, "onPlaybackStateChanged: state=" + state);

            if (serviceRef.get() == null) {
                return;
            }

            // PLAYING splits on position. For example, position 0 calls onStartPlay, while
            // position 15000 calls onPlayAtPosition(15000). PAUSED and STOPPED map to onPause and
            // onStop. Any other state, such as buffering, reaches no listener.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    if (state.getPosition() == 0) {
                        serviceRef.get().forEachListener(listener -> {
                            try {
                                listener.onStartPlay();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        serviceRef.get().forEachListener(listener -> {
                            try {
                                listener.onPlayAtPosition(state.getPosition());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onPause();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onStop();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            AppLogger.log(tag, "onSessionEvent: event=" + event + ", extras=" + extras);

            if (serviceRef.get() == null) {
                return;
            }

            // Each event name selects one listener method, and the payload is read from extras
            // under a fixed key. A missing key yields the Bundle default (null, 0 or false), and
            // unknown event names are ignored.
            switch (event) {
                case "onQualityList":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            // This event carries two values: a string array under the event's own
                            // name and a single string under "onQualityWithNameList".
                            listener.onQualityList(extras.getStringArray("onQualityList"), extras.getString("onQualityWithNameList"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onCurrentQuality":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onCurrentQuality(extras.getString("onCurrentQuality"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onSpeedRatioList":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onSpeedRatioList(extras.getFloatArray("onSpeedRatioList"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onCurrentSpeedRatio":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onCurrentSpeedRatio(extras.getFloat("onCurrentSpeedRatio"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onPosition":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            // Read with getInt, so the session has to store the position as an int
                            // under this key for the value to come through.
                            listener.onPosition(extras.getInt("onPosition"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onVideoInfo":
                    serviceRef.get().forEachListener(listener -> {
                        try {

                            // A new VideoInfo is built from the extras for each listener inside
                            // the loop, so no listener shares its object with another.
                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.videoname = extras.getString("videoname");
                            videoInfo.videocount = extras.getInt("videocount");
                            videoInfo.duration = extras.getInt("duration");
                            videoInfo.currentposition = extras.getInt("currentposition");
                            videoInfo.vid = extras.getString("vid");
                            videoInfo.cid = extras.getString("cid");
                            listener.onVideoInfo(videoInfo);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onAdState":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onAdState(extras.getBoolean("onAdState"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onFullScreenPlayState":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onFullScreenPlayState(extras.getBoolean("onFullScreenPlayState"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case "onActivityActive":

                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onActivityActive(extras.getBoolean("onActivityActive"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                // The event name here and the extras key read below are spelled differently; each
                // must match exactly what the session sends.
                case "onActivityDestory":
                    serviceRef.get().forEachListener(listener -> {
                        try {
                            listener.onActivityDestroy(extras.getBoolean("onActivityDestroy"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Carries out the VideoControl calls from clients. Commands that query or change player
     * settings need a controller (isControllerReady), while play, pause and seek need only the
     * transport controls (isTransportReady).
     */
    private static class ClientBinder extends VideoControl.Stub {

        private final String tag;

        private final WeakReference<MediaSessionClientService> serviceRef;

        public ClientBinder(MediaSessionClientService service) {
            serviceRef = new WeakReference<>(service);
            tag = service.TAG + ": " + "ClientBinder";
        }

        /**
         * Returns true only when the service is alive and a controller exists. A state other than
         * 3 is only logged. With no controller, it calls connect() if the browser exists and the
         * state is 1, but it still returns false, so the current command is dropped and the client
         * has to repeat it.
         */
        private boolean isControllerReady() {
            MediaSessionClientService service = serviceRef.get();
            if (service == null) {
                AppLogger.log(tag, "mService.get() is null");
                return false;
            }

            if (service.connectState != 3) {
                AppLogger.log(tag, "mConnectState = " + service.connectState);
            }

            if (service.controller == null) {
                AppLogger.log(tag, "mMediaController is null");
                if (service.browser != null && service.connectState == 1) {
                    service.browser.connect();
                    service.connectState = 2;
                }
                return false;
            }

            return true;
        }

        /**
         * Checks only that the transport controls exist and never reconnects, so play, pause and
         * seek do nothing after a disconnect until some controller command has brought the
         * connection back.
         */
        private boolean isTransportReady() {
            if (serviceRef == null) {
                AppLogger.log(tag, "mService is null");
                return false;
            }

            if (serviceRef.get() == null) {
                AppLogger.log(tag, "mService.get() is null");
                return false;
            }

            if (serviceRef.get().transportControls == null) {
                AppLogger.log(tag, "mTransportControls is null");
                return false;
            }

            return true;
        }

        @Override
        public void registerNotifyListener(VideoPlayerListener listener) {
            AppLogger.log(tag, "registerNotifyListener: listener=" + listener);
            if (serviceRef == null || serviceRef.get() == null) {
                return;
            }
            // Adds the listener to the list walked by forEachListener; a listener registered
            // before the controller exists still receives events once it connects.
            serviceRef.get().listeners.register(listener);
        }

        @Override
        public void unregisterNotifyListener(VideoPlayerListener listener) {
            AppLogger.log(tag, "unregisterNotifyListener: listener=" + listener);
            if (serviceRef == null || serviceRef.get() == null) {
                return;
            }
            serviceRef.get().listeners.unregister(listener);
        }

        @Override
        public void requireGettingQualityList() {
            AppLogger.log(tag, "requireGettingQualityList");
            if (isControllerReady()) {
                // No result receiver is passed, so the command returns nothing directly; any
                // answer reaches clients only through the controller callback's handlers.
                serviceRef.get().controller.sendCommand("getQualityList", null, null);
            }
        }

        @Override
        public void requireGettingCurrentQuality() {
            AppLogger.log(tag, "requireGettingCurrentQuality");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getCurrentQuality", null, null);
            }
        }

        @Override
        public void setCurrentQuality(String quality) {
            AppLogger.log(tag, "setCurrentQuality: quality=" + quality);
            if (isControllerReady()) {
                Bundle bundle = new Bundle();
                // The key "quality" is the one the receiving session must read the value from; the
                // same rule holds for "speedratio" and "fullscreenplaystate" below.
                bundle.putString("quality", quality);
                serviceRef.get().controller.sendCommand("setCurrentQuality", bundle, null);
            }
        }

        @Override
        public void requireGettingSpeedRatioList() {
            AppLogger.log(tag, "requireGettingSpeedRatioList");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getSpeedRatioList", null, null);
            }
        }

        @Override
        public void requireGettingCurrentSpeedRatio() {
            AppLogger.log(tag, "requireGettingCurrentSpeedRatio");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getCurrentSpeedRatio", null, null);
            }
        }

        @Override
        public void setCurrentPlaySpeedRatio(float speedratio) {
            AppLogger.log(tag, "setCurrentPlaySpeedRatio: speedratio=" + speedratio);
            if (isControllerReady()) {
                Bundle bundle = new Bundle();
                bundle.putFloat("speedratio", speedratio);
                serviceRef.get().controller.sendCommand("setCurrentPlaySpeedRatio", bundle, null);
            }
        }

        @Override
        public void requireGettingPosition() {
            AppLogger.log(tag, "requireGettingPosition");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getPosition", null, null);
            }
        }

        @Override
        public void requireGettingVideoInfo() {
            AppLogger.log(tag, "requireGettingVideoInfo");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getVideoInfo", null, null);
            }
        }

        @Override
        public void requireGettingPlayState() {
            AppLogger.log(tag, "requireGettingPlayState");
            if (isControllerReady()) {
                // Answered locally from the controller's current playback state instead of by a
                // command, so every listener gets onPlayState at once.
                serviceRef.get().forEachListener(listener -> reportPlayState(listener));
            }
        }

        private void reportPlayState(VideoPlayerListener listener) {
            try {
                // If there is no playback state yet, this listener gets nothing and only a log
                // line is written.
                if (serviceRef.get().controller.getPlaybackState() != null) {
                    listener.onPlayState(serviceRef.get().controller.getPlaybackState().getState());
                } else {
                    AppLogger.log(tag, "requireGettingPlayState: getPlaybackState is null");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void requireGettingAdState() {
            AppLogger.log(tag, "requireGettingAdState");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getAdState", null, null);
            }
        }

        @Override
        public void requireGettingFullScreenPlayState() {
            AppLogger.log(tag, "requireGettingFullScreenPlayState");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("getFullScreenPlayState", null, null);
            }
        }

        @Override
        public void setFullScreenPlayState(boolean fullscreenplaystate) {
            AppLogger.log(tag, "setFullScreenPlayState: fullscreenplaystate=" + fullscreenplaystate);
            if (isControllerReady()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fullscreenplaystate", fullscreenplaystate);
                serviceRef.get().controller.sendCommand("setFullScreenPlayState", bundle, null);
            }
        }

        @Override
        public void stopImageScreen() {
            AppLogger.log(tag, "stopImageScreen");
            if (isControllerReady()) {
                serviceRef.get().controller.sendCommand("stopImageScreen", null, null);
            }
        }

        @Override
        public void play() {
            AppLogger.log(tag, "play");
            if (isTransportReady()) {
                // Transport actions go straight to the session's standard controls rather than
                // through custom commands.
                serviceRef.get().transportControls.play();
            }
        }

        @Override
        public void pause() {
            AppLogger.log(tag, "pause");
            if (isTransportReady()) {
                serviceRef.get().transportControls.pause();
            }
        }

        @Override
        public void seekTo(long millis) {
            AppLogger.log(tag, "seekTo: position=" + millis);
            if (isTransportReady()) {
                // The position is passed through in milliseconds without any range check.
                serviceRef.get().transportControls.seekTo(millis);
            }
        }
    }

    /**
     * Lets each per-listener lambda handle its own RemoteException inside its body, since the
     * single method here declares no checked exceptions.
     */
    private interface ListenerAction {

        void accept(VideoPlayerListener listener);
    }
}
