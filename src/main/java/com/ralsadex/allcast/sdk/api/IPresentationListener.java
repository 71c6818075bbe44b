package com.ralsadex.allcast.sdk.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

/**
 * The player side of a presentation, called by the view: surfaces, view commands
 * (ConstantUtil.PresentationType) and queries.
 */
public interface IPresentationListener extends IInterface {
    void onPresentationSurface(boolean available, int surfaceType, Surface surface) throws RemoteException;
    void onPresentationSurfaceSizeChanged(Surface surface, int width, int height) throws RemoteException;
    void onViewInfo(int viewType, String[] infoParams) throws RemoteException;
    int getPlayerInfoIntValue(int viewType, String[] infoParams) throws RemoteException;
    boolean getPlayerInfoBoolValue(int viewType, String[] infoParams) throws RemoteException;

    abstract class Stub extends Binder implements IPresentationListener {
        private static final String DESCRIPTOR = "com.ralsadex.allcast.sdk.api.IPresentationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
