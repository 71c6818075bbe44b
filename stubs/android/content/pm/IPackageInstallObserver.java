// Stands in for the hidden Android API android.content.pm.IPackageInstallObserver (gone from the SDK jar).
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        public Stub() {
            attachInterface(this, "android.content.pm.IPackageInstallObserver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
