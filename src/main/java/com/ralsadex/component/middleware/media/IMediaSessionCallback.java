package com.ralsadex.component.middleware.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Player events sent back to the one who controls playback (e.g. voice control). */
public interface IMediaSessionCallback extends IInterface {
    void onMediaPrepared(int type, String url, int duration) throws RemoteException;

    void onStart() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onSeekTo(int position) throws RemoteException;

    abstract class Stub extends Binder implements IMediaSessionCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
