/*
 * Defines a Binder callback that reports scan progress, clean results and errors, split into a
 * stub that unpacks incoming transactions and a proxy that packs outgoing calls. The proxy writes
 * the interface token and then the arguments in a fixed order, and onTransact reads them back in
 * that same order, so both ends must agree on codes 1 to 3 and on each argument layout.
 * asInterface returns the local object when the binder lives in this process and otherwise wraps
 * it in a proxy. All three proxy calls are sent one-way, so the caller does not wait for the
 * receiver to run them.
 */
package app.clean.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OneKeyCleanCompleteListener extends IInterface {

    abstract class ListenerStub extends Binder implements OneKeyCleanCompleteListener {

        /**
         * The proxy writes this token and enforceInterface checks it on the receiving side, so
         * both ends must use the identical string.
         */
        public static final String DESCRIPTOR = "com.ralsadex.guard.tvweishi.IOneKeyCleanCompleteListener";

        /**
         * The proxy and onTransact share these codes; changing one side without the other routes a
         * call to the wrong method.
         */
        public static final int TRANSACTION_onError = 1;
        public static final int TRANSACTION_onScanningComplete= 2;
        public static final int TRANSACTION_onCleanComplete = 3;

        public ListenerStub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface hand back this
            // object directly to callers in the same process, skipping parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local listener when queryLocalInterface finds one,
         * and otherwise a ListenerProxy over the remote binder.
         */
        public static OneKeyCleanCompleteListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof OneKeyCleanCompleteListener) {
                return (OneKeyCleanCompleteListener) iin;
            }
            return new ListenerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token first and then reads arguments in the order the proxy
            // wrote them; for example, onCleanComplete reads a string and then two longs.
            switch (code) {
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onError(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onScanningComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    this.onScanningComplete(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onCleanComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    this.onCleanComplete(_arg0, _arg1, _arg2);
                    return true;
                }
                // Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * This proxy stands in for a listener that lives behind the binder, forwarding each call
         * through transact.
         */
        public static class ListenerProxy implements OneKeyCleanCompleteListener {

            public IBinder binder;

            public ListenerProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onScanningComplete(String scanningAppName, long sizeBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ListenerStub.DESCRIPTOR);
                    data.writeString(scanningAppName);
                    data.writeLong(sizeBytes);
                    // The reply is null because FLAG_ONEWAY makes transact return without waiting
                    // for the receiver, so no result or remote exception comes back.
                    this.binder.transact(TRANSACTION_onScanningComplete, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onCleanComplete(String cleanAppName, long totalSizeBytes, long totalMemory) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ListenerStub.DESCRIPTOR);
                    data.writeString(cleanAppName);
                    data.writeLong(totalSizeBytes);
                    data.writeLong(totalMemory);
                    this.binder.transact(TRANSACTION_onCleanComplete, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ListenerStub.DESCRIPTOR);
                    data.writeString(errorMessage);
                    data.writeInt(errorCode);
                    this.binder.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Receives the scanned app name and its size in bytes; this is code 2 on the wire.
     */
    void onScanningComplete(String scanningAppName, long sizeBytes) throws RemoteException;

    /**
     * Receives the cleaned app name with two totals, written as two longs in this order; this is
     * code 3.
     */
    void onCleanComplete(String cleanAppName, long totalSizeBytes, long totalMemory) throws RemoteException;

    /**
     * Receives the error message and an int code; this is transaction 1.
     */
    void onError(String errorMessage, int errorCode) throws RemoteException;
}
