package com.ralsadex.allcast.sdk.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ralsadex.allcast.sdk.business.ConfigOptions;

import java.util.Map;

/**
 * Binder interface of ProtocolService. The service runs in the app's own process, so the stub is
 * handed over as a local binder.
 */
public interface IAllCast extends IInterface {
    void init() throws RemoteException;
    void deInit() throws RemoteException;
    Map<String, String> getAvailableNetworks() throws RemoteException;
    ConfigOptions getOptions() throws RemoteException;
    void setOptions(ConfigOptions options) throws RemoteException;
    void registerServerObserver(IServerObserver observer) throws RemoteException;
    void unregisterServerObserver(IServerObserver observer) throws RemoteException;
    void responseCommand(int businessId, String cmd) throws RemoteException;
    void responseCommandToAll(String cmd) throws RemoteException;
    boolean setPresentationAsync(int presentationId, int businessId, int castType, int playerSource,
                                 IPlayerListener listener) throws RemoteException;
    void start() throws RemoteException;
    void start(int protocol) throws RemoteException;
    void start(String[] interfaceNames, int supportIps, int protocol) throws RemoteException;
    void stop() throws RemoteException;
    void updateProtocols(int protocol) throws RemoteException;

    abstract class Stub extends Binder implements IAllCast {
        private static final String DESCRIPTOR = "com.ralsadex.allcast.sdk.api.IAllCast";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAllCast asInterface(IBinder obj) {
            return obj == null ? null : (IAllCast) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
