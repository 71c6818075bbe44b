/*
 * Defines a Binder IPC contract for registering and unregistering photo callbacks and for passing
 * a remote device's container id, name, IP and MAC to a service. Clients call asInterface on an
 * IBinder. In the same process they get the service object itself; otherwise they get a Proxy that
 * writes each call into a Parcel and sends it with a transaction code. On the service side,
 * Stub.onTransact reads that code, checks the interface token and unpacks the arguments in the
 * same order the Proxy wrote them, then calls the implementation.
 */
package com.ralsadex.tclnetplayerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    void registerPhotoCallback(IPhotoCallback cb) throws RemoteException;

    void unregisterPhotoCallback(IPhotoCallback cb) throws RemoteException;

    void setRemoteDeviceInfo(int containerId, String name, String ip, String mac) throws RemoteException;

    /**
     * Service implementations extend Stub and supply the three methods; attaching itself under
     * DESCRIPTOR in the constructor is what lets queryLocalInterface find it within the same
     * process.
     */
    public static abstract class Stub extends Binder implements IRemoteService {
        public static final String DESCRIPTOR = "com.ralsadex.tclnetplayerservice.IRemoteService";
        /**
         * These codes must match between Proxy and onTransact; renumbering only one side would
         * dispatch calls to the wrong method.
         */
        public static final int TRANSACTION_registerPhotoCallback = 1;
        public static final int TRANSACTION_unregisterPhotoCallback = 2;
        public static final int TRANSACTION_setRemoteDeviceInfo = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local hit returns the implementation directly, so calls skip parceling;
                // otherwise the binder lives in another process and is wrapped in a Proxy. A null
                // binder yields null.
                return iin != null && iin instanceof IRemoteService ? (IRemoteService) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerPhotoCallback:
                    // Rejects the parcel if its interface token differs from DESCRIPTOR, which the
                    // Proxy always writes first.
                    data.enforceInterface(DESCRIPTOR);
                    // A null callback is sent as a null binder and comes back as null here, so the
                    // implementation may receive null.
                    this.registerPhotoCallback(IPhotoCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterPhotoCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterPhotoCallback(IPhotoCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setRemoteDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them: the int, then name, ip
                    // and mac. Java evaluates call arguments left to right, so this order holds.
                    this.setRemoteDeviceInfo(data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IRemoteService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void registerPhotoCallback(IPhotoCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flag 0 makes a two-way call that blocks until the service replies;
                    // readException then rethrows any exception the service reported in the reply.
                    this.mRemote.transact(TRANSACTION_registerPhotoCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned in finally, even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void unregisterPhotoCallback(IPhotoCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_unregisterPhotoCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setRemoteDeviceInfo(int containerId, String name, String ip, String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Write order must mirror the reads in onTransact, or the fields land in the
                    // wrong parameters.
                    _data.writeInt(containerId);
                    _data.writeString(name);
                    _data.writeString(ip);
                    _data.writeString(mac);
                    this.mRemote.transact(TRANSACTION_setRemoteDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
