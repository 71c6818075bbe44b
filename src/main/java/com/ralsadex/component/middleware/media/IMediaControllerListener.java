package com.ralsadex.component.middleware.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Told by the private cast service when a player's controller comes or goes. */
public interface IMediaControllerListener extends IInterface {
    void notifyControllerUpdated(IMediaSessionController controller) throws RemoteException;

    void notifyControllerStopped(IMediaSessionController controller) throws RemoteException;

    abstract class Stub extends Binder implements IMediaControllerListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
