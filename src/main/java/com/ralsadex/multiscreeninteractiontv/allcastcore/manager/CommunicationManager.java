/*
 * Keeps one shared registry of active cast sessions (MediaCommunicationBean entries) and routes
 * commands from a remote sender either to the bound player service (IDLNAService) or to
 * image-viewer callbacks that register through the mBinder stub. The current session is found by
 * PlayerService.mediaPlayUrl: preparePlay stops older sessions, play and playList set that URL,
 * and stop clears it. mPlayerMap ties each image-viewer callback binder to the URL it was attached
 * to, so that its death can be traced back to a session. The expected order is preparePlay (sets
 * mediaType and angle), then play or playList, then getters, seek, pause and stop on the same
 * session. Replies and notifications go back to the sender through ProtocolClient.responseCommand,
 * keyed by business id.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.manager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.ff.component.utils.common.GsonUtils;
import com.ralsadex.multiscreeninteractiontv.IDLNAService;
import com.ralsadex.multiscreeninteractiontv.IPlayerCallback;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.TclRemoteCallbackList;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.DLNAHelper;
import com.ralsadex.tclnetplayerservice.IPhotoCallback;
import com.ralsadex.tclnetplayerservice.IRemoteService;
import com.ralsadex.tclnetplayerservice.fileexplorer.TCLImagePlayerActivity;
import com.ralsadex.tclnetplayerservice.module.MediaCommunicationBean;
import com.ralsadex.tclnetplayerservice.module.PreloadingImageBean;

import app.util.AppUtils;

import app.core.MultiScreenApp;
import app.media.command.PointCmd;
import app.media.command.MediaPlayCmd;
import com.ralsadex.tcast_tv_wrapper.data.PlayUrlGetCmd;
import app.media.command.ShowCmd;
import app.media.command.ReplayCmd;
import app.media.command.DelayCmd;
import app.media.command.StopStateCmd;
import app.media.command.ImagePreloadCmd;
import app.media.command.StringArgCmd;
import app.media.command.TimeoutCmd;
import app.media.command.TransitionCmd;
import app.media.command.TransformCmd;
import app.media.command.LayerCmd;
import app.media.command.OkStatusCmd;
import app.media.command.PlayIndexSetCmd;
import app.media.command.MediaPlayListCmd;
import app.media.command.PreparePlayCmd;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. The session list is a CopyOnWriteArrayList and the binder map is a
 * ConcurrentHashMap, but mediaType, angle, playIndex, mIsDLNA and mPlayerService are plain fields
 * with no locking.
 */
public class CommunicationManager {
    public static final String TAG = "CommunicationManager";

    /**
     * Read once, when the singleton is first built. Because the field is final, a later change to
     * MultiScreenApp.appContext is not seen here.
     */
    public final Context context = MultiScreenApp.appContext;
    /**
     * Set only by preparePlay, and only while the player service is connected. play and playList
     * branch on it. While it is empty, play updates the current URL but starts nothing, because no
     * type comparison matches.
     */
    public String mediaType = "";
    /**
     * Copied from prepareCmd.angle and passed as the "angle" extra when play launches the image
     * viewer activity.
     */
    public int angle; //图片旋转角度

    /**
     * Holder idiom: the JVM initialises this nested class, and so the instance, on the first
     * getInstance call, and class initialisation is thread-safe.
     */
    public static final class SingletonHolder {
        /**
         * The lint warning is suppressed because the static instance holds a Context field.
         */
        @SuppressLint("StaticFieldLeak")
        public static final CommunicationManager sInstance = new CommunicationManager();
    }

    public static CommunicationManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Compared with equals against prepareCmd.mediaType and against each bean's media type.
     */
    public final static String MEDIA_TYPE_AUDIO = "Audio";
    public final static String MEDIA_TYPE_VIDEO = "Video";
    public final static String MEDIA_TYPE_IMAGE = "Image";
    public final static String MEDIA_TYPE_M3U8 = "m3u8";
    public final static String MEDIA_TYPE_SHARE = "share";

    /**
     * PLAY_STATE_STOP is what death and unregister notifications send, and preparePlay checks a
     * bean's play state against it.
     */
    public final static String PLAY_STATUS_OK = "OK";
    public final static String PLAY_STATUS_ERROR = "ERROR_OCCURRED";
    public final static String PLAY_STATUS_EXIT = "PLAYER_EXIT";
    public final static String PLAY_STATE_PLAYING = "PLAYING";
    public final static String PLAY_STATE_PAUSE_PLAYBACK = "PAUSED_PLAYBACK";
    public final static String PLAY_STATE_TRANSITION = "TRANSITIONING";
    public final static String PLAY_STATE_COMPLETE = "COMPLETED";
    public final static String PLAY_STATE_STOP = "STOPPED";

