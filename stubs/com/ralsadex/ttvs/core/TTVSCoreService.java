// Stands in for the com.ralsadex.ttvs system app's core service (module switches of the TV platform).
package com.ralsadex.ttvs.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers getModuleInfo (transaction 2 of com.ralsadex.ttvs.ITTVSCore) from its module table.
 * On this platform the TTVS app runs no cast module of its own, so "com.ralsadex.ttvs.tcast" is
 * not enabled and the app starts its own cast service.
 */
public class TTVSCoreService extends Service {
    public static final String ACTION = "com.ralsadex.ttvs.core.services.START";
    public static final String PACKAGE = "com.ralsadex.ttvs";
    private static final String DESCRIPTOR = "com.ralsadex.ttvs.ITTVSCore";
    private static final int TRANSACTION_getModuleInfo = 2;

    private final Map<String, Bundle> modules = new HashMap<>();
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_getModuleInfo) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Bundle module = modules.get(data.readString());
            reply.writeNoException();
            if (module == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                module.writeToParcel(reply, 0);
            }
            return true;
        }
    };

    public TTVSCoreService() {
        Bundle tcast = new Bundle();
        tcast.putBoolean("enable", false);
        modules.put("com.ralsadex.ttvs.tcast", tcast);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
