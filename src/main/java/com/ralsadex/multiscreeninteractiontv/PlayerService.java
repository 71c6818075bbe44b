/*
 * Acts as a bound service that takes remote media commands through an IDLNAService binder and
 * passes them to the player or photo screen registered for the current media. Most commands look
 * up the MediaCommunicationBean for the static mediaPlayUrl through CommunicationManager and call
 * the matching dmr_ method on that bean's callback. When there is no bean or no callback, they
 * only log. setPlayerPlay records a bean and opens the player either at once or after a 500 ms
 * handler delay. For non-DLNA sessions, stop and status notices go back through
 * PlayServiceHelper.writeMyUTF, while DLNA sessions are stopped through DLNAHelper. currBinderList
 * and the two callback lists track the registered screen callbacks, and canSendStop2Devices holds
 * back stop notices after stopPlayer has asked a screen to stop.
 */
package com.ralsadex.multiscreeninteractiontv;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.Utils.PattenernUtils;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.DLNAHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.PlayServiceHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;
import com.ralsadex.tclnetplayerservice.module.MediaCommunicationBean;

import app.core.MultiScreenApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the Handler.Callback for mHandler, so queued play and stop-write messages come
 * back to handleMessage in this object.
 */
public class PlayerService extends Service implements Handler.Callback {
    public final String TAG = "PlayerService";
    /**
     * Read-and-clear flag: the binder's isHaveNewPCM() returns its value and resets it to false,
     * so a true value is reported to one caller only.
     */
    public static boolean isHaveNewPCM = false;
    /**
     * Key for looking up the current MediaCommunicationBean in almost every binder command. Within
     * this class it changes only in setPlayingIndex and changePlayingIndex, when the playing item
     * changes.
     */
    public static String mediaPlayUrl = "";
    /**
     * Message codes for mHandler: write_stop is posted by sendStop and cancelled by setPlayStatus
     * and startPlayActivity; play is the delayed start posted by setPlayerPlay.
     */
    public static final int write_stop = 1;
    public static final int play = 2;
    /**
     * Created in onCreate, which the platform runs before onBind, so binder methods can post to it
     * once a client is bound.
     */
    public Handler mHandler;
    /**
     * Set by setPlayerPlay. changePlayMode uses it to decide whether to report a mode change, and
     * startPlayActivity passes it to the player launcher.
     */
    public boolean mIsList;
    /**
     * Set by setPlayerPrepare and then used as the media type for the bean built in setPlayerPlay
     * and for the player launch, so prepare is expected to come before play.
     */
    public String mPlayerType;
    public String mPlayID = "";
    /**
     * The list from the last setPlayerPlay call. setPlayingIndex and changePlayingIndex index into
     * it to find the URL of the new item.
     */
    public List<MediaBean> musicList;
    /**
     * Binders of both player and photo callbacks in the order they registered, so the last entry
     * is the newest. The remove methods keep only that last entry when asked not to remove it, and
     * the death handlers act only on binders still listed here.
     */
    public List<IBinder> currBinderList = new ArrayList<>();