    /**
     * Last index received from playIndex or playList. playList uses it to pick which entry's URL
     * becomes current.
     */
    public int playIndex = 0;
    //正在播放的资源集合
    public final CopyOnWriteArrayList<MediaCommunicationBean> mMediaCommunicationList = new CopyOnWriteArrayList<>();

    /**
     * Chooses how preparePlay stops old sessions (DLNAHelper versus a stop command to the sender)
     * and suppresses every forward in setRemoteDeviceInfo when true. The image branch of play
     * resets it to false.
     */
    public boolean mIsDLNA;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected. Every method here that
     * calls it checks for null first and only logs when it is absent.
     */
    public IDLNAService mPlayerService;

    /**
     * Holds the player service interface itself, so that the death of its process is noticed and
     * logged.
     */
    public final TclRemoteCallbackList<IDLNAService> mPlayerCallbackList = new TclRemoteCallbackList<IDLNAService>() {
        @Override
        public void onCallbackDied(IDLNAService callback) {
            Logger.d(TAG, "IDLNAService onCallbackDied");
        }
    };
    /**
     * Holds image-viewer callbacks registered through mBinder, so the death of a viewer process
     * can be turned into a STOPPED notification for the sender of that session.
     */
    public final TclRemoteCallbackList<IPhotoCallback> iPhotRemoteCallbackList = new TclRemoteCallbackList<IPhotoCallback>() {
        @Override
        public void onCallbackDied(IPhotoCallback callback) {
            Logger.d(TAG, "photoplayer onCallbackDied");
            // The dead binder is resolved to its URL through mPlayerMap. An unmapped binder gives
            // a null URL, getMediaCommunicationBean returns null for it, and control falls to the
            // log-only branch.
            String url = mPlayerMap.get(callback.asBinder());
            MediaCommunicationBean exitPlayerParam = getMediaCommunicationBean(url);
            if (exitPlayerParam != null) {
                TransitionCmd transitionCmd = new TransitionCmd();
                transitionCmd.state = PLAY_STATE_STOP;
                // Unlike unregisterPhotoCallback, this notification carries only the state, with
                // no from or to fields.
                ProtocolClient.getInstance().responseCommand(exitPlayerParam.getBusinessId(), transitionCmd.toCommand());
                // Binder objects are compared rather than proxy objects, because one remote object
                // can reach this process as different proxy instances. The bean's callback is
                // cleared only if it is the dead one, so a newer viewer attached to the same bean
                // keeps its callback.
                if (exitPlayerParam.getImageIphotoCallBack() != null && exitPlayerParam.getImageIphotoCallBack().asBinder() == callback.asBinder()) {
                    exitPlayerParam.setImageIphotoCallBack(null);
                }
            } else {
                Logger.d(TAG, "mBinder: unregisterPhotoCallback, callback is null");
            }
        }
    };

    /**
     * Key is an image-viewer callback binder, value is the URL the callback was attached to. It is
     * written in registerPhotoCallback and read on callback death.
     */
    public final ConcurrentHashMap<IBinder, String> mPlayerMap = new ConcurrentHashMap<>(4);

    public ServiceConnection getConn_playService() {
        return conn_playService;
    }

    public IDLNAService getPlayerService() {
        return mPlayerService;
    }

