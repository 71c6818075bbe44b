/*
 * Client binding to a key service. asInterface returns the in-process object or wraps the service
 * IBinder in a proxy, and setKeyMode sends a single int as transaction code 5. This is a two-way
 * transact with a reply parcel, so the caller blocks until the service finishes, and readException
 * rethrows any exception the service wrote back.
 */
package app.keys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeyManagerInterface extends IInterface {

    static abstract class KeyManagerStub extends Binder implements KeyManagerInterface {

        public static KeyManagerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The descriptor must match the service's token exactly, or the local lookup misses
            // and a proxy is built instead.
            IInterface iInterface = obj.queryLocalInterface("com.ralsadex.keycustomfunctionservice.IKeyManagerlInterface");
            if (iInterface != null && iInterface instanceof KeyManagerInterface) {
                return (KeyManagerInterface) iInterface;
            }
            return new KeyManagerProxy(obj);
        }

        public static class KeyManagerProxy implements KeyManagerInterface {

            public IBinder binder;

            public KeyManagerProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void setKeyMode(int key) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.ralsadex.keycustomfunctionservice.IKeyManagerlInterface");
                    parcel.writeInt(key);
                    // Flags of 0 make this call synchronous, which lets the reply be read on the
                    // next line.
                    binder.transact(5, parcel, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }

    void setKeyMode(int key) throws RemoteException;
}