    @Override
    public boolean handleMessage(Message msg) {
        // play carries its arguments in the message Bundle because it is built in setPlayerPlay
        // and runs later. write_stop carries the bean itself in msg.obj.
        switch (msg.what) {
            case play:
                startPlayActivity(msg.getData().getParcelableArrayList("list"), msg.getData().getInt("index"), msg.getData().getString("mimeType"), msg.getData().getBoolean("isDLNA"));
                break;
            case write_stop:
                try {
                    MediaCommunicationBean communicationBean = (MediaCommunicationBean) msg.obj;
                    Logger.d(TAG, "handleMessage stop setPlayStatus  " + communicationBean.getBusinessId());
                    // DLNA sessions get no write here; their stop goes through DLNAHelper in the
                    // caller instead. Example: for a bean in state STOPPED with media type Image,
                    // URL /media/a.jpg and business id 7, the text sent is
                    // "145>>STOPPED>>Image>>/media/a.jpg", addressed to "7".
                    if (!communicationBean.isDLNA()) {
                        PlayServiceHelper.getInstance().writeMyUTF(String.valueOf(145) + ">>" + communicationBean.getPlayState() + ">>" + communicationBean.getMediaType() + ">>" + communicationBean.getUrl(), String.valueOf(communicationBean.getBusinessId()), "35");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(TAG, "handleMessage stop setPlayStatus  Exception=" + e);
                }
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage. Because the
        // Handler was built with this callback and not subclassed, that fallback does nothing
        // more.
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Every client gets the same stub, so all clients share the fields and callback lists of
        // this one service instance.
        return mBinder;
    }

    /**
     * Volatile because binder threads write it while the death handlers read it. stopPlayer sets
     * it to false, and every unregister and death path sets it back to true when it finishes.
     */
    public volatile boolean canSendStop2Devices = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built with no explicit looper, so it uses the looper of the thread running onCreate,
        // which for a service is the main thread. Work posted from binder threads therefore runs
        // there.
        mHandler = new Handler(this);
        PlayServiceHelper.getInstance().init(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand  -------------intent:" + intent);


        // START_STICKY asks the system to restart the service after it is killed. The restart may
        // arrive with a null intent, which is only logged here.
        return START_STICKY;
    }

    /**
     * Holds registered player callbacks. onCallbackDied runs when the list reports that a
     * registered player's process has gone.
     */
    public final TclRemoteCallbackList<IPlayerCallback> mPlayerCallbackList = new TclRemoteCallbackList<IPlayerCallback>() {

        @Override
        public void onCallbackDied(IPlayerCallback callback) {
            Logger.d(TAG, "player onCallbackDied");
            // Binders already dropped by removePlayerCallBack or removePhotoCallBack are no longer
            // in currBinderList, so a later death of one of them sends nothing.
            if (currBinderList.contains(callback.asBinder())) {
                try {
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBeanForIPlayerCallback(callback);
                    if (communicationBean != null) {
                        if (!communicationBean.isDLNA()) {
                            // The sender is told the media stopped with the same 145 format and
                            // "31" code that setPlayStatus uses. The state is changed on the
                            // shared bean, so getPlayState then returns STOPPED.
                            communicationBean.setPlayState("STOPPED");
                            PlayServiceHelper.getInstance().writeMyUTF("145>>" + communicationBean.getPlayState() + ">>" + communicationBean.getMediaType() + ">>" + communicationBean.getUrl(), String.valueOf(communicationBean.getBusinessId()), "31");
                        } else {
                            // When false, a stop was already requested through stopPlayer, so no
                            // second DLNA stop is sent for the same session.
                            if (canSendStop2Devices) {
                                DLNAHelper.getInstance().stopDLNAPlay(communicationBean.getUrl());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currBinderList.remove(callback.asBinder());
            }
            // Reset even when the binder was not tracked, so a stop held back by stopPlayer
            // affects only the next unregister or death.
            canSendStop2Devices = true;
        }
    };


    /**
     * Photo counterpart of mPlayerCallbackList. On death it finds the bean by the photo callback
     * and otherwise follows the same steps.
     */
    public final TclRemoteCallbackList<IPhotoCallback> mPhotoCallBackList = new TclRemoteCallbackList<IPhotoCallback>() {

        @Override
        public void onCallbackDied(IPhotoCallback callback) {
            Logger.d(TAG, "player onCallbackDied");
            if (currBinderList.contains(callback.asBinder())) {
                try {
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBeanForIPhotoCallback(callback);
                    if (communicationBean != null) {
                        if (!communicationBean.isDLNA()) {
                            communicationBean.setPlayState("STOPPED");
                            PlayServiceHelper.getInstance().writeMyUTF("145>>" + communicationBean.getPlayState() + ">>" + communicationBean.getMediaType() + ">>" + communicationBean.getUrl(), String.valueOf(communicationBean.getBusinessId()), "31");
                        } else {
                            if (canSendStop2Devices) {
                                DLNAHelper.getInstance().stopDLNAPlay(communicationBean.getUrl());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currBinderList.remove(callback.asBinder());
            }
            canSendStop2Devices = true;

        }
    };

    /**
     * Remote interface for senders and the player screens. Calls from other processes run on
     * binder threads, which is why stop writes are handed to mHandler through sendStop.
     */
    public IDLNAService.Stub mBinder = new IDLNAService.Stub() {

        // Walks every tracked binder and, for each one being removed, marks its bean stopped,
        // queues the stop write and stops DLNA playback. Then it drops the entries. Example: with
        // [A, B, C] and isremoveLast false, A and B get stop notices and currBinderList ends as
        // [C]; with true, all three get notices and both lists are emptied.
        public void removePlayerCallBack(boolean isremoveLast) {
            Logger.d(TAG, "removePlayerCallBack isremoveLast = " + isremoveLast);
            for (int i = 0; i < currBinderList.size(); i++) {
                IBinder iPlayerCallback = currBinderList.get(i);
                if (iPlayerCallback != null) {
                    Logger.d(TAG, "removePlayerCallBack isremoveLast = " + iPlayerCallback);
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBeanForIBinder(iPlayerCallback);
                    // When isremoveLast is false, the newest binder is left alone and its session
                    // keeps playing.
                    if (i == currBinderList.size() - 1 && !isremoveLast) {
                        Logger.d(TAG, "removePlayerCallBack don't remove");
                    } else {
                        // A missing bean or a stop held back by stopPlayer skips both the queued
                        // write and the DLNA stop for this binder.
                        if (communicationBean != null && canSendStop2Devices) {
                            // For DLNA beans the queued write is skipped by handleMessage, so
                            // stopDLNAPlay below is the only stop notice those sessions get.
                            sendStop(communicationBean);
                            if (communicationBean.isDLNA) {
                                DLNAHelper.getInstance().stopDLNAPlay(communicationBean.getUrl());
                            }
                        } else {
                            Logger.d(TAG, "canSendStop2Devices : " + canSendStop2Devices);
                        }
                    }
                }
            }
            if (isremoveLast) {
                mPlayerCallbackList.clear();
                currBinderList.clear();
            } else {
                mPlayerCallbackList.clearOther(1);
                // Math.max keeps the subList range valid on an empty list: size 0 gives subList(0,
                // 0), which clears nothing.
                currBinderList.subList(0, Math.max(0, currBinderList.size() - 1)).clear();
                Logger.d(TAG, "  currPlayerCallbackList =  " + currBinderList.size());
            }
            Logger.d(TAG, "removePlayerCallBack mPlayerCallbackList.getRegisteredCallbackCount() = " + mPlayerCallbackList.getRegisteredCallbackCount());

        }

        // Same steps as removePlayerCallBack, but it clears mPhotoCallBackList. It walks the
        // shared currBinderList, so player binders listed there are stopped and dropped too.
        public void removePhotoCallBack(boolean isremoveLast) {
            Logger.d(TAG, "removePhotoCallBack isremoveLast = " + isremoveLast);
            for (int i = 0; i < currBinderList.size(); i++) {
                IBinder iPhotoCallback = currBinderList.get(i);
                if (iPhotoCallback != null) {
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBeanForIBinder(iPhotoCallback);
                    if (i == currBinderList.size() - 1 && !isremoveLast) {
                        Logger.d(TAG, "removePlayerCallBack don't remove");
                    } else {
                        if (communicationBean != null && canSendStop2Devices) {
                            sendStop(communicationBean);
                            if (communicationBean.isDLNA) {
                                DLNAHelper.getInstance().stopDLNAPlay(communicationBean.getUrl());
                            }
                        } else {
                            Logger.d(TAG, "canSendStop2Devices : " + canSendStop2Devices);
                        }
                    }
                }
            }
            if (isremoveLast) {
                mPhotoCallBackList.clear();
                currBinderList.clear();
            } else {
                mPhotoCallBackList.clearOther(1);
                currBinderList.subList(0, Math.max(0, currBinderList.size() - 1)).clear();
                Logger.d(TAG, "  currPlayerCallbackList =  " + currBinderList.size());
            }
            Logger.d(TAG, "removePhotoCallBack mPhotoCallBackList.getRegisteredCallbackCount() = " + mPhotoCallBackList.getRegisteredCallbackCount());

        }

        // The state is set to STOPPED at once, so getPlayState reports it right away, while the
        // write to the sender waits on mHandler. If setPlayStatus or startPlayActivity runs before
        // the handler does, the queued write is cancelled.
        private void sendStop(MediaCommunicationBean communicationBean) {
            if (communicationBean != null) {
                Logger.d(TAG, "sendStop = " + communicationBean.getUrl());
                communicationBean.setPlayState("STOPPED");
                Message msg = mHandler.obtainMessage();
                msg.what = write_stop;
                msg.obj = communicationBean;
                mHandler.sendMessage(msg);
            }
        }


        @Override
        public void setPlayerPrepare(String mPlayType, String businessId) throws RemoteException {
            Logger.d(TAG, "setPlayerPrepare  type=" + mPlayType + " ,ID:" + businessId);
            mPlayerType = mPlayType;
            mPlayID = businessId;
            if (TVUtils.isScanningChannels()) {
                ToastUtils.toast(PlayerService.this, getResources().getString(R.string.no_sharing));
            } else if (TVUtils.isHbbtv(MultiScreenApp.appContext)) {
                ToastUtils.toast(PlayerService.this, getResources().getString(R.string.no_sharing_hbbtv));
            }

        }

        @Override
        public void setPlayerPlay(String id, List<MediaBean> list, boolean isDLNA, boolean isResume, int position, boolean isPlayList) throws RemoteException {
            int numBusinessId = 0;
            // A non-numeric id becomes business id 0: "12" gives 12, "abc" gives 0.
            if (PattenernUtils.isNumeric(id)) {
                numBusinessId = Integer.parseInt(id);
            } else {
                numBusinessId = 0;
            }
            // While channels are scanning, the request is refused and the sender is told to stop:
            // non-DLNA senders through sendPhone2Stop with the business id, DLNA senders through
            // stopDLNAPlay. No bean is created.
            if (TVUtils.isScanningChannels()) {
                ToastUtils.toast(PlayerService.this, getResources().getString(R.string.no_sharing));
                if (!isDLNA) {
                    CommunicationManager.getInstance().sendPhone2Stop(numBusinessId, mPlayerType, list.get(position).artist);
                } else {
                    DLNAHelper.getInstance().stopDLNAPlay(list.get(position).artist);
                }
                return;
            } else if (TVUtils.isHbbtv(MultiScreenApp.appContext)) {
                ToastUtils.toast(PlayerService.this, getResources().getString(R.string.no_sharing_hbbtv));
                if (!isDLNA) {
                    CommunicationManager.getInstance().sendPhone2Stop(numBusinessId, mPlayerType, list.get(position).artist);
                } else {
                    DLNAHelper.getInstance().stopDLNAPlay(list.get(position).artist);
                }
                return;
            }

            Logger.d(TAG, "setPlayerPlay  isResume=" + isResume + "  isDLNA==" + isDLNA + "  ,isList=" + isPlayList + ",ID:" + id + " ,mPlayID:" + mPlayID + " mPlayerType = " + mPlayerType);
            try {
                MediaCommunicationBean communicationBean = null;
                // Stored on the shared manager. setPlayStatus later uses this flag, not the bean's
                // own isDLNA, to decide whether to write status back.
                CommunicationManager.getInstance().mIsDLNA = isDLNA;
                mIsList = isPlayList;
                musicList = list;
                communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(list.get(position).artist);
                // A resume only asks the existing player to continue. No bean is changed and no
                // screen is opened, and without a bean that has a player callback it just logs.
                if (isResume) {
                    if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                        communicationBean.getPlayerCallback().dmr_pauseToResume();
                    } else {
                        Logger.i(TAG, "setPlayerPlay isResume == ture playerParam = " + communicationBean);
                    }
                } else {
                    Logger.d(TAG, "numBusinessId = " + numBusinessId + "  communicationBean = " + communicationBean);
                    // An existing bean for the same URL is reused and overwritten, so it keeps any
                    // callbacks already attached to it. It stays TRANSITIONING until the player
                    // reports through setPlayStatus.
                    if (communicationBean == null) {
                        communicationBean = new MediaCommunicationBean();
                    }
                    communicationBean.setUrl(list.get(position).artist);
                    communicationBean.setPlayState("TRANSITIONING");
                    communicationBean.setMediaType(mPlayerType);
                    communicationBean.setBusinessId(numBusinessId);
                    communicationBean.setDLNA(isDLNA);
                    Logger.d(TAG, "getPlayerCallback = " + communicationBean.getPlayerCallback() + "  getPhotoCallback =  " + communicationBean.getPhotoCallback());
                    SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(numBusinessId);
                    // The session's uniqueFlag is copied only when a session exists for this
                    // business id and its flag is non-empty.
                    if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.uniqueFlag)) {
                        communicationBean.setUniqueFlag(sessionInfo.uniqueFlag);
                    }
                    CommunicationManager.getInstance().addMediaCommunicationBean(communicationBean);
                    // Any pending delayed start is removed first, so only the last request inside
                    // the 500 ms window opens the player. Example: plays at 0 ms and 300 ms start
                    // just the second one, at 800 ms.
                    if (PlayServiceHelper.getInstance().canDelayedPlay(mPlayerType)) {
                        if (mHandler.hasMessages(play)) {
                            mHandler.removeMessages(play);
                        }
                        Message msg = new Message();
                        msg.what = play;
                        Bundle bundle = new Bundle();
                        // The cast needs the list to be an ArrayList. Any other type throws
                        // ClassCastException, which the generic catch below logs, and no player is
                        // started.
                        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                        bundle.putInt("index", position);
                        bundle.putString("mimeType", mPlayerType);
                        bundle.putBoolean("isDLNA", isDLNA);
                        msg.setData(bundle);
                        mHandler.sendMessageDelayed(msg, 500);
                    } else {
                        startPlayActivity((ArrayList<MediaBean>) list, position, mPlayerType, isDLNA);

                    }

                }

            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, " setPlayerSeek--RemoteException" + e);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, " setPlayerSeek--Exception" + e);
            }
        }

        @Override
        public void setPlayerSeek(long seekTime) throws RemoteException {
            Logger.d(TAG, "private setPlayerSeek------time=" + seekTime);
            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    communicationBean.getPlayerCallback().dmr_seek(seekTime);
                } else {
                    Logger.i(TAG, "setPlayerSeek ---null == playerParam = " + communicationBean);
                }

            } catch (RemoteException e) {

                Logger.d(TAG, "private setPlayerSeek--RemoteException" + e);
                e.printStackTrace();
            }

        }

        @Override
        public void setPlayerVolume(int volume) throws RemoteException {
            Logger.d(TAG, "private setPlayerVolume---volume" + volume);
            // Volume and its read-back in getPlayerVolume go to the TV through TVUtils, not to the
            // player callback.
            TVUtils.setVolume(volume, PlayerService.this);
        }

        @Override
        public int getPlayerVolume() throws RemoteException {
            Logger.d(TAG, "getPlayerVolume  --------");
            return TVUtils.getVolume(PlayerService.this);
        }

        @Override
        public void setPlayerMute(boolean isMute) throws RemoteException {
            Logger.d(TAG, "private setPlayerVolume------mute=" + isMute);
            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    communicationBean.getPlayerCallback().dmr_setMute(isMute);
                } else {
                    Logger.i(TAG, "setPlayerMute ---null == playerParam = " + communicationBean);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "private setPlayerVolume--RemoteException" + e);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "private setPlayerVolume--Exception" + e);
            }
        }

        @Override
        public boolean getPlayerMute() throws RemoteException {
            Logger.d(TAG, "getPlayerMute  --------");
            return TVUtils.isMute(PlayerService.this);
        }

        @Override
        public long getPlayerDuration() throws RemoteException {
            Logger.i(TAG, "getPlayerDuration --------");
            long duration = 0;

            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    duration = communicationBean.getPlayerCallback().dmr_getMediaDuration();
                    Logger.i(TAG, "getPlayerDuration  duration == " + duration);
                } else {
                    Logger.i(TAG, "getPlayerDuration ---null == playerParam = " + communicationBean);
                }
            } catch (RemoteException e) {
                Logger.d(TAG, "getPlayerDuration  --------RemoteException=" + e);
                e.printStackTrace();
            }
            return duration;
        }

        @Override
        public void setPlayerPause() throws RemoteException {
            Logger.d(TAG, " setPlayerPause-------------");
            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    communicationBean.getPlayerCallback().dmr_pause();
                } else {
                    Logger.i(TAG, "setPlayerPause ---null == playerParam = " + communicationBean);
                }

            } catch (RemoteException e) {
                Logger.d(TAG, " setPlayerPause--RemoteException" + e);
                e.printStackTrace();
            }
        }

        @Override
        public void setPlayerPauseToResume() throws RemoteException {
            Logger.d(TAG, " setPlayerPause-------------");
            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    communicationBean.getPlayerCallback().dmr_pauseToResume();
                } else {
                    Logger.i(TAG, "setPlayerPauseToResume ---null == playerParam = " + communicationBean);
                }

            } catch (RemoteException e) {
                Logger.d(TAG, "setPlayerPause RemoteException=" + e);
                e.printStackTrace();

            }
        }


        @Override
        public void stopPlayer(boolean isDlan) throws RemoteException {
            Logger.d(TAG, "private stopPlayer---,:,isDlan=" + isDlan + " ,mIsDLNA=" + CommunicationManager.getInstance().mIsDLNA);
            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null) {
                    if (communicationBean.getPlayerCallback() != null) {
                        // Cleared before dmr_stop so the unregister or death that follows skips
                        // its own stop notices. Those paths set it back to true.
                        canSendStop2Devices = false;
                        communicationBean.getPlayerCallback().dmr_stop();
                    } else if (communicationBean.getPhotoCallback() != null) {
                        canSendStop2Devices = false;
                        communicationBean.getPhotoCallback().dmr_stop();
                    } else {
                        Logger.i(TAG, "stopPlayer callback is null");
                    }
                } else {
                    Logger.i(TAG, "stopPlayer playerParam = " + communicationBean);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.i(TAG, "private stopPlayer  RemoteException= " + e);

            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(TAG, "private stopPlayer  Exception= " + e);
            }
        }

        @Override
        public void setPlayMode(int mode) throws RemoteException {
            Logger.d(TAG, " setPlayMode--------mode=" + mode);
            MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                communicationBean.getPlayerCallback().dmr_setPlayMode(mode);

            } else {
                Logger.i(TAG, "setPlayMode ---null == playerParam = " + communicationBean);
            }
        }

        @Override
        public void changePlayMode(int mode) throws RemoteException {
            Logger.d(TAG, "changePlayMode  mode=" + mode + " ,mIsList=" + mIsList);

            if (mIsList) {
                try {
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                    if (communicationBean != null) {
                        PlayServiceHelper.getInstance().writeMyUTF(String.valueOf(182) + ">>" + String.valueOf(mode), String.valueOf(communicationBean.getBusinessId()), "33");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(TAG, "changePlayMode  Exception=" + e);
                }
            }

        }

        @Override
        public int getPlayMode() throws RemoteException {
            Logger.d(TAG, " getPlayMode--------");
            int mode = 0;
            MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                mode = communicationBean.getPlayerCallback().dmr_getPlayMode();
                Logger.i(TAG, "getPlayMode mode = " + mode);
            } else {
                Logger.i(TAG, "getPlayMode ---null == playerParam = " + communicationBean);
            }
            return mode;
        }

        @Override
        public void setPlayingIndex(int position) throws RemoteException {
            Logger.d(TAG, " setPlayingIndex------------index=" + position);
            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    mediaPlayUrl = musicList.get(position).artist;
                    communicationBean.setUrl(musicList.get(position).artist);
                    communicationBean.getPlayerCallback().dmr_setPlayingIndex(position);
                } else {
                    Logger.i(TAG, "setPlayingIndex ---null == playerParam = " + communicationBean);
                }
            } catch (RemoteException e) {
                Logger.d(TAG, "setPlayingIndex RemoteException=" + e);
                e.printStackTrace();

            }

        }

        @Override
        public void changePlayingIndex(int Index) throws RemoteException {
            Logger.d(TAG, "changePlayingIndex  index=" + Index);
            try {
                if (musicList != null && musicList.size() - 1 >= Index) {
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                    if (communicationBean != null) {
                        communicationBean.setUrl(musicList.get(Index).artist);
                        // Example: index 1 is written as "235>>1" with code "32", addressed to the
                        // bean's business id.
                        PlayServiceHelper.getInstance().writeMyUTF(String.valueOf(235) + ">>" + String.valueOf(Index), String.valueOf(communicationBean.getBusinessId()), "32");

                    } else {
                        Logger.i(TAG, "getPlayerCurPlayPos ---null == playerParam = " + communicationBean);
                    }
                    // Moved even when no bean was found for the old URL, so later commands look up
                    // the item at Index.
                    mediaPlayUrl = musicList.get(Index).artist;
                }


            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "changePlayingIndex  Exception=" + e);
            }

        }


        @Override
        public void playNext() throws RemoteException {
            Logger.d(TAG, " playNext-----");
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPlayerCallback() != null) {
                playerParam.getPlayerCallback().dmr_playNext();
            } else {
                Logger.i(TAG, "playNext ---null == playerParam = " + playerParam);
            }


        }

        @Override
        public void playPrevious() throws RemoteException {
            Logger.d(TAG, " playPrevious-----");
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPlayerCallback() != null) {
                playerParam.getPlayerCallback().dmr_playPrevious();
            } else {
                Logger.i(TAG, "playPrevious ---null == playerParam = " + playerParam);
            }
        }

        @Override
        public void setPlayOnly(int status) throws RemoteException {
            Logger.d(TAG, " setPlayOnly-----------status=" + status);
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPlayerCallback() != null) {
                playerParam.getPlayerCallback().dmr_setPlayOnly(status);

            } else {
                Logger.i(TAG, "setPlayOnly ---null == playerParam = " + playerParam);
            }
        }

        @Override
        public int getStatus_playOnly() throws RemoteException {
            Logger.d(TAG, " getStatus_playOnly-------------");
            int status = 0;

            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPlayerCallback() != null) {
                status = playerParam.getPlayerCallback().dmr_getStatus_playOnly();
                Logger.i(TAG, "getStatus_playOnly status = " + status);
            } else {
                Logger.i(TAG, "dmr_picRotateRight ---null == playerParam = " + playerParam);
            }
            return status;
        }

        @Override
        public void setPicRotateLeft() throws RemoteException {
            Logger.d(TAG, " setPicRotateLeft-------------mIPhotoCallback=");
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPhotoCallback() != null) {
                playerParam.getPhotoCallback().dmr_picRotateLeft();
            } else {
                Logger.i(TAG, "setPicRotateLeft ---null == playerParam = " + playerParam);
            }
        }

        @Override
        public void setPicRotateRight() throws RemoteException {
            Logger.d(TAG, " setPicRotateRight-------------mIPhotoCallback=");
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPhotoCallback() != null) {
                playerParam.getPhotoCallback().dmr_picRotateRight();
            } else {
                Logger.i(TAG, "dmr_picRotateRight ---null == playerParam = " + playerParam);
            }
        }

        @Override
        public void setPicZoomIn() throws RemoteException {
            Logger.d(TAG, " setPicZoomIn-------------mIPhotoCallback=");
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPhotoCallback() != null) {
                playerParam.getPhotoCallback().dmr_picZoomIn();
            } else {
                Logger.i(TAG, "setPicZoomIn ---null == playerParam = " + playerParam);
            }
        }

        @Override
        public void setPicZoomOut() throws RemoteException {
            Logger.d(TAG, " setPicZoomOut-------------mIPhotoCallback=");
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && playerParam.getPhotoCallback() != null) {
                playerParam.getPhotoCallback().dmr_picZoomOut();
            } else {
                Logger.i(TAG, "setPicZoomOut ---null == playerParam = " + playerParam);
            }
        }

        @Override
        public List<String> getPlayerSupportType() throws RemoteException {
            return PlayServiceHelper.getInstance().getPlayerSupportType();
        }

        @Override
        public boolean isHaveNewPCM() throws RemoteException {
            Logger.i(TAG, "isHaveNewPCM>>" + isHaveNewPCM);
            boolean have = isHaveNewPCM;
            isHaveNewPCM =false;
            return have;
        }

        @Override
        public String getRecordAddr() throws RemoteException {
            return "data/data/" + getPackageName() + "/" + "files/recordAudio.pcm";
        }

        @Override
        public long getPlayerCurPlayPos() throws RemoteException {
            Logger.i(TAG, "getPlayerCurPlayPos  ----");
            long mCurPlayPos = 0;

            try {
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                if (communicationBean != null && communicationBean.getPlayerCallback() != null) {
                    mCurPlayPos = communicationBean.getPlayerCallback().dmr_getCurPlayPosition();
                    Logger.i(TAG, "getPlayerDuration  duration == " + mCurPlayPos);
                } else {
                    Logger.i(TAG, "getPlayerCurPlayPos ---null == playerParam = " + communicationBean);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.i(TAG, "getPlayerCurPlayPos  RemoteException= " + e);
            }
            return mCurPlayPos;
        }


        @Override
        public String getPlayState(boolean isDLNA) throws RemoteException {
            MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (communicationBean != null) {
                Logger.i(TAG, "private getPlayeState=====" + communicationBean.getPlayState() + "  mIsDLNA=" + CommunicationManager.getInstance().mIsDLNA);
                return communicationBean.getPlayState();
            } else {
                Logger.i(TAG, "private getPlayeState===== playerParam is null  mIsDLNA=" + CommunicationManager.getInstance().mIsDLNA);
                return "TRANSITIONING";
            }

        }

        @Override
        public void setPlayStatus(String status) throws RemoteException {
            Logger.d(TAG, "CallBack setPlayStatus " + status);
            mHandler.removeMessages(write_stop);
            // A reported STOPPED changes nothing and writes nothing. Stop notices come only from
            // sendStop and the death handlers.
            if (!status.equals("STOPPED")) {
                Logger.d(TAG, "CallBack mediaPlayUrl =  " + mediaPlayUrl);
                MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                // COMPLETED is stored and reported as STOPPED, and every other status is stored as
                // given. Example: COMPLETED for an Image at /media/a.jpg writes
                // "145>>STOPPED>>Image>>/media/a.jpg" with code "31".
                if (status.equals("COMPLETED")) {
                    if (communicationBean != null) {
                        communicationBean.setPlayState("STOPPED");
                    }
                } else {
                    if (communicationBean != null) {
                        communicationBean.setPlayState(status);
                    }
                }

                try {
                    if (!CommunicationManager.getInstance().mIsDLNA && communicationBean != null) {
                        PlayServiceHelper.getInstance().writeMyUTF(String.valueOf(145) + ">>" + communicationBean.getPlayState() + ">>" + communicationBean.getMediaType() + ">>" + communicationBean.getUrl(), String.valueOf(communicationBean.getBusinessId()), "31");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(TAG, "setPlayStatus  Exception=" + e);
                }
            }
        }


        @Override
        public void registerPhotoCallback(IPhotoCallback callback) throws RemoteException {
            Logger.d(TAG, "registerPhotoCallback-----------");
            Logger.d(TAG, "mBinder: registerPhotoCallbackNew, callbacks=" + mPhotoCallBackList.getRegisteredCallbackCount() + ", url=" + mediaPlayUrl);
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null) {
                Logger.d(TAG, "mBinder: registerPhotoCallback, playerParam = " + playerParam.getUrl() + "  " + playerParam.isDLNA());

                if (("Image".equals(playerParam.getMediaType()))) {
                    playerParam.setPhotoCallback(callback);
                    mPhotoCallBackList.register(callback);
                    currBinderList.add(callback.asBinder());
                } else {
                    Logger.d(TAG, "mBinder: registerPhotoCallback, invalid url = , mediaPlayUrl = " + mediaPlayUrl);
                }
            }
        }

        @Override
        public void unregisterPhotoCallback() throws RemoteException {
            Logger.d(TAG, "unregisterPhotoCallback-----------");
            if (mPhotoCallBackList.getRegisteredCallbackCount() > 0) {
                IPhotoCallback iPhotoCallback = mPhotoCallBackList.getLastBroadcastItem();
                if (iPhotoCallback != null) {
                    //和当前的播放器界面比较
                    MediaCommunicationBean communicationBean = CommunicationManager.getInstance().getMediaCommunicationBeanForIPhotoCallback(iPhotoCallback);
                    MediaCommunicationBean currCommunicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
                    if (currCommunicationBean != null && communicationBean != null && currCommunicationBean.getMediaType().equals(communicationBean.getMediaType())) {
                        removePhotoCallBack(true);
                        canSendStop2Devices = true;
                        return;
                    }
                }
                removePhotoCallBack(false);
            }
            canSendStop2Devices = true;

        }

        @Override
        public void registerPlayerCallback(IPlayerCallback callback) throws RemoteException {
            Logger.d(TAG, "mBinder: registerPlayerCallbackNew, callbacks=" + mPlayerCallbackList.getRegisteredCallbackCount() + "  " + callback.asBinder() + " mediaPlayUrl =  " + mediaPlayUrl);
            MediaCommunicationBean playerParam = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (playerParam != null && !("Image".equals(playerParam.getMediaType()))) {
                playerParam.setPlayerCallback(callback);
                mPlayerCallbackList.register(callback);
                currBinderList.add(callback.asBinder());
            } else {
                Logger.d(TAG, "mBinder: registerPlayerCallbackNew, invalid url = , mediaPlayUrl = " + mediaPlayUrl);
            }

        }

        @Override
        public void unregisterPlayerCallback() throws RemoteException {
            Logger.d(TAG, "mBinder: unregisterPlayerCallbackNew, callbacks=" + currBinderList.size());
            MediaCommunicationBean currPlayerBean = CommunicationManager.getInstance().getMediaCommunicationBean(mediaPlayUrl);
            if (currPlayerBean != null) {
                Logger.d(TAG, "unregisterPlayerCallbackNew currPlayerBean = " + currPlayerBean);
                if (currBinderList.size() == 1 || !PlayServiceHelper.getInstance().isTopActivityType(currPlayerBean)) {
                    removePlayerCallBack(true);
                }
                canSendStop2Devices = true;
                return;
            }
            removePlayerCallBack(false);
            canSendStop2Devices = true;

        }

    };


    /**
     * Runs either directly from setPlayerPlay or from the delayed play message. Opening a player
     * cancels any queued stop write, so a new session is not reported as stopped.
     */
    public void startPlayActivity(ArrayList<MediaBean> list, int position, final String mimeType, boolean isDLNA) {
        mHandler.removeMessages(write_stop);
        // A null or empty list is logged and ignored, so no player is opened.
        if (list != null && list.size() > 0) {

            Logger.d(TAG, "startPlayActivity-list.size()==" + list.size() + "    type = " + mimeType);
            if (list.size() > 0) {
                Logger.d(TAG, "startPlayActivity-list.get(0).mPath==" + list.get(0).artist);
            }
            // An index past the end falls back to the first item: with three items, position 5
            // becomes 0.
            if (position >= list.size()) {
                position = 0;
            }
            String name = list.get(position).title;
            if (name == null || name.equals("") || name.equals("unkown")) {
                String id = list.get(position).artist;
                String substr = id.substring(id.lastIndexOf("/") + 1);
                name = substr;
            }
            // If the TV is dreaming, it wakes the screen and then blocks the calling thread for 2
            // s before launching. On the delayed path, that thread is the main-thread handler.
            if (TVUtils.isDreaming(this)) {
                TVUtils.wakeupScreen(PlayerService.this);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Hands the list, index, type, DLNA flag and the mIsList value from the last
            // setPlayerPlay to the launcher that opens the player screen.
            PlayServiceHelper.getInstance().gotoMediaCenterPlayer(mIsList, list, position, mimeType, isDLNA);
        } else {
            Logger.d(TAG, "startPlayActivity-null == list");
        }
    }
}
