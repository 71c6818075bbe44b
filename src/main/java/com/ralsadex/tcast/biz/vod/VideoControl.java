package com.ralsadex.tcast.biz.vod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The VOD app's player as MediaSessionClientService offers it: its controls and the requests for its state. */
public interface VideoControl extends IInterface {
    void registerNotifyListener(VideoPlayerListener listener) throws RemoteException;

    void unregisterNotifyListener(VideoPlayerListener listener) throws RemoteException;

    void requireGettingQualityList() throws RemoteException;

    void requireGettingCurrentQuality() throws RemoteException;

    void setCurrentQuality(String quality) throws RemoteException;

    void requireGettingSpeedRatioList() throws RemoteException;

    void requireGettingCurrentSpeedRatio() throws RemoteException;

    void setCurrentPlaySpeedRatio(float speedratio) throws RemoteException;

    void requireGettingPosition() throws RemoteException;

    void requireGettingVideoInfo() throws RemoteException;

    void requireGettingPlayState() throws RemoteException;

    void requireGettingAdState() throws RemoteException;

    void requireGettingFullScreenPlayState() throws RemoteException;

    void setFullScreenPlayState(boolean fullscreenplaystate) throws RemoteException;

    void stopImageScreen() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void seekTo(long millis) throws RemoteException;

    abstract class Stub extends Binder implements VideoControl {
        private static final String DESCRIPTOR = "com.ralsadex.tcast.biz.vod.VideoControl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static VideoControl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof VideoControl ? (VideoControl) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 17) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    registerNotifyListener(VideoPlayerListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 1:
                    unregisterNotifyListener(VideoPlayerListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    requireGettingQualityList();
                    reply.writeNoException();
                    return true;
                case 3:
                    requireGettingCurrentQuality();
                    reply.writeNoException();
                    return true;
                case 4:
                    setCurrentQuality(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    requireGettingSpeedRatioList();
                    reply.writeNoException();
                    return true;
                case 6:
                    requireGettingCurrentSpeedRatio();
                    reply.writeNoException();
                    return true;
                case 7:
                    setCurrentPlaySpeedRatio(data.readFloat());
                    reply.writeNoException();
                    return true;
                case 8:
                    requireGettingPosition();
                    reply.writeNoException();
                    return true;
                case 9:
                    requireGettingVideoInfo();
                    reply.writeNoException();
                    return true;
                case 10:
                    requireGettingPlayState();
                    reply.writeNoException();
                    return true;
                case 11:
                    requireGettingAdState();
                    reply.writeNoException();
                    return true;
                case 12:
                    requireGettingFullScreenPlayState();
                    reply.writeNoException();
                    return true;
                case 13:
                    setFullScreenPlayState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 14:
                    stopImageScreen();
                    reply.writeNoException();
                    return true;
                case 15:
                    play();
                    reply.writeNoException();
                    return true;
                case 16:
                    pause();
                    reply.writeNoException();
                    return true;
                case 17:
                    seekTo(data.readLong());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements VideoControl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerNotifyListener(VideoPlayerListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterNotifyListener(VideoPlayerListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingQualityList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingCurrentQuality() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCurrentQuality(String quality) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(quality);
                    remote.transact(FIRST_CALL_TRANSACTION + 4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingSpeedRatioList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingCurrentSpeedRatio() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCurrentPlaySpeedRatio(float speedratio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(speedratio);
                    remote.transact(FIRST_CALL_TRANSACTION + 7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingVideoInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingPlayState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingAdState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireGettingFullScreenPlayState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFullScreenPlayState(boolean fullscreenplaystate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(fullscreenplaystate ? 1 : 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopImageScreen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 15, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 16, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(long millis) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(millis);
                    remote.transact(FIRST_CALL_TRANSACTION + 17, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
