package com.ralsadex.allcast.presentation.floatingwindow;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder that FloatingWindowService hands to the clients that bind it.
 */
public interface IallcstDFW extends IInterface {
    void v(String[] params, int index) throws RemoteException;

    abstract class Stub extends Binder implements IallcstDFW {
        public Stub() {
            attachInterface(this, "com.ralsadex.allcast.presentation.floatingwindow.IallcstDFW");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
