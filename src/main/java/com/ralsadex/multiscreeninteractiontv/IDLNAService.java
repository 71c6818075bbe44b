package com.ralsadex.multiscreeninteractiontv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;

import java.util.List;

/**
 * Binder of PlayerService: CastService and the players drive playback through it.
 */
public interface IDLNAService extends IInterface {
    void setPlayerPrepare(String mPlayType, String businessId) throws RemoteException;
    void setPlayerPlay(String id, List<MediaBean> list, boolean isDLNA, boolean isResume, int position, boolean isPlayList) throws RemoteException;
    void setPlayerSeek(long seekTime) throws RemoteException;
    void setPlayerVolume(int volume) throws RemoteException;
    int getPlayerVolume() throws RemoteException;
    void setPlayerMute(boolean isMute) throws RemoteException;
    boolean getPlayerMute() throws RemoteException;
    long getPlayerDuration() throws RemoteException;
    void setPlayerPause() throws RemoteException;
    void setPlayerPauseToResume() throws RemoteException;
    void stopPlayer(boolean isDlan) throws RemoteException;
    void setPlayMode(int mode) throws RemoteException;
    void changePlayMode(int mode) throws RemoteException;
    int getPlayMode() throws RemoteException;
    void setPlayingIndex(int position) throws RemoteException;
    void changePlayingIndex(int Index) throws RemoteException;
    void playNext() throws RemoteException;
    void playPrevious() throws RemoteException;
    void setPlayOnly(int status) throws RemoteException;
    int getStatus_playOnly() throws RemoteException;
    void setPicRotateLeft() throws RemoteException;
    void setPicRotateRight() throws RemoteException;
    void setPicZoomIn() throws RemoteException;
    void setPicZoomOut() throws RemoteException;
    List<String> getPlayerSupportType() throws RemoteException;
    boolean isHaveNewPCM() throws RemoteException;
    String getRecordAddr() throws RemoteException;
    long getPlayerCurPlayPos() throws RemoteException;
    String getPlayState(boolean isDLNA) throws RemoteException;
    void setPlayStatus(String status) throws RemoteException;
    void registerPhotoCallback(IPhotoCallback callback) throws RemoteException;
    void unregisterPhotoCallback() throws RemoteException;
    void registerPlayerCallback(IPlayerCallback callback) throws RemoteException;
    void unregisterPlayerCallback() throws RemoteException;

    abstract class Stub extends Binder implements IDLNAService {
        public static final String DESCRIPTOR = "com.ralsadex.multiscreeninteractiontv.IDLNAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder is served in this process: the local object is handed back. */
        public static IDLNAService asInterface(IBinder obj) {
            return obj == null ? null : (IDLNAService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
