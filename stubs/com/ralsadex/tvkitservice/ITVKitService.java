// Stands in for the TV firmware's TVKitService binder interface.
package com.ralsadex.tvkitservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITVKitService extends IInterface {
    void setAudioOnlyFlag(boolean audioOnly) throws RemoteException;

    abstract class Stub {
        public static ITVKitService asInterface(IBinder binder) {
            return binder == null ? null
                    : (ITVKitService) binder.queryLocalInterface("com.ralsadex.tvkitservice.ITVKitService");
        }
    }
}
