package remote.cast.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.component.middleware.media.IMediaSessionController;

/** The app's private cast service (action PRIVATE_SERVICE): players register their controllers with it. */
public interface IRemoteService extends IInterface {
    void registerController(IMediaSessionController controller) throws RemoteException;

    void unregisterController(IMediaSessionController controller) throws RemoteException;

    abstract class RemoteCastService extends Binder implements IRemoteService {
        public static final String DESCRIPTOR = "remote.cast.service.IRemoteService";
        static final int TRANSACTION_registerController = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterController = FIRST_CALL_TRANSACTION + 1;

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

        /** Controllers live in this app's process, so the binder read back is the controller itself. */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_registerController && code != TRANSACTION_unregisterController) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder binder = data.readStrongBinder();
            IMediaSessionController controller = binder instanceof IMediaSessionController
                    ? (IMediaSessionController) binder : null;
            if (code == TRANSACTION_registerController) {
                registerController(controller);
            } else {
                unregisterController(controller);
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

            private void call(int code, IMediaSessionController controller) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(controller == null ? null : controller.asBinder());
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerController(IMediaSessionController controller) throws RemoteException {
                call(TRANSACTION_registerController, controller);
            }

            @Override
            public void unregisterController(IMediaSessionController controller) throws RemoteException {
                call(TRANSACTION_unregisterController, controller);
            }
        }
    }
}
