/*
 * Proxy-side Binder binding for a service broker. asInterface yields the local object or a proxy.
 * The proxy's getService sends a Callbacks binder and an optional GetServiceRequest as transaction
 * 14, blocks until the reply arrives, and rethrows any exception the remote side wrote.
 */
package app.tcl.broker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.ttvs.common.internal.GetServiceRequest;

public interface ServiceBroker extends IInterface {
    void getService(Callbacks paramCallbacks, GetServiceRequest paramGetServiceRequest) throws RemoteException;

    abstract class ServiceBrokerStub extends Binder implements ServiceBroker {

        public static ServiceBroker asInterface(IBinder obj) {
            IInterface iInterface;
            if (obj == null) {
                return null;
            }
            if (((iInterface = obj.queryLocalInterface("com.ralsadex.ttvs.common.internal.ITTVServiceBroker")) != null) && (iInterface instanceof ServiceBroker)) {
                return (ServiceBroker) iInterface;
            }
            return new ServiceBrokerProxy(obj);
        }

        public static class ServiceBrokerProxy implements ServiceBroker {
            public IBinder remote;

            public ServiceBrokerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void getService(Callbacks callbacks, GetServiceRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralsadex.ttvs.common.internal.ITTVServiceBroker");
                    // A null callbacks writes a null binder instead of failing.
                    data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    // A presence flag of 1 or 0 precedes the request, the same int-then-object
                    // layout that Callbacks reads for its Bundle.
                    if(request != null){
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call: the calling thread waits until
                    // the remote side returns.
                    remote.transact(14, data, reply, 0);
                    // readException rethrows an exception recorded in the reply, so remote
                    // failures surface here as exceptions.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
