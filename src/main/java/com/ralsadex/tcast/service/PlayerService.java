package com.ralsadex.tcast.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.component.middleware.base.BaseService;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.tcast.biz.manager.PlayerVolumeManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.common.config.AppConfig;

import com.ralsadex.multiscreeninteractiontv.IPhotoCallback;
import com.ralsadex.multiscreeninteractiontv.IPlayerCallback;
import cast.remote.aidl.IPlayerService;

import java.io.File;
import java.util.List;

public class PlayerService extends BaseService implements Handler.Callback {

    private final IPlayerService.Stub binder = new IPlayerService.Stub() {

        @Override
        public void resume() {

        }

        @Override
        public void setPlayerResume() {
            AppLogger.debug(TAG, "mBinder: setPlayerPause");
        }

        @Override
        public void setPlayerPause() {
            AppLogger.debug(TAG, "mBinder: setPlayerPause");
        }

        @Override
        public void setPlayingIndex(int position) {
            AppLogger.debug(TAG, "mBinder: setPlayingIndex, index=" + position);
        }

        @Override
        public void changePlayingIndex(int index) {
            AppLogger.debug(TAG, "mBinder: changePlayingIndex, index=" + index);
        }

        @Override
        public void setPlayOnly(int value) {
            AppLogger.debug(TAG, "mBinder: setPlayOnly, status=" + value);
        }

        @Override
        public void setPlayerSeek(long time) {
            AppLogger.debug(TAG, "mBinder: setPlayerSeek, time=" + time);
        }

        @Override
        public int getStatusPlayOnly() {
            AppLogger.debug(TAG, "mBinder: getStatus_playOnly");
            return 0;
        }

        @Override
        public void release() throws RemoteException {

        }

        @Override
        public String getPlayState(boolean isDlan) {
            AppLogger.info(TAG, "mBinder: getPlayState=");
            return null;
        }

        @Override
        public long getPlayerCurPlayPos() {
            AppLogger.info(TAG, "mBinder: getPlayerCurPlayPos");
            return 0;
        }

        @Override
        public void exit() {

        }

        @Override
        public void setPlayerPrepare(String ipv6, String devName) {
            AppLogger.debug(TAG, "mBinder: setPlayerPrepare, type="+ipv6+", ID:"+devName);
        }

        @Override
        public long getPlayerDuration() {
            AppLogger.info(TAG, "mBinder: getPlayerDuration");
            return 0;
        }

        @Override
        public void unregisterPlayerCallbackNew(IPlayerCallback callbacks) {
            AppLogger.debug(TAG, "mBinder: unregisterPlayerCallbackNew, callbacks=");
        }

        @Override
        public int getPlayMode() {

            return 0;
        }


        @Override
        public void setPlayerMute(boolean muteState) {
            AppLogger.debug(TAG, "mBinder: setPlayerMute, mute=" + muteState);
        }

        @Override
        public void registerPlayerCallbackNew(IPlayerCallback callbacks, String type) {
            AppLogger.debug(TAG, "mBinder: registerPlayerCallbackNew, callbacks=");
        }

        @Override
        public String getRecordAudioPath() {
            return new File(getFilesDir(), "recordAudio.pcm").getAbsolutePath();
        }

        @Override
        public boolean hasNewPCM() {
            boolean hasNewPCM = NewPcmState.hasNewPcm();
            AppLogger.info(TAG, "mBinder: hasNewPCM=" + hasNewPCM);
            NewPcmState.setHasNewPcm(false);
            return hasNewPCM;
        }

        @Override
        public void setPlayMode(int playMode) {
            AppLogger.debug(TAG, "mBinder: setPlayMode, mode=" + playMode);
        }


        @Override
        public boolean getPlayerMute() {
            AppLogger.debug(TAG, "mBinder: getPlayerMute");
            return PlayerVolumeManager.getInstance().isMute();
        }

        @Override
        public void unregisterPhotoCallbackNew(IPhotoCallback callbacks) {
            AppLogger.debug(TAG, "mBinder: unregisterPhotoCallbackNew");
        }

        @Override
        public void setStatus(int value) throws RemoteException {

        }

        @Override
        public void setPlayerVolume(int volume) {
            AppLogger.debug(TAG, "mBinder: setPlayerVolume, volume=" + volume);
            PlayerVolumeManager.getInstance().setVolume(volume);
        }

        @Override
        public List<String> getPathList() throws RemoteException {
            return null;
        }

        @Override
        public int getPlayerVolume() {
            AppLogger.debug(TAG, "mBinder: getPlayerVolume");
            return PlayerVolumeManager.getInstance().getVolume();
        }

        @Override
        public void setData(String data) {

        }

        @Override
        public void registerPlayerCallback(IPlayerCallback callbacks) {

        }

        @Override
        public void registerPhotoCallback(IPhotoCallback callbacks) {
            AppLogger.debug(TAG, "mBinder: registerPhotoCallback");
        }


        @Override
        public void prepare() throws RemoteException {

        }

        @Override
        public void playNext() {
            AppLogger.debug(TAG, "mBinder: playNext");
        }

        @Override
        public void playPrevious() {
            AppLogger.debug(TAG, "mBinder: playPrevious");
        }

        @Override
        public void refresh() throws RemoteException {

        }

        @Override
        public void reset() throws RemoteException {

        }

        @Override
        public void setPlayStatusNew(String ipv6, String devName, String jsonString) {
            AppLogger.debug(TAG, "mBinder: setPlayStatusNew: " + ipv6);
        }

        @Override
        public void stopPlayer(boolean flag) {
            AppLogger.debug(TAG, "mBinder: stopPlayer, isDlan=" + flag);
        }

        @Override
        public void setPlayerPlay(String uri, List<MediaBean> mediaBeanList, boolean allowNext, boolean allowDelete, int position, boolean isUrl) {

            if (AppConfig.isScanning()) {
                AppConfig.showToast(PlayerService.this, getResources().getString(R.string.toast_no_sharing_while_scanning));
                return;
            }
            AppLogger.debug(TAG, "mBinder: setPlayerPlay, isResume=" + allowDelete + ", isDLNA=" + allowNext + ", isList=" + isUrl + ", ID=" + uri);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
