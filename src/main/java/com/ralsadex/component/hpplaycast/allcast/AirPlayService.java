/*
 * Runs the cast receiver as a foreground service. Each start command is handled in order:
 * terminate, restart-if-finishing, read extras, validation check, one-time controller init, then
 * binding a private remote service in the same package. Once bound, that remote service can
 * receive PlayerControlCallback, through which the remote side drives the cast player and reads
 * duration, position and state; player commands are posted to the main handler. releaseCast undoes
 * controller, registration and binding, and onDestroy kills the whole process.
 */
package com.ralsadex.component.hpplaycast.allcast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.ralsadex.component.hpplaycast.R;
import com.ralsadex.component.hpplaycast.allcast.controller.CastController;
import com.ralsadex.component.hpplaycast.allcast.controller.impl.DefaultCastController;
import com.ralsadex.component.hpplaycast.allcast.controller.impl.RemoteCastController;
import com.ralsadex.component.hpplaycast.allcast.helper.AllCastHelper;
import com.ralsadex.component.middleware.base.BaseForegroundService;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.component.middleware.manager.TclRemoteServiceManager;
import com.ralsadex.component.middleware.media.IMediaSessionCallback;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.media.MediaInfo;
import com.ralsadex.ff.component.utils.common.ThreadUtils;
import com.umeng.analytics.MobclickAgent;

import cast.remote.aidl.IRemoteService;

import java.lang.ref.WeakReference;

public class AirPlayService extends BaseForegroundService implements CastServiceHost {

