/*
 * Receiving side of a Binder callback interface. Transaction 1 is unpacked into a status int, a
 * binder and an optional Bundle, which are handed to onPostInitComplete on the same object.
 */
package app.tcl.broker;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.client.PostInitCallbacks;

public interface Callbacks extends IInterface {
    abstract class CallbacksStub extends Binder implements Callbacks {

        public CallbacksStub() {
            // Registering under the descriptor lets queryLocalInterface on this binder return the
            // object itself for callers in the same process.
            attachInterface(this, "com.ralsadex.ttvs.common.internal.ITTVSCallbacks");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    parcel.enforceInterface("com.ralsadex.ttvs.common.internal.ITTVSCallbacks");
                    final int status = parcel.readInt();
                    IBinder binder = parcel.readStrongBinder();
                    Bundle data;
                    // A leading int says whether a Bundle follows: zero means null and any other
                    // value means a parcelled Bundle comes next. The reads must keep the sender's
                    // write order.
                    if((parcel).readInt() != 0){
                        data = Bundle.CREATOR.createFromParcel(parcel);
                    } else {
                        data = null;
                    }
                    ((PostInitCallbacks) this).onPostInitComplete(status, binder, data);
                    reply.writeNoException();
                    return true;
            }
            // Other codes go to Binder's default handling, while INTERFACE_TRANSACTION is answered
            // with the descriptor string.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, parcel, reply, flags);
            }
            reply.writeString("com.ralsadex.ttvs.common.internal.ITTVSCallbacks");
            return true;
        }
    }
}
