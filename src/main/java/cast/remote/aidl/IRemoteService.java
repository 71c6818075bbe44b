package cast.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.component.middleware.media.IMediaControllerListener;
import com.ralsadex.component.middleware.media.IMediaSessionController;

/**
 * The app's private cast service (action PRIVATE_SERVICE): players register their controllers
 * with it, the media session listens for them, and the message box reports the device info.
 */
public interface IRemoteService extends IInterface {
    void registerController(IMediaSessionController controller) throws RemoteException;

    void unregisterController(IMediaSessionController controller) throws RemoteException;

    void registerControllerListener(IMediaControllerListener listener) throws RemoteException;

    void setRemoteDeviceInfo(int type, String[] deviceInfo) throws RemoteException;

    abstract class RemoteCastService extends Binder implements IRemoteService {
        public static final String DESCRIPTOR = "cast.remote.aidl.IRemoteService";
        static final int TRANSACTION_registerController = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterController = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerControllerListener = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setRemoteDeviceInfo = FIRST_CALL_TRANSACTION + 3;

        public RemoteCastService() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteService ? (IRemoteService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Controllers and listeners live in this app's process: the binder read back is the object itself. */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_registerController:
                case TRANSACTION_unregisterController: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = data.readStrongBinder();
                    IMediaSessionController controller = binder instanceof IMediaSessionController
                            ? (IMediaSessionController) binder : null;
                    if (code == TRANSACTION_registerController) {
                        registerController(controller);
                    } else {
                        unregisterController(controller);
                    }
                    break;
                }
                case TRANSACTION_registerControllerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = data.readStrongBinder();
                    registerControllerListener(binder instanceof IMediaControllerListener
                            ? (IMediaControllerListener) binder : null);
                    break;
                }
                case TRANSACTION_setRemoteDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    setRemoteDeviceInfo(data.readInt(), data.createStringArray());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, IInterface object, int type, String[] strings) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_setRemoteDeviceInfo) {
                        data.writeInt(type);
                        data.writeStringArray(strings);
                    } else {
                        data.writeStrongBinder(object == null ? null : object.asBinder());
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerController(IMediaSessionController controller) throws RemoteException {
                call(TRANSACTION_registerController, controller, 0, null);
            }

            @Override
            public void unregisterController(IMediaSessionController controller) throws RemoteException {
                call(TRANSACTION_unregisterController, controller, 0, null);
            }

            @Override
            public void registerControllerListener(IMediaControllerListener listener) throws RemoteException {
                call(TRANSACTION_registerControllerListener, listener, 0, null);
            }

            @Override
            public void setRemoteDeviceInfo(int type, String[] deviceInfo) throws RemoteException {
                call(TRANSACTION_setRemoteDeviceInfo, null, type, deviceInfo);
            }
        }
    }
}
