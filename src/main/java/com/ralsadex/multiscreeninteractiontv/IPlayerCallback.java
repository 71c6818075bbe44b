package com.ralsadex.multiscreeninteractiontv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;

import java.util.List;

/**
 * Callback of a video or music player, through which PlayerService drives it.
 */
public interface IPlayerCallback extends IInterface {
    void dmr_seek(long position) throws RemoteException;
    void dmr_play(String name, String uuid, String position, String hasVideo) throws RemoteException;
    void dmr_pause() throws RemoteException;
    void dmr_stop() throws RemoteException;
    int dmr_getVolume() throws RemoteException;
    void dmr_setVolume(int vol) throws RemoteException;
    boolean dmr_getMute() throws RemoteException;
    void dmr_setMute(boolean mute) throws RemoteException;
    void dmr_playlist(List<MediaBean> mediaBean, String type, String index, String fps, String playMode, int playingIndex, boolean loopMode) throws RemoteException;
    long dmr_getMediaDuration() throws RemoteException;
    void dmr_pauseToResume() throws RemoteException;
    int dmr_getPlayMode() throws RemoteException;
    void dmr_setPlayMode(int playMode) throws RemoteException;
    int dmr_getStatus_playOnly() throws RemoteException;
    void dmr_setPlayOnly(int playOnly) throws RemoteException;
    void dmr_setPlayingIndex(int index) throws RemoteException;
    void dmr_setPlayingName(String name) throws RemoteException;
    long dmr_getCurPlayPosition() throws RemoteException;
    void dmr_playPrevious() throws RemoteException;
    void dmr_playNext() throws RemoteException;
    void dmr_playList(List<String> playList) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerCallback {
        public static final String DESCRIPTOR = "com.ralsadex.multiscreeninteractiontv.IPlayerCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder is served in this process: the local object is handed back. */
        public static IPlayerCallback asInterface(IBinder obj) {
            return obj == null ? null : (IPlayerCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
