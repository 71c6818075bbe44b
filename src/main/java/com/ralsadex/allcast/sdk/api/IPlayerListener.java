package com.ralsadex.allcast.sdk.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The view side of a presentation, called by the protocol players: info codes of
 * ConstantUtil.PlayerType, surface requests and AirPlay album art.
 */
public interface IPlayerListener extends IInterface {
    void setCallback(IPresentationListener listener) throws RemoteException;
    void onPlayerInfo(int infoType, String[] args) throws RemoteException;
    void onSurfaceRequested(int typeOfSurface) throws RemoteException;
    void onAirPlayAudioAlbumData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerListener {
        private static final String DESCRIPTOR = "com.ralsadex.allcast.sdk.api.IPlayerListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