    /**
     * Guards one-time AllCastHelper and controller init; releaseCast resets it so the next start
     * re-initialises.
     */
    private boolean started = false;
    /**
     * Set through setCastInfo and cleared by registerMediaSessionCallback once it has reported the
     * media, so each CastInfo is reported at most once.
     */
    private CastInfo castInfo;
    private IMediaSessionCallback mediaSessionCallback;
    /**
     * Non-null only after a live binder connects; register and unregister do nothing while it is
     * null.
     */
    private IRemoteService remoteService;
    private CastController castController;
    /**
     * Re-read from the intent on every start, defaulting to true when the extra is absent.
     */
    boolean shouldCheckValidation;
    /**
     * One instance per service, so register, unregister and releaseCast all pass the same binder
     * object.
     */
    private final PlayerControlCallback playerCallback = new PlayerControlCallback(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A RemoteException is printed and swallowed, leaving the service running unregistered.
     */
    @Override
    public void register() {
        if (remoteService != null) {
            try {
                AppLogger.debug(TAG, "register: " + playerCallback);
                remoteService.registerController(playerCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unregister() {
        if (remoteService != null) {
            try {
                AppLogger.debug(TAG, "unregister: " + playerCallback);
                remoteService.unregisterController(playerCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCastInfo(final CastInfo castInfo) {
        this.castInfo = castInfo;
    }

    @Override
    public IMediaSessionCallback getMediaSessionCallback() {
        return mediaSessionCallback;
    }

    /**
     * Static, and holding the service only weakly, so the binder stub held by the remote side does
     * not keep the service object alive.
     */
    private static class PlayerControlCallback extends IMediaSessionController.Stub
    {
        private final WeakReference<AirPlayService> serviceRef;
        private final String tag;

        public PlayerControlCallback(final AirPlayService service) {
            tag = service.TAG;
            serviceRef = new WeakReference<>(service);
        }

        // 直播投屏为 3，其余按 mimeType 映射，未知为 -1
        private int getMediaType() {
            final AirPlayService service = serviceRef.get();
            if (service == null) {
                return -1;
            }
            // Reads the controller's cast info, not the service's castInfo field that
            // registerMediaSessionCallback consumes.
            final CastInfo  castInfo = service.getCastController().getCastInfo();
            if (castInfo == null) {
                return -1;
            }
            // Checked before mimeType, so castType 2 with mimeType 101 still yields 3.
            if (castInfo.castType == 2) {
                return 3;
            }
            int result = -1;
            switch (castInfo.mimeType) {
                case 101: {
                    result = 1;
                    break;
                }
                case 102: {
                    result = 0;
                    break;
                }
                case 103: {
                    result = 2;
                    break;
                }
                default: {
                    result = -1;
                    break;
                }
            }
            return result;
        }

        /**
         * Assumes the service and its controller exist; checkAvailable tests the reference before
         * reaching this.
         */
        private IPlayerActiveControl getPlayer() {
            return serviceRef.get().getCastController().getPlayerControl();
        }

        private void pausePlayer() {
            getPlayer().pause();
        }

        private void seekPlayer(int position) {
            getPlayer().seekTo(position);
        }

        private void startPlayer() {
            getPlayer().start();
        }

        private void stopPlayer() {
            getPlayer().stop();
        }

        @Override
        public int getDuration() {
            if (this.checkAvailable()) {
                return this.getPlayer().getDuration();
            }
            return 0;
        }

        @Override
        public int getCurrentPosition() {
            if (this.checkAvailable()) {
                return this.getPlayer().getCurrentPosition();
            }
            return 0;
        }

        @Override
        public MediaInfo getMediaInfo() {
            return null;
        }

        @Override
        public int getPlayerState() {
            if (this.checkAvailable()) {
                return this.getPlayer().getPlayerState();
            }
            return 0;
        }

        /**
         * Short-circuit order matters: getPlayer is reached only after the service reference is
         * known to be non-null.
         */
        private boolean checkAvailable() {
            return this.serviceRef.get() != null && this.serviceRef.get().getCastController() != null && this.getPlayer() != null;
        }

        @Override
        public void pause() {
            AppLogger.debug(tag, "pause");
            if (this.checkAvailable()) {
                final int mediaType = this.getMediaType();
                // Types 2 and 3 (mimeType 103, or castType 2) reject pause, seek and start with a
                // toast instead.
                if (mediaType != 2
                        && mediaType != 3) {
                    // Binder calls arrive on a binder thread, so the player call is deferred to
                    // the main thread and runs later.
                    ThreadUtils.getMainHandler().post(() -> pausePlayer());
                } else {
                    toastNotSupport();
                }
            }
        }

        @Override
        public void playNext() {
            // Track skipping is never supported here.
            toastNotSupport();
        }

        @Override
        public void playPrevious() {
            toastNotSupport();
        }

        @Override
        public void registerMediaSessionCallback(final IMediaSessionCallback mediaSessioncallback) {
            final AirPlayService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // Stored even when there is no castInfo, so a later getMediaSessionCallback returns
            // it.
            service.mediaSessionCallback = mediaSessioncallback;
            if (service.castInfo == null) {
                return;
            }
            int playerType = 0;
            // Unlike getMediaType, 102 and unknown types both map to 0 here, and castType is
            // ignored.
            switch (service.castInfo.mimeType) {
                case 101: {
                    playerType = 1;
                    break;
                }
                case 103: {
                    playerType = 2;
                    break;
                }
            }
            final int mediaType = playerType;
            final String mediaName = service.castInfo.mediaTitle;
            if (this.checkAvailable()) {
                try {
                    mediaSessioncallback.onMediaPrepared(mediaType, mediaName, getPlayer().getDuration());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Cleared only after a report. If no player was available, castInfo is kept for
                // the next registration.
                service.castInfo = null;
            }
        }

        @Override
        public void seekTo(int position) {
            AppLogger.debug(tag, "seekTo");
            if (this.checkAvailable()) {
                final int mediaType = this.getMediaType();
                if (mediaType != 2
                        && mediaType != 3) {
                    final int duration = this.getPlayer().getDuration();
                    // Clamps a seek to the end on media longer than 10 s. For example, with
                    // duration 60000, position 70000 and current position 30000, it seeks to
                    // 55000. If the current position is already at or past 55000, the seek stays
                    // at 70000.
                    if (position >= duration && duration > 10000) {
                        final int currentPos = this.getPlayer().getCurrentPosition();
                        if (currentPos < duration - 5000) {
                            position = duration - 5000;
                        }
                    }
                    // The lambda needs an effectively final copy of the possibly adjusted
                    // position.
                    final int pos = position;
                    ThreadUtils.getMainHandler().post(() -> seekPlayer(pos));
                } else {
                    toastNotSupport();
                }
            }
        }

        @Override
        public void start() {
            AppLogger.debug(tag, "start");
            if (this.checkAvailable()) {
                final int mediaType = this.getMediaType();
                if (mediaType != 2
                        && mediaType != 3) {
                    ThreadUtils.getMainHandler().post(() -> startPlayer());
                } else {
                    toastNotSupport();
                }
            }
        }

        @Override
        public void stop() {
            // Not gated by media type, so live casts can still be stopped.
            AppLogger.debug(tag, "stop");
            if (this.checkAvailable()) {
                ThreadUtils.getMainHandler().post(() -> stopPlayer());
            }
        }

        /**
         * Skipped silently when the service has already been collected.
         */
        private void toastNotSupport() {
            final AirPlayService service = serviceRef.get();
            if (service != null) {
                ToastUtils.show(service, R.string.toast_voice_control_not_support);
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        AppLogger.debug(TAG, "action = " + action);
        // Handled before the finishing check, so terminate works even on a finishing service.
        if (intent != null && "ACTION_TERMINATE_PROCESS".equals(action)) {
            this.releaseCast();
            stopSelfCompat();
            return START_NOT_STICKY;
        }
        // A finishing service hands the command to a fresh instance, re-sent as a foreground start
        // on the application context with a copy of the intent.
        if (this.isFinishing() && intent != null) {
            AppLogger.warn(TAG, "start a new service by replacing due to old service encounters finishing");
            ContextCompat.startForegroundService(getApplication(), new Intent(intent));
            return START_NOT_STICKY;
        }
        if (intent != null) {
            shouldCheckValidation = intent.getBooleanExtra("EXTRA_SHOULD_CHECK_VALIDATION", true);
            String intentAction = intent.getStringExtra("intent_action");
            // The literal is the receiver, so a missing extra is a plain mismatch.
            if ("action_phone_address".equalsIgnoreCase(intentAction)) {
                String address = intent.getStringExtra("action_phone_address");
                AppLogger.info("BluetoothManager", "AirPlayService===onStartCommand=" + address);
                // May create the controller before init runs further down.
                getCastController().setPhoneAddress(address);
            }
        }
        // With checking on and NewPcmState active, the cast is torn down and the service stops
        // instead of starting.
        if (shouldCheckValidation && NewPcmState.isActive()) {
            this.releaseCast();
            this.stopSelfCompat();
            return START_NOT_STICKY;
        }
        if (!this.started) {
            AllCastHelper.init(this);
            this.getCastController().init(this);
            this.started = true;
        }

        // bindService connects asynchronously; remoteService stays null until onServiceConnected
        // runs.
        if (remoteService == null) {
            this.bindRemoteService();
        }
        return START_STICKY;
    }

    private void bindRemoteService() {
        final Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.action.PRIVATE_SERVICE");
        // Restricts the implicit action to this app's own package.
        intent.setPackage(getPackageName());
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A dead binder leaves remoteService null, so registration stays a no-op.
            if (service != null && service.pingBinder()) {
                remoteService = IRemoteService.RemoteCastService.asInterface(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remoteService = null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "Process.killProcess");
        // Lets the analytics SDK save its state before the process is killed; nothing after
        // killProcess runs.
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Stops the cast service, destroys and drops the controller, and resets started so the next
     * start rebuilds everything. The callback is unregistered before unbinding.
     * mediaSessionCallback is cleared only when a remote service was bound.
     */
    private void releaseCast() {
        final CastController castController = this.getCastController();
        castController.stopHpplayService(this);
        castController.onDestroy();
        this.castController = null;
        this.started = false;
        shouldCheckValidation = false;
        if (remoteService != null) {
            try {
                remoteService.unregisterController(playerCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(serviceConnection);
            mediaSessionCallback = null;
            remoteService = null;
        }
    }

    /**
     * The remote-or-default choice is made once and kept until releaseCast nulls the controller. A
     * controller created while the remote manager is unavailable stays the default one.
     */
    private CastController getCastController() {
        if (this.castController == null) {
            if (TclRemoteServiceManager.getInstance(this).isAvailable()) {
                this.castController = new RemoteCastController(this);
            } else {
                this.castController = new DefaultCastController(this);
            }
        }
        return this.castController;
    }
}
