/*
 * Client binding for a remote clean service. asInterface turns the service's IBinder into an
 * OneKeyCleanInterface, and the proxy sends scan and startClean as one-way transactions. Each call
 * carries a OneKeyCleanCompleteListener as a binder, so the service reports progress and results
 * back through that listener rather than through a return value.
 */
package app.clean.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface OneKeyCleanInterface extends IInterface {

    abstract class InterfaceStub extends Binder implements OneKeyCleanInterface {

        static public OneKeyCleanInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This descriptor must match the service's token exactly; when the binder is
            // in-process, its local object is returned instead of a proxy.
            IInterface iin = obj.queryLocalInterface("com.ralsadex.guard.tvweishi.IOneKeyCleanInterface");
            if (iin != null && iin instanceof OneKeyCleanInterface) {
                return (OneKeyCleanInterface) iin;
            }
            return new InterfaceProxy(obj);
        }

        static public class InterfaceProxy implements OneKeyCleanInterface {

            public IBinder binder;

            public InterfaceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public void startClean(OneKeyCleanCompleteListener oneKeyCleanCompleteListener, String packageName, List<String> scanPackagesResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralsadex.guard.tvweishi.IOneKeyCleanInterface");
                    // A null listener is sent as a null binder; otherwise its asBinder is sent,
                    // which for a ListenerStub is the stub itself, so the service can call back
                    // into this process.
                    data.writeStrongBinder((oneKeyCleanCompleteListener != null ? oneKeyCleanCompleteListener.asBinder() : null));
                    data.writeString(packageName);
                    // The order is listener, package name, then list, and it must match the order
                    // in which the service reads them.
                    data.writeStringList(scanPackagesResult);
                    // Code 1 is startClean and code 2 is scan; being one-way, the call returns
                    // before the work runs.
                    this.binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void scan(OneKeyCleanCompleteListener oneKeyCleanCompleteListener, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralsadex.guard.tvweishi.IOneKeyCleanInterface");
                    data.writeStrongBinder((oneKeyCleanCompleteListener != null ? oneKeyCleanCompleteListener.asBinder() : null));
                    data.writeString(packageName);
                    this.binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }

    void startClean(OneKeyCleanCompleteListener oneKeyCleanCompleteListener, String packageName, List<String> scanPackagesResult) throws RemoteException;

    void scan(OneKeyCleanCompleteListener oneKeyCleanCompleteListener, String packageName) throws RemoteException;
}
