package com.ralsadex.allcast.sdk.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks of ProtocolService to its clients. onServerState reports 2 once bound and 0 when the
 * service is gone.
 */
public interface IServerObserver extends IInterface {
    void onServerState(int state, String info) throws RemoteException;
    void onServerSetup(ServerInfo info) throws RemoteException;
    void onServerTerminated(boolean isManually) throws RemoteException;
    void onNetworkAvailable(LocalNetworkInfo info) throws RemoteException;
    void onNetworkLost(LocalNetworkInfo info) throws RemoteException;
    boolean onPresentationRequestedAsync(int castType, int businessId, int playerSource, int requestType,
                                         String extra) throws RemoteException;
    void onCommandSession(CommandSessionInfo info) throws RemoteException;
    void onProtocolSession(ProtocolSessionInfo info) throws RemoteException;
    void onPlaybackSession(PlaybackSessionInfo info) throws RemoteException;

    abstract class Stub extends Binder implements IServerObserver {
        private static final String DESCRIPTOR = "com.ralsadex.allcast.sdk.api.IServerObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
