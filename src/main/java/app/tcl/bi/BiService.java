/*
 * Client-side Binder binding for a remote event-reporting service. asInterface turns an IBinder
 * into a BiService: it returns the local object when the binder lives in this process, and
 * otherwise wraps the binder in a proxy that marshals each call into a Parcel.
 */
package app.tcl.bi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BiService extends IInterface {
    void reportEvent(String str) throws RemoteException;

    abstract class BiServiceStub extends Binder implements BiService {
        public static BiService asInterface(IBinder obj) {
            IInterface iInterface;
            if (obj == null) {
                return null;
            }
            // Same-process binders hand back the implementation directly, with no marshalling; the
            // instanceof check keeps a local object of another type from being cast.
            if (((iInterface = obj.queryLocalInterface("com.ralsadex.ttvs.bi.IBIService")) != null) && (iInterface instanceof BiService)) {
                return (BiService) iInterface;
            }
            return new BiServiceProxy(obj);
        }

        public static class BiServiceProxy implements BiService {
            public IBinder remote;

            public BiServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void reportEvent(String event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ralsadex.ttvs.bi.IBIService");
                    _data.writeString(event);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting; that is
                    // why no reply parcel is obtained and no remote exception is read back.
                    remote.transact(1/*TRANSACTION_reportEvent*/, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
