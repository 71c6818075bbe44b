package com.ralsadex.component.middleware.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Lets a remote (voice control, media session) drive the player that registered it. */
public interface IMediaSessionController extends IInterface {
    void start() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void seekTo(int position) throws RemoteException;

    void playNext() throws RemoteException;

    void playPrevious() throws RemoteException;

    int getDuration() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getPlayerState() throws RemoteException;

    MediaInfo getMediaInfo() throws RemoteException;

    void registerMediaSessionCallback(IMediaSessionCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IMediaSessionController {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
