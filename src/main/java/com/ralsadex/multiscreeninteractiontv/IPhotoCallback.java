package com.ralsadex.multiscreeninteractiontv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of a photo viewer registered with PlayerService.
 */
public interface IPhotoCallback extends IInterface {
    void dmr_stop() throws RemoteException;
    void dmr_picRotateLeft() throws RemoteException;
    void dmr_picRotateRight() throws RemoteException;
    void dmr_picZoomIn() throws RemoteException;
    void dmr_picZoomOut() throws RemoteException;

    abstract class Stub extends Binder implements IPhotoCallback {
        public static final String DESCRIPTOR = "com.ralsadex.multiscreeninteractiontv.IPhotoCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder is served in this process: the local object is handed back. */
        public static IPhotoCallback asInterface(IBinder obj) {
            return obj == null ? null : (IPhotoCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