    /**
     * Connection for the player service: the binder is wrapped in an IDLNAService proxy and
     * registered for death logging. Once disconnected, every call site takes its null-service
     * branch.
     */
    public ServiceConnection conn_playService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.d(TAG, "onServiceConnected  vconn_msiService");
            mPlayerService = IDLNAService.Stub.asInterface(service);
            mPlayerCallbackList.register(mPlayerService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Unregistered before the field is nulled, because unregister needs the reference.
            mPlayerCallbackList.unregister(mPlayerService);
            mPlayerService = null;
        }
    };

    /**
     * Exposes the IRemoteService implementation through which image viewers register, unregister
     * and report device events.
     */
    public IRemoteService.Stub getBinder() {
        return mBinder;
    }

    //path转urlBean
    public MediaCommunicationBean getMediaCommunicationBean(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (MediaCommunicationBean temp : mMediaCommunicationList) {
                Logger.d(TAG, "url = " + url + "  \n bean.url  = " + temp.url);
                if (temp.url != null && temp.url.equals(url)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the player callback's binder. A bean without a player callback is skipped.
     */
    public MediaCommunicationBean getMediaCommunicationBeanForIBinder(IBinder iBinder) {
        for (MediaCommunicationBean temp : mMediaCommunicationList) {
            if (temp.getPlayerCallback() != null && temp.getPlayerCallback().asBinder() == iBinder) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Takes the IPhotoCallback type from the multiscreeninteractiontv package, which is a
     * different interface from the tclnetplayerservice one used for image viewers. The argument
     * must be non-null once any bean has a photo callback, because asBinder is called on it.
     */
    public MediaCommunicationBean getMediaCommunicationBeanForIPhotoCallback(com.ralsadex.multiscreeninteractiontv.IPhotoCallback iPhotoCallback) {
        for (MediaCommunicationBean temp : mMediaCommunicationList) {
            if (temp.getPhotoCallback() != null && temp.getPhotoCallback().asBinder() == iPhotoCallback.asBinder()) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Same binder-identity match as above, for a player callback. The argument must be non-null.
     */
    public MediaCommunicationBean getMediaCommunicationBeanForIPlayerCallback(IPlayerCallback iPlayerCallback) {
        for (MediaCommunicationBean temp : mMediaCommunicationList) {
            if (temp.getPlayerCallback() != null && temp.getPlayerCallback().asBinder() == iPlayerCallback.asBinder()) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Finds the session that an image-viewer callback is attached to. unregisterPhotoCallback uses
     * it to know which sender to notify.
     */
    public MediaCommunicationBean getMediaCommunicationBeanForImageIphotoCallBack(com.ralsadex.tclnetplayerservice.IPhotoCallback iPhotoCallback) {
        for (MediaCommunicationBean temp : mMediaCommunicationList) {
            if (temp.getImageIphotoCallBack() != null && temp.getImageIphotoCallBack().asBinder() == iPhotoCallback.asBinder()) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Keeps at most one bean per pair of media type and DLNA flag by replacing the first match in
     * place. Example: with [Image/false, Video/false], adding Image/false replaces index 0 and the
     * size stays 2, while adding Audio/true appends and the size becomes 3. The new bean's media
     * type must be non-null.
     */
    public void addMediaCommunicationBean(MediaCommunicationBean bean) {
        Logger.d(TAG, "addMediaCommunicationBean = " + bean);
        if (mMediaCommunicationList.size() == 0) {
            mMediaCommunicationList.add(bean);
        } else {
            for (int i = 0; i < mMediaCommunicationList.size(); i++) {
                MediaCommunicationBean temp = mMediaCommunicationList.get(i);
                Logger.d(TAG, "addMediaCommunicationBean temp= " + temp);
                if (bean.getMediaType().equals(temp.getMediaType()) && bean.isDLNA() == temp.isDLNA) {
                    //类型和DLNA标志相同的话覆盖之前的资源
                    Logger.d(TAG, "addMediaCommunicationBean set= " + i);
                    mMediaCommunicationList.set(i, bean);
                    return;
                }
            }
            mMediaCommunicationList.add(bean);
            Logger.d(TAG, "addMediaCommunicationBean add bean= " + mMediaCommunicationList.size());
        }
    }

    /**
     * Tells each attached endpoint to stop before dropping the session. Each call has its own try,
     * so a RemoteException from one viewer or player does not keep the others from being stopped
     * or the bean from being removed.
     */
    public void removeMediaCommunicationBean(MediaCommunicationBean bean) {
        Logger.d(TAG, "removeMediaCommunicationBean  bean " + bean.getUrl());
        if (bean.getImageIphotoCallBack() != null) {
            try {
                bean.getImageIphotoCallBack().stop();
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "removeMediaCommunicationBean  ImageIphotoCallBack ERROR" + e);
            }
        }
        if (bean.getPhotoCallback() != null) {
            try {
                bean.getPhotoCallback().dmr_stop();
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "removeMediaCommunicationBean  getPhotoCallback ERROR" + e);
            }
        }
        if (bean.getPlayerCallback() != null) {
            try {
                bean.getPlayerCallback().dmr_stop();
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "removeMediaCommunicationBean  getPlayerCallback ERROR" + e);
            }
        }
        // Removal uses the bean's equals. A false result, meaning the bean was not in the list, is
        // only logged.
        boolean isSucc = mMediaCommunicationList.remove(bean);
        Logger.d(TAG, "removeMediaCommunicationBean success isSucc = " + isSucc);
    }

    /**
     * Binder methods run on binder threads when another process calls them. They share the session
     * list and mPlayerMap with the command handlers below.
     */
    public final IRemoteService.Stub mBinder = new IRemoteService.Stub() {

        @Override
        public void registerPhotoCallback(IPhotoCallback callback) throws RemoteException {
            Logger.d(TAG, "mBinder: registerPhotoCallback, callbacks=" + iPhotRemoteCallbackList.getRegisteredCallbackCount() + "  " + callback);

            if (mPlayerMap.containsKey(callback.asBinder())) {
                String url = mPlayerMap.get(callback.asBinder());
                MediaCommunicationBean playerParam = getMediaCommunicationBean(url);
                if (playerParam != null) {
                    // Renaming the bean to the current URL lets later lookups by
                    // PlayerService.mediaPlayUrl, such as imageMove and picRotate, reach this
                    // viewer.
                    playerParam.setUrl(PlayerService.mediaPlayUrl);
                    playerParam.setImageIphotoCallBack(callback);
                }
                mPlayerMap.put(callback.asBinder(), PlayerService.mediaPlayUrl);
                iPhotRemoteCallbackList.register(callback);
                return;
            } else {
                // If there is no current session, the callback is watched but not mapped, so its
                // later death resolves to no bean and sends nothing.
                MediaCommunicationBean playerParam = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
                if (playerParam != null) {
                    Logger.d(TAG, "mBinder: registerPhotoCallback, playerParam = " + playerParam.getMediaType() + "  " + playerParam.getUrl());
                    playerParam.setImageIphotoCallBack(callback);
                    mPlayerMap.put(callback.asBinder(), PlayerService.mediaPlayUrl);
                }
            }

            iPhotRemoteCallbackList.register(callback);
        }

        @Override
        public void unregisterPhotoCallback(IPhotoCallback callback) throws RemoteException {
            Logger.d(TAG, "mBinder: unregisterPhotoCallback, callbacks=" + iPhotRemoteCallbackList.getRegisteredCallbackCount() + "  " + callback);
            MediaCommunicationBean exitPlayerParam = getMediaCommunicationBeanForImageIphotoCallBack(callback);
            if (exitPlayerParam != null) {
                TransitionCmd transitionCmd = new TransitionCmd();
                transitionCmd.from = exitPlayerParam.getMediaType();
                transitionCmd.state = PLAY_STATE_STOP;
                transitionCmd.to = exitPlayerParam.getUrl();
                Logger.d(TAG, "mBinder: unregisterPhotoCallback, exitPlayerParam = " + exitPlayerParam.getMediaType() + "  " + exitPlayerParam.getUrl());
                ProtocolClient.getInstance().responseCommand(exitPlayerParam.getBusinessId(), transitionCmd.toCommand());
                exitPlayerParam.setImageIphotoCallBack(null);
            } else {
                Logger.d(TAG, "mBinder: unregisterPhotoCallback, callback is null");
            }

            iPhotRemoteCallbackList.unregister(callback);
        }

        @Override
        public void setRemoteDeviceInfo(final int position, final String value1, final String value2, final String message) throws RemoteException {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaCommunicationBean currPlay = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
                    Logger.d(TAG, "currPlay == " + currPlay);
                    // Stays 0 when there is no current session, so cases other than 2 still send,
                    // with business id 0.
                    int businessId = 0;
                    if (currPlay != null) {
                        businessId = currPlay.getBusinessId();
                    } else {
                        Logger.d(TAG, "currPlay == null");
                    }
                    switch (position) {
                        case 2:
                            // Case 2 needs a current session because from and to are read from it.
                            // value1 is sent as the state string unchanged.
                            if (!mIsDLNA && currPlay != null) {
                                TransitionCmd transitionCmd = new TransitionCmd();
                                transitionCmd.state = value1;
                                transitionCmd.from = currPlay.getMediaType();
                                transitionCmd.to = currPlay.getUrl();
                                ProtocolClient.getInstance().responseCommand(businessId, transitionCmd.toCommand());
                            }
                            break;

                        case 4:
                            if (!mIsDLNA) {
                                new ReplayCmd();
                                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(177, null));
                            }
                            break;

                        case 5:
                            if (!mIsDLNA) {
                                new ShowCmd();
                                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(176, null));
                            }
                            break;

                        //图片旋转
                        case 6:
                            try {
                                if (!mIsDLNA) {
                                    LayerCmd picRotateCmd = new LayerCmd();
                                    // A non-numeric value1 throws NumberFormatException, which the
                                    // catch below prints, and nothing is sent. Example: "90" is
                                    // sent as 90.
                                    picRotateCmd.layer = Integer.parseInt(value1);

                                    ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(180, picRotateCmd.layer));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 7:
                            if (!mIsDLNA) {
                                StringArgCmd stringArgCmd = new StringArgCmd();
                                stringArgCmd.value = value1;
                                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(181, stringArgCmd.value));
                            }
                            break;

                        case 8:
                            if (!mIsDLNA) {
                                TransformCmd cmd = new TransformCmd();
                                cmd.label = value1;
                                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(236, cmd.label));
                            }
                            break;

                        case 9:
                            try {
                                if (!mIsDLNA) {
                                    PointCmd point = new PointCmd();
                                    // Both coordinates are parsed before anything is sent, so a
                                    // bad value2 drops the whole message even if value1 is valid.
                                    point.posX = Float.parseFloat(value1);
                                    point.posY = Float.parseFloat(value2);

                                    ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(237, point.posX, point.posY));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            }).start();
        }
    };

    //图片移动
    public void imageMove(int businessId, PointCmd point) {
        try {
            MediaCommunicationBean currPlay = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
            if (currPlay != null && currPlay.getImageIphotoCallBack() != null) {
                currPlay.getImageIphotoCallBack().move(point.posX, point.posY);
            } else {
                Logger.d(TAG, "imageMove  iPhotoCallback is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //图片缩放
    public void imageScale(int businessId, TransformCmd cmd) {
        try {
            MediaCommunicationBean currPlay = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
            if (currPlay != null && currPlay.getImageIphotoCallBack() != null) {
                currPlay.getImageIphotoCallBack().scale(cmd.angleX, cmd.angleY, cmd.angleZ);
            } else {
                Logger.d(TAG, "imageScale  iPhotoCallback is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //图片预加载
    public void imagePreload(int businessId, ImagePreloadCmd preloadCmd) {
        MediaCommunicationBean currPlay = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
        if (currPlay != null && currPlay.getImageIphotoCallBack() != null) {
            try {
                PreloadingImageBean preloadingImageBean = GsonUtils.fromJson(preloadCmd.picListJson, PreloadingImageBean.class);
                if (preloadingImageBean != null && preloadingImageBean.getUrlPicList() != null) {
                    Logger.d(TAG, "imagePreload = " + preloadingImageBean.getUrlPicList());
                    currPlay.getImageIphotoCallBack().proList(preloadingImageBean.getUrlPicList());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "imagePreload  iPhotoCallback is null");
        }
    }

    //图片旋转
    public void picRotate(int businessId, LayerCmd picRotateCmd) {
        try {
            MediaCommunicationBean currPlay = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
            if (currPlay != null && currPlay.getImageIphotoCallBack() != null) {
                currPlay.getImageIphotoCallBack().rotate(picRotateCmd.layer);
            } else {
                Logger.d(TAG, "picRotate  iPhotoCallback is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies OK without consulting the player.
     */
    public void handlePlayStatusGet(int businessId, OkStatusCmd resultCmd) {
        resultCmd.status = PLAY_STATUS_OK;
        ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(144, resultCmd.status));
    }

    /**
     * TRANSITIONING is the fallback. It stays when the service is missing or getPlayState throws,
     * and the reply is sent in every case.
     */
    public void handlePlayStateGet(boolean isVideo, int businessId, TransitionCmd transitionCmd) {
        transitionCmd.state = PLAY_STATE_TRANSITION;
        if (mPlayerService != null) {
            try {
                transitionCmd.state = mPlayerService.getPlayState(isVideo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "handlePlayStateGet  mPlayerService is null");
        }
        ProtocolClient.getInstance().responseCommand(businessId, transitionCmd.toCommand());
    }

    /**
     * Fills the reply from the current session. A non-empty uniqueFlag on the bean overrides the
     * one in the command. With no current session, currentUrl keeps whatever value the command
     * carried.
     */
    public void handlePlayingUrlGet(int businessId, PlayUrlGetCmd playingUrlCmd) {
        MediaCommunicationBean currPlay = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
        if (currPlay != null) {
            playingUrlCmd.currentUrl = currPlay.getUrl();
            if (!TextUtils.isEmpty(currPlay.uniqueFlag)) {
                playingUrlCmd.uniqueFlag = currPlay.uniqueFlag;
            }
        }
        //没有uniqueFlag时不带该参数
        boolean empty = TextUtils.isEmpty(playingUrlCmd.uniqueFlag);
        // The reply has three fields without a flag and four with one.
        ProtocolClient.getInstance().responseCommand(businessId, empty
                ? AppUtils.joinWithArrow(257, 1, playingUrlCmd.currentUrl)
                : AppUtils.joinWithArrow(257, 1, playingUrlCmd.currentUrl, playingUrlCmd.uniqueFlag));
    }

    /**
     * Duration falls back to 0 when the service is missing or the call fails.
     */
    public void handleDurationGet(int businessId, TimeoutCmd timeoutCmd) {
        timeoutCmd.timeout = 0;
        if (mPlayerService != null) {
            try {
                timeoutCmd.timeout = mPlayerService.getPlayerDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "handleDurationGet  mPlayerService is null");
        }
        ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(146, timeoutCmd.timeout));
    }

    /**
     * Position falls back to 0 when the service is missing or the call fails.
     */
    public void handlePosGet(int businessId, DelayCmd delayCmd) {
        delayCmd.delayMs = 0;
        if (mPlayerService != null) {
            try {
                delayCmd.delayMs = mPlayerService.getPlayerCurPlayPos();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "handlePosGet  mPlayerService is null");
        }
        ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(147, delayCmd.delayMs));
    }

    /**
     * A null uri means resume. Otherwise the current URL is switched first, so the image branch's
     * lookup by PlayerService.mediaPlayUrl finds the bean just renamed to this URI.
     */
    public void play(int businessId, MediaPlayCmd playCmd) {
        Logger.d(TAG, "play  " + playCmd.uri);
        if (mPlayerService == null) {
            Logger.d(TAG, "play  mPlayerService is null");
            return;
        }
        if (playCmd.uri != null) {
            updataMediaCommunicationBean(playCmd.uri, mediaType);
            ArrayList<MediaBean> list = new ArrayList<>();
            // Several URLs can be joined with "#END#". Example: "a#END#b" gives two MediaBeans
            // that share name, player, album and cover, with the artist field holding "a" and "b".
            if (playCmd.uri.contains("#END#")) {
                String[] urls = playCmd.uri.split("#END#");
                for (String url : urls) {
                    Logger.d(TAG, "onlineShare url == " + url);
                    MediaBean share = new MediaBean();
                    share.artist = (url);
                    share.title = (playCmd.name);
                    share.sourceName = (playCmd.player);
                    share.extraInfo = (playCmd.album);
                    share.coverUrl = (playCmd.coverPath);
                    list.add(share);
                }
            } else {
                MediaBean share = new MediaBean();
                share.artist = (playCmd.uri);
                share.title = (playCmd.name);
                share.sourceName = (playCmd.player);
                share.extraInfo = (playCmd.album);
                share.coverUrl = (playCmd.coverPath);
                list.add(share);
            }

            // Audio, video, m3u8 and share go to the player service starting at index 0. Image is
            // shown locally. Any other type, including the empty default, sends nothing further.
            if (mediaType.equals(MEDIA_TYPE_AUDIO) || mediaType.equals(MEDIA_TYPE_VIDEO) || mediaType.equals(MEDIA_TYPE_M3U8) || mediaType.equals(MEDIA_TYPE_SHARE)) {
                try {
                    mPlayerService.setPlayerPlay(String.valueOf(businessId), list, false, false, 0, false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (mediaType.equals(MEDIA_TYPE_IMAGE)) {
                // Image sharing is refused during a channel scan or while HbbTV is active: a toast
                // is shown and the sender is sent a stop command for this URI.
                if (TVUtils.isScanningChannels()) {
                    ToastUtils.toast(context, context.getString(R.string.no_sharing));
                    sendPhone2Stop(businessId, mediaType, playCmd.uri);
                    return;
                } else if (TVUtils.isHbbtv(MultiScreenApp.appContext)) {
                    ToastUtils.toast(context, context.getString(R.string.no_sharing_hbbtv));
                    sendPhone2Stop(businessId, mediaType, playCmd.uri);
                    return;
                }
                // If the screen is dreaming, it is woken and the calling thread blocks for 2000 ms
                // before the viewer is reached.
                if (TVUtils.isDreaming(context)) {
                    TVUtils.wakeupScreen(context);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<String> listplay = new ArrayList<>();
                listplay.add(playCmd.uri);

                MediaCommunicationBean communicationBean = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
                Logger.d(TAG, "player communicationBean = " + communicationBean);
                // The bean found for the current URL is reused, or a new one is created, and its
                // fields are overwritten. addMediaCommunicationBean then replaces any existing
                // Image/non-DLNA entry with it.
                if (communicationBean == null) {
                    communicationBean = new MediaCommunicationBean();
                }
                communicationBean.setUrl(playCmd.uri);
                communicationBean.setMediaType(mediaType);
                communicationBean.setBusinessId(businessId);
                communicationBean.setDLNA(false);

                SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(businessId);
                // The session's uniqueFlag is copied so that updataMediaCommunicationBean(int,
                // String) can later move this bean to a new business id.
                if (sessionInfo != null) {
                    if (!TextUtils.isEmpty(sessionInfo.uniqueFlag)) {
                        communicationBean.setUniqueFlag(sessionInfo.uniqueFlag);
                    }
                }

                addMediaCommunicationBean(communicationBean);
                mIsDLNA = false;

                // A viewer that has already registered gets the list directly. Otherwise
                // TCLImagePlayerActivity is started with the list, index 0, the angle, and the
                // business id in the "IpAddress" extra. FLAG_ACTIVITY_NEW_TASK lets startActivity
                // work from a non-Activity context.
                if (communicationBean.getImageIphotoCallBack() != null) {
                    try {
                        communicationBean.getImageIphotoCallBack().playList(listplay, 0, String.valueOf(businessId));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent manualIntent = new Intent(context, TCLImagePlayerActivity.class);
                    manualIntent.putExtra("angle", angle);
                    manualIntent.putExtra("index", 0);
                    manualIntent.setPackage(context.getPackageName());
                    manualIntent.putExtra("IpAddress", String.valueOf(businessId));
                    manualIntent.putStringArrayListExtra("listplay", listplay);
                    manualIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(manualIntent);
                }
            }
        } else {
            try {
                mPlayerService.setPlayerPauseToResume();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends no reply to the sender.
     */
    public void pause(int businessId) {
        if (mPlayerService != null) {
            try {
                mPlayerService.setPlayerPause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "pause  mPlayerService is null");
        }
    }

    /**
     * Stops the player, then removes and stops the first session owned by businessId. A
     * RemoteException from stopPlayer skips that removal, but the current URL is still cleared
     * afterwards.
     */
    public void stop(int businessId, boolean isDlna) {
        Logger.d(TAG, "stop  businessId =  " + businessId);
        try {
            if (mPlayerService != null) {
                mPlayerService.stopPlayer(isDlna);
            } else {
                Logger.d(TAG, "stop  mPlayerService is null");
            }
            MediaCommunicationBean playParam = getMediaCommunicationBean(businessId);
            if (playParam != null) {
                removeMediaCommunicationBean(playParam);
            } else {
                Logger.d(TAG, "stop  iPhotoCallback is null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        PlayerService.mediaPlayUrl = "";
    }

    /**
     * progress is passed through unchanged to the service. There is no range check here.
     */
    public void seek(int businessId, long progress) {
        if (mPlayerService != null) {
            try {
                mPlayerService.setPlayerSeek(progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "seek  mPlayerService is null");
        }
    }

    /**
     * Stores the index, forwards it to the service, and echoes it back to the sender even when the
     * service is missing.
     */
    public void playIndex(int businessId, PlayIndexSetCmd intArgCmd) {
        int order = intArgCmd.playIndex;
        playIndex = order;
        if (mPlayerService != null) {
            try {
                mPlayerService.setPlayingIndex(order);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "playIndex  mPlayerService is null");
        }
        ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(235, intArgCmd.playIndex));
    }

    /**
     * Expects JSON such as {"list":[{"url","name","singer","coverPath","album"}]}. A JSONException
     * stops parsing but keeps the items already built. Example: if the second of three items lacks
     * "album", the list holds one item.
     */
    public void playList(int businessId, MediaPlayListCmd playListCmd) {
        Logger.d(TAG, "MEDIA_PLAY_LIST listsize == " + playListCmd.listSize);
        ArrayList<MediaBean> list = new ArrayList<>();
        playIndex = playListCmd.playIndex;
        try {
            JSONObject messageObj = new JSONObject(playListCmd.playList);
            JSONArray listArray = messageObj.getJSONArray("list");
            for (int i = 0; i < listArray.length(); i++) {
                MediaBean share = new MediaBean();
                JSONObject item = (JSONObject) listArray.opt(i);
                share.artist = (item.getString("url"));
                share.title = (item.getString("name"));
                share.sourceName = (item.getString("singer"));
                share.coverUrl = (item.getString("coverPath"));
                share.extraInfo = (item.getString("album"));
                list.add(share);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            Logger.d(TAG, "IpMessageConst.MEDIA_PLAYLIST  JSONException=" + e2);
        }
        Logger.d(TAG, "list.size() == " + list.size());
        // The index is checked against the parsed size. Example: with index 3 and a two-item list,
        // the current URL is left unchanged.
        if (playIndex < list.size()) {
            updataMediaCommunicationBean(list.get(playIndex).artist, mediaType);
        }

        // Only audio and video are sent to the service, starting at the stored index.
        if (mediaType.equals(MEDIA_TYPE_AUDIO) || mediaType.equals(MEDIA_TYPE_VIDEO)) {
            try {
                if (mPlayerService != null) {
                    mPlayerService.setPlayerPlay(String.valueOf(businessId), list, false, false, playIndex, true);
                } else {
                    Logger.d(TAG, "playList  mPlayerService is null");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the way for a new cast. Every other session is told to stop, a live current session
     * is dropped if its type differs or it holds a photo callback, and then mediaType and angle
     * are stored and the player is prepared.
     */
    public void preparePlay(int businessId, PreparePlayCmd prepareCmd) {
        Logger.d(TAG, "preparePlay " + businessId + "  mMediaCommunicationList = " + mMediaCommunicationList.size() + "  " + PlayerService.mediaPlayUrl);
        //通知之前的投屏资源停止
        for (MediaCommunicationBean bean : mMediaCommunicationList) {
            StopStateCmd stop = new StopStateCmd();
            stop.cookie = bean.getMediaType();
            stop.token = bean.getUrl();
            // Without DLNA, the sender is told to stop unless the session has the same type and
            // the same business id. Example: with [Video id 1, Image id 2], an Image prepare from
            // id 2 stops Video id 1 only.
            if (!mIsDLNA) {
                if (!bean.getMediaType().equals(prepareCmd.mediaType)) {
                    ProtocolClient.getInstance().responseCommand(bean.getBusinessId(), stop.toCommand());
                } else {
                    //停掉其他设备的该类型资源
                    if (businessId != bean.businessId) {
                        ProtocolClient.getInstance().responseCommand(bean.getBusinessId(), stop.toCommand());
                    }
                }
            } else {
                DLNAHelper.getInstance().stopDLNAPlay(bean.getUrl());
            }
        }

        MediaCommunicationBean communicationBean = getMediaCommunicationBean(PlayerService.mediaPlayUrl);
        Logger.d(TAG, "111 communicationBean = " + communicationBean);
        // A bean whose play state is already STOPPED is left in place. The play state must be
        // non-null.
        if (communicationBean != null && !communicationBean.getPlayState().equals(PLAY_STATE_STOP)) {
            if (!communicationBean.getMediaType().equals(prepareCmd.mediaType)) {
                removeMediaCommunicationBean(communicationBean);
            } else if (communicationBean.getPhotoCallback() != null) {
                removeMediaCommunicationBean(communicationBean);
            }
        }

        if (mPlayerService != null) {
            try {
                // mediaType and angle change only when the service is connected. Without it, a
                // later play still uses the previous type.
                mediaType = prepareCmd.mediaType;
                Logger.d(TAG, "angle = " + prepareCmd.angle);
                angle = prepareCmd.angle; //图片的角度
                mPlayerService.setPlayerPrepare(prepareCmd.mediaType, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "preparePlay  mPlayerService is null");
        }
    }

    /**
     * Returns the first session owned by the given business id. stop relies on this.
     */
    public MediaCommunicationBean getMediaCommunicationBean(int businessId) {
        for (MediaCommunicationBean temp : mMediaCommunicationList) {
            if (temp.businessId == businessId) {
                return temp;
            }
        }
        return null;
    }

    //按uniqueFlag更新businessId
    public void updataMediaCommunicationBean(int businessId, String uniqueFlag) {
        for (MediaCommunicationBean temp : mMediaCommunicationList) {
            if (!TextUtils.isEmpty(uniqueFlag) && !TextUtils.isEmpty(temp.getUniqueFlag()) && temp.getUniqueFlag().equals(uniqueFlag)) {
                Logger.d(TAG, "updataMediaCommunicationBean updata businessId= " + businessId);
                temp.setBusinessId(businessId);
            }
        }
    }

    /**
     * Renames the current bean only when its type matches, but always moves mediaPlayUrl. Example:
     * for a current Video bean at A with url B, a Video type renames the bean to B, while an Audio
     * type leaves it at A, so lookups by the current URL no longer find it.
     */
    private void updataMediaCommunicationBean(String url, String mediaType) {
        MediaCommunicationBean playParam = CommunicationManager.getInstance().getMediaCommunicationBean(PlayerService.mediaPlayUrl);
        if (playParam != null && playParam.getMediaType().equals(mediaType)) {
            playParam.setUrl(url);
            Logger.d(TAG, "updataMediaCommunicationBean setNewUrl = " + url);
        }
        PlayerService.mediaPlayUrl = url;
        Logger.d(TAG, "updataMediaCommunicationBean setUrl = " + PlayerService.mediaPlayUrl);
    }

    /**
     * Builds the same stop command preparePlay sends: cookie holds the media type and token holds
     * the URL.
     */
    public void sendPhone2Stop(int businessId, String mediaType, String url) {
        StopStateCmd stop = new StopStateCmd();
        stop.cookie = mediaType;
        stop.token = url;
        ProtocolClient.getInstance().responseCommand(businessId, stop.toCommand());
    }

    /**
     * Plays a single prebuilt bean from index 0, with its artist field used as the URL. Unlike the
     * command version, this does not branch on mediaType.
     */
    public void play(int businessId, MediaBean bean) {
        try {
            if (mPlayerService != null) {
                ArrayList<MediaBean> list = new ArrayList<>();
                list.add(bean);
                updataMediaCommunicationBean(list.get(0).artist, mediaType);
                mPlayerService.setPlayerPlay(String.valueOf(businessId), list, false, false, 0, false);
            } else {
                Logger.d(TAG, "play  mPlayerService is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
