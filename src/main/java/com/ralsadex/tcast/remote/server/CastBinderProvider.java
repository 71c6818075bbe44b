package com.ralsadex.tcast.remote.server;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.ralsadex.component.middleware.media.IMediaControllerListener;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.TCastHandleManager;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tcast_tv_wrapper.data.CmdFactory;

import java.util.Arrays;

import cast.remote.aidl.IRemoteService;

/**
 * The binder CastService hands out: cast players register their controls with it, and the media
 * session service listens for the player to drive.
 */
public class CastBinderProvider extends IRemoteService.RemoteCastService {
    private static final String TAG = "CastBinderProvider";
    private static final CastBinderProvider INSTANCE = new CastBinderProvider();
    private final RemoteCallbackList<IMediaControllerListener> listeners = new RemoteCallbackList<>();
    private IMediaSessionController controller;
    private int registrations;

    public static CastBinderProvider getInstance() {
        return INSTANCE;
    }

    public IBinder getBinder() {
        return this;
    }

    /** How many players have registered so far. */
    public synchronized int getRegistrations() {
        return registrations;
    }

    /** The player now registered, or null. */
    public synchronized IMediaSessionController getController() {
        return controller;
    }

    @Override
    public void setRemoteDeviceInfo(int containerId, String[] info) {
        AppLogger.info(TAG, "setRemoteDeviceInfo: container=" + containerId + ", info=" + Arrays.toString(info));
        // A command for the TV from outside a phone session (the cloud message box): its code and either
        // the whole command text or, without the code in front (263), the body of a code>>type>>body command.
        if (info != null && info.length > 1 && info[0] != null && info[1] != null) {
            String text = info[1].startsWith(info[0] + ">>") ? info[1] : info[0] + ">>" + containerId + ">>" + info[1];
            // What the module's handlers don't take goes to the main CastService's handlers (134 plays
            // the URL), parsed as that service parses a phone's command.
            if (!CastCommandDispatcher.getInstance().dispatch(containerId, CmdFactory.createCmd(text))) {
                TCastHandleManager.getInstance().handleCmd(containerId, CastService.createCmd(text));
            }
        }
    }

    /** A new listener is told at once of the player that is running. */
    @Override
    public synchronized void registerControllerListener(IMediaControllerListener listener) throws RemoteException {
        listeners.register(listener);
        if (controller != null) {
            listener.notifyControllerUpdated(controller);
        }
    }

    @Override
    public synchronized void registerController(IMediaSessionController player) {
        controller = player;
        registrations++;
        notifyListeners(player, true);
    }

    @Override
    public synchronized void unregisterController(IMediaSessionController player) {
        if (controller == player) {
            controller = null;
        }
        notifyListeners(player, false);
    }

    private void notifyListeners(IMediaSessionController player, boolean updated) {
        int n = listeners.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                try {
                    if (updated) {
                        listeners.getBroadcastItem(i).notifyControllerUpdated(player);
                    } else {
                        listeners.getBroadcastItem(i).notifyControllerStopped(player);
                    }
                } catch (RemoteException e) {
                    AppLogger.warn(TAG, "listener gone: " + e);
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }
}
