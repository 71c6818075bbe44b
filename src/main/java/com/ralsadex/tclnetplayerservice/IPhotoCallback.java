package com.ralsadex.tclnetplayerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback of the image player (TCLImagePlayerActivity), registered through IRemoteService.
 */
public interface IPhotoCallback extends IInterface {
    void changeSize() throws RemoteException;
    void savePictrue() throws RemoteException;
    void changeLocation() throws RemoteException;
    void setDeviceName(String name) throws RemoteException;
    void scale(float scale, float cx, float cy) throws RemoteException;
    void zoomOut(float scale, float cx, float cy) throws RemoteException;
    void zoomIn(float zoomLevel, float cx, float cy) throws RemoteException;
    void move(float x, float y) throws RemoteException;
    void rotate(int direction) throws RemoteException;
    void playingLast() throws RemoteException;
    void playingFirst() throws RemoteException;
    void playList(List<String> playList, int index, String ipAddress) throws RemoteException;
    void proList(List<String> ProList) throws RemoteException;
    void play(String url) throws RemoteException;
    void playAngle(String url, int angle) throws RemoteException;
    void setPictureSlidShow(boolean ispictureSlidShow) throws RemoteException;
    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IPhotoCallback {
        public static final String DESCRIPTOR = "com.ralsadex.tclnetplayerservice.IPhotoCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder is served in this process: the local object is handed back. */
        public static IPhotoCallback asInterface(IBinder obj) {
            return obj == null ? null : (IPhotoCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
