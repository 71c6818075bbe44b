/*
 * Connects a remote cast player to the platform media session system so that system controls and
 * media clients can drive it. onCreate builds a MediaSessionCompat, publishes its token, enters
 * the foreground, binds CastService and watches the system's active sessions. Once connected,
 * ControllerCallback learns of player controllers from the remote service: a new controller
 * becomes currentController and gets a PlayerCallback. SessionCallback forwards transport commands
 * to that controller as remote calls, and PlayerCallback copies player events back into session
 * state and metadata. All three callbacks hold the service weakly and share its currentController,
 * mediaSession and stateBuilder fields; when the current controller stops, the service stops
 * itself after five minutes unless another controller arrives first.
 */
package com.ralsadex.tcast.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.manager.SystemServiceManager;
import com.ralsadex.component.middleware.media.IMediaControllerListener;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.media.IMediaSessionCallback;
import com.ralsadex.component.middleware.util.Lazy;
import com.ralsadex.component.middleware.util.SupplierLazy;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.ff.component.utils.common.ThreadUtils;

import cast.remote.aidl.IRemoteService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaPlaybackService extends MediaBrowserServiceCompat {
    /**
     * Each callback instance comes from its supplier through get: the controller listener is
     * handed to the remote service and the player callback to each new controller.
     */
    private final Lazy<ControllerCallback> controllerCallbackLazy = new SupplierLazy<>(
            this::createControllerCallback);
    private final Lazy<PlayerCallback> playerCallbackLazy = new SupplierLazy<>(
            this::createPlayerCallback);
    /**
     * Written only by ControllerCallback, set by a non-null update and cleared by a matching stop;
     * while it is null every SessionCallback command is ignored.
     */
    private IMediaSessionController currentController;
    private IRemoteService playbackService;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLogger.log("MediaPlaybackService", "onServiceConnected: service=" + service);
            // A null or dead binder is ignored, which leaves playbackService unset and registers
            // no listener, so no controller updates will ever arrive.
            if (service == null || !service.pingBinder()) {
                return;
            }
            MediaPlaybackService.this.playbackService = IRemoteService.RemoteCastService
                    .asInterface(service);
            try {
                // Registering makes the remote side call notifyControllerUpdated and
                // notifyControllerStopped; if this throws, the exception is only printed and the
                // session is never driven.
                MediaPlaybackService.this.playbackService
                        .registerControllerListener(controllerCallbackLazy.get());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLogger.log("MediaPlaybackService", "onServiceDisconnected");
            MediaPlaybackService.this.playbackService = null;
        }
    };
    private MediaSessionCompat mediaSession;
    private MediaSessionManager.OnActiveSessionsChangedListener sessionsChangedListener;
    private PlaybackStateCompat.Builder stateBuilder;
    /**
     * Kept as one field so the same Runnable can be removed from the main handler before it is
     * reposted, when a controller arrives, and on destroy.
     */
    private final Runnable stopServiceRunnable = this::stopSelf;

    private ControllerCallback createControllerCallback() {
        return new ControllerCallback(this);
    }

    private PlayerCallback createPlayerCallback() {
        return new PlayerCallback(this);
    }

    /**
     * Binder stub called by the remote service; the weak reference keeps the stub from holding the
     * service reachable after it is destroyed.
     */
    private static class ControllerCallback extends IMediaControllerListener.Stub {
        private final WeakReference<MediaPlaybackService> serviceRef;

        public ControllerCallback(MediaPlaybackService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void notifyControllerStopped(IMediaSessionController controller) {
            AppLogger.log("MediaPlaybackService", "notifyControllerStopped");
            MediaPlaybackService service = serviceRef.get();
            // Controllers are compared by reference, so a late stop from a controller that has
            // already been replaced cannot clear the newer one.
            if (service == null || service.currentController != controller) {
                return;
            }
            service.currentController = null;
            // 5min later will stop service
            ThreadUtils.getMainHandler().removeCallbacks(service.stopServiceRunnable);
            ThreadUtils.getMainHandler().postDelayed(service.stopServiceRunnable, 5 * 60 * 1000);
        }

        @Override
        public void notifyControllerUpdated(IMediaSessionController controller)
                throws RemoteException {
            AppLogger.log("MediaPlaybackService", "notifyControllerUpdated: " + controller);
            MediaPlaybackService service = serviceRef.get();
            if (service == null) {
                return;
            }
            if (controller != null) {
                // Any non-null controller cancels a self-stop scheduled by an earlier
                // notifyControllerStopped.
                ThreadUtils.getMainHandler().removeCallbacks(service.stopServiceRunnable);
            }
            if (controller == null) {
                return;
            }
            service.currentController = controller;
            // The player callback is registered before the state is read so that later player
            // events reach the session.
            controller.registerMediaSessionCallback(service.playerCallbackLazy.get());
            int playerState = controller.getPlayerState();
            AppLogger.log("MediaPlaybackService", "playerState = " + playerState);
            MediaSessionCompat mediaSession = service.mediaSession;
            if (mediaSession != null) {
                AppLogger.log("MediaPlaybackService", "mediaSession.isActive = "
                        + mediaSession.isActive());
                boolean active = true;
                // Only player states 1 and 7 deactivate the session; any other value, for example
                // 3, leads to setActive(true).
                if (playerState == 1 || playerState == 7) {
                    active = false;
                }
                AppLogger.log("MediaPlaybackService", "MediaSession setActive to "
                        + active);
                mediaSession.setActive(active);
            }
        }

    }

    /**
     * canAccessRoot always returns true, so every client receives the non-empty root id.
     */
    @NonNull
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                                    @Nullable Bundle rootHints) {
        AppLogger.log("MediaPlaybackService", "onGetRoot: " + clientPackageName);
        if (canAccessRoot(clientPackageName, clientUid)) {
            return new MediaBrowserServiceCompat.BrowserRoot("nscreen_root_id", null);
        } else {
            return new MediaBrowserServiceCompat.BrowserRoot("nscreen_empty_root_id", null);
        }
    }

    @Override
    public void onLoadChildren(
            @NonNull String parentId,
            @NonNull MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The empty root answers with null rather than an empty list.
        if (TextUtils.equals("nscreen_empty_root_id", parentId)) {
            result.sendResult(null);
            return;
        }
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        "nscreen_root_id".equals(parentId);
        // Any other parent id, including the real root, gets an empty list, so the browser exposes
        // no items.
        result.sendResult(mediaItems);
    }

    private boolean canAccessRoot(String clientPackageName, int clientUid) {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The session and its token exist before the foreground start and the binding, so
        // callbacks that arrive after binding always find a session.
        mediaSession = new MediaSessionCompat(this, "MediaPlaybackService");
        mediaSession.setFlags(1030);

        // The first state advertises only play and play/pause; PlayerCallback later replaces the
        // actions through this same builder.
        stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mediaSession.setPlaybackState(stateBuilder.build());

        mediaSession.setCallback(new SessionCallback(this));

        // Set the session's token so that client activities can communicate
        // with it.
        setSessionToken(mediaSession.getSessionToken());


        // A failure to enter the foreground is caught and printed, so binding and listener
        // registration still run.
        try {
            String notificationChannelId = "nscreen_media_session";
            if (DeviceInfo2.isOreoOrLater()) {
                // The user-visible name of the channel.
                CharSequence name = "NScreenMediaSession";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel =
                        new NotificationChannel(notificationChannelId, name, importance);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(
                                Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    notificationChannelId);
            builder.setChannelId(notificationChannelId);
            Notification notification = builder.build();
            // The process id is used as the notification id.
            startForeground(Process.myPid(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // BIND_AUTO_CREATE creates CastService if it is not running; the connection callback then
        // registers the controller listener.
        bindService(new Intent(this, CastService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);

        // The null check makes sure only one active-sessions listener is registered per instance.
        if (sessionsChangedListener == null) {
            sessionsChangedListener = this::onActiveSessionsChanged;
            SystemServiceManager.MEDIA_SESSION_MANAGER.get().addOnActiveSessionsChangedListener(sessionsChangedListener, null);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown releases the session, removes the listener, cancels any pending self-stop,
        // unbinds CastService and removes the notification.
        super.onDestroy();
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (sessionsChangedListener != null) {
            SystemServiceManager.MEDIA_SESSION_MANAGER.get().removeOnActiveSessionsChangedListener(sessionsChangedListener);
            sessionsChangedListener = null;
        }
        ThreadUtils.getMainHandler().removeCallbacks(stopServiceRunnable);
        unbindService(serviceConnection);
        stopForeground(true /* removeNotification */);
    }

    /**
     * Reactivates the session when the system's active list has no session from this package while
     * a controller is still current; for example, a list that holds only another app's controller
     * with currentController set leads to setActive(true).
     */
    private void onActiveSessionsChanged(List<MediaController> controllers) {
        AppLogger.log("MediaPlaybackService", "onActiveSessionsChanged: " + controllers);
        if (controllers != null && !hasMediaSessionController(controllers) && currentController != null
                && mediaSession != null) {
            mediaSession.setActive(true);
        }
    }

    /**
     * Matches on package name only, so a session from any part of this app counts, not just
     * mediaSession.
     */
    private boolean hasMediaSessionController(List<MediaController> controllers) {
        if (controllers != null) {
            for (MediaController controller : controllers) {
                if (TextUtils.equals(controller.getPackageName(), getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns media-client transport controls into remote calls on currentController; each call does
     * nothing when there is no current controller, and a RemoteException is only printed.
     */
    private static class SessionCallback extends MediaSessionCompat.Callback {
        private final WeakReference<MediaPlaybackService> serviceRef;

        public SessionCallback(MediaPlaybackService service) {
            serviceRef = new WeakReference<>(service);
        }

        private boolean isPlayerAvailable() {
            return serviceRef.get() != null && serviceRef.get().currentController != null;
        }

        /**
         * Custom commands report through cb: 200 on success, 500 on a RemoteException or an
         * unknown command; a known command with no current controller sends no reply at all.
         */
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
            AppLogger.log("MediaPlaybackService", "onCommand: command=" + command);
            if (command != null && serviceRef.get() != null) {
                switch (command) {
                    case "replay":
                        if (serviceRef.get().currentController != null) {
                            try {
                                serviceRef.get().currentController.seekTo(0);
                                if (cb != null) {
                                    cb.send(200, new Bundle());
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                if (cb != null) {
                                    cb.send(500, new Bundle());
                                }
                            }
                        }
                        break;
                    case "rewind":
                    case "fastForward":
                        // The offset is in seconds and becomes 0 when extras are absent. For
                        // example, fastForward 15 at 100000 ms with a duration of 120000 gives
                        // min(115000, 120000) = 115000, and rewind 15 gives 85000; the result is
                        // capped only at the duration.
                        int offset = extras != null ? extras.getInt("offset") : 0;
                        if (TextUtils.equals(command, "rewind")) {
                            offset = -offset;
                        }
                        if (serviceRef.get().currentController != null) {
                            try {
                                int duration = serviceRef.get().currentController.getDuration();
                                int pos = Math.min(
                                        serviceRef.get().currentController.getCurrentPosition()
                                                + offset * 1000, duration);
                                serviceRef.get().currentController.seekTo(pos);
                                if (cb != null) {
                                    cb.send(200, new Bundle());
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                if (cb != null) {
                                    cb.send(500, new Bundle());
                                }
                            }
                        }
                        break;
                    default:
                        if (cb != null) {
                            cb.send(500, new Bundle());
                        }
                        break;
                }
            }
        }

        @Override
        public void onFastForward() {
            super.onFastForward();
            AppLogger.log("MediaPlaybackService", "onFastForward");
            if (isPlayerAvailable()) {
                try {
                    final int duration = serviceRef.get().currentController.getDuration();
                    final int pos = Math.min(
                            serviceRef.get().currentController.getCurrentPosition() + 30 * 1000,
                            duration);
                    serviceRef.get().currentController.seekTo(pos);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            AppLogger.log("MediaPlaybackService", "onPause");
            if (isPlayerAvailable()) {
                try {
                    serviceRef.get().currentController.pause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();
            AppLogger.log("MediaPlaybackService", "onPlay");
            if (isPlayerAvailable()) {
                try {
                    serviceRef.get().currentController.start();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRewind() {
            super.onRewind();
            AppLogger.log("MediaPlaybackService", "onRewind");
            if (isPlayerAvailable()) {
                try {
                    // Steps back a fixed 10 s, clamped at zero: from 4000 ms the seek goes to 0.
                    final int pos = Math.max(
                            serviceRef.get().currentController.getCurrentPosition() - 10 * 1000, 0);
                    serviceRef.get().currentController.seekTo(pos);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            AppLogger.log("MediaPlaybackService", "onSeekTo: pos=" + pos);
            if (isPlayerAvailable()) {
                try {
                    // The long position is narrowed to int for the remote seekTo.
                    serviceRef.get().currentController.seekTo((int) pos);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            AppLogger.log("MediaPlaybackService", "onSkipToNext");
            if (isPlayerAvailable()) {
                try {
                    serviceRef.get().currentController.playNext();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            AppLogger.log("MediaPlaybackService", "onSkipToPrevious");
            if (isPlayerAvailable()) {
                try {
                    serviceRef.get().currentController.playPrevious();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            AppLogger.log("MediaPlaybackService", "onStop");
            if (isPlayerAvailable()) {
                try {
                    serviceRef.get().currentController.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Player-side events from the current controller, mirrored into the session's playback state,
     * active flag and metadata.
     */
    private static class PlayerCallback extends IMediaSessionCallback.Stub {
        private final WeakReference<MediaPlaybackService> serviceRef;

        public PlayerCallback(MediaPlaybackService service) {
            serviceRef = new WeakReference<>(service);
        }

        private boolean isServiceReady() {
            return serviceRef.get() != null && serviceRef.get().mediaSession != null
                    && serviceRef.get().currentController != null;
        }

        /**
         * In normal playing, paused and stopped states the full set of transport actions is
         * advertised.
         */
        private void updateState(int state) {
            updateStateWithActions(state, PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND);
        }

        private void updateStateWithActions(int state, long actions) {
            // State is published only when the service, session and controller all exist.
            if (!isServiceReady()) {
                return;
            }
            // If reading the position fails, the exception is logged and position 0 is reported.
            int pos = 0;
            try {
                pos = serviceRef.get().currentController.getCurrentPosition();
            } catch (Exception e) {
                AppLogger.logException("MediaPlaybackService", e);
            }
            // The shared builder is reused, so each call replaces the previous actions; the speed
            // is always 1.0.
            PlaybackStateCompat compatState = serviceRef.get().stateBuilder
                    .setActions(actions)
                    .setState(state, pos, 1.0f).build();
            serviceRef.get().mediaSession.setPlaybackState(compatState);
        }

        @Override
        public void onSeekTo(int pos) {
            AppLogger.log("MediaPlaybackService", "[From Player]onSeekTo: " + pos);
            // The reported position comes from the controller, not from pos, and the actions are
            // narrowed to seek only while the state is reported as playing.
            updateStateWithActions(PlaybackStateCompat.STATE_PLAYING,
                    PlaybackStateCompat.ACTION_SEEK_TO);
        }

        @Override
        public void onPause() throws RemoteException {
            AppLogger.log("MediaPlaybackService", "[From Player]onPause");
            updateState(PlaybackStateCompat.STATE_PAUSED);
        }

        @Override
        public void onStart() throws RemoteException {
            AppLogger.log("MediaPlaybackService", "[From Player]onStart");
            updateState(PlaybackStateCompat.STATE_PLAYING);
        }

        @Override
        public void onStop() throws RemoteException {
            AppLogger.log("MediaPlaybackService", "[From Player]onStop");
            // The stopped state is published only when the service is ready, but the session is
            // deactivated whenever it exists and is active.
            if (isServiceReady()) {
                updateState(PlaybackStateCompat.STATE_STOPPED);
            }
            final MediaSessionCompat mediaSession =
                    serviceRef.get() == null ? null : serviceRef.get().mediaSession;
            if (mediaSession != null && mediaSession.isActive()) {
                AppLogger.log("MediaPlaybackService", "MediaSession setActive to false");
                mediaSession.setActive(false);
            }
        }

        @Override
        public void onMediaPrepared(int type, String url, int duration) {
            AppLogger.log("MediaPlaybackService",
                    String.format(Locale.getDefault(),
                    "[From Player]onPrepared: %s, %s, %d", type, url, duration));

            final MediaSessionCompat mediaSession =
                    serviceRef.get() == null ? null : serviceRef.get().mediaSession;
            // Activation happens before metadata and does not need a current controller.
            if (mediaSession != null && !mediaSession.isActive()) {
                AppLogger.log("MediaPlaybackService", "MediaSession setActive to true");
                mediaSession.setActive(true);
            }

            if (isServiceReady()) {
                String genre;
                // The media type picks the genre: 0 gives video, 1 song, 2 image, and any other
                // value an empty genre.
                switch (type) {
                    case 0:
                        genre = "video";
                        break;
                    case 1:
                        genre = "song";
                        break;
                    case 2:
                        genre = "image";
                        break;
                    default:
                        genre = "";
                        break;
                }

                // The url serves as the title and the duration is stored unchanged as a long.
                MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, url)
                        .putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                        .build();
                serviceRef.get().mediaSession.setMetadata(metadata);
            }
        }
    }
}
