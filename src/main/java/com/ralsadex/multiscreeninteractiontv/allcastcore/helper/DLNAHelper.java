/*
 * Bridges a remote cast sender's player commands to the TV's local player service and reports
 * playback status back to that sender. The binder listener mPlayerListener receives commands
 * through onPlayerInfo. A play command builds a one-item playlist, stops any earlier session
 * recorded under PlayerService.mediaPlayUrl and starts the player. For audio or video it also
 * starts a once-per-second poll that pushes duration, position and a state code to the current
 * IPresentationListener. The singleton's fields are shared across threads: the stop flag gates all
 * commands, setCallback swaps the presentation listener, and a URL-to-listener map lets
 * stopDLNAPlay notify the sender of a given URL.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.helper;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.tclnetplayerservice.module.MediaCommunicationBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.media.command.StopStateCmd;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DLNAHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile DLNAHelper dlnaHelper;
    public String TAG = DLNAHelper.class.getSimpleName();

    public final String TYPE_AUDIO = "Audio";
    public final String TYPE_VIDEO = "Video";
    public final String TYPE_IMAGE = "Image";
    /**
     * One of TYPE_AUDIO, TYPE_VIDEO or TYPE_IMAGE once setCurrentPlayType gets a known code, and
     * null before that; it picks the prepare type and decides whether polling starts.
     */
    public String  mCurrentPlayType;
    public Disposable mTimerDisposable;
    /**
     * Once true, onPlayerInfo drops every command, play included; only onPresentation clears it
     * from outside, so a new session needs that call first.
     */
    public volatile boolean isPlayStopped= false;
    /**
     * Set by setCallback; the poll re-reads it on every tick, so a swap takes effect on the next
     * second.
     */
    public IPresentationListener mPresentationListener;
    /**
     * Maps each played URL to the listener that was current when its play command arrived, so a
     * later stop for that URL still reaches that sender after the field has moved on.
     */
    public Map<String, IPresentationListener> iPlayerListenerMap = new ConcurrentHashMap<>();

    public DLNAHelper() {
    }

    /**
     * The lock is taken only while the instance is still missing; the second null check stops two
     * racing threads from each creating one.
     */
    public static DLNAHelper getInstance() {
        if (dlnaHelper == null) {
            synchronized (DLNAHelper.class) {
                if (dlnaHelper == null) {
                    dlnaHelper = new DLNAHelper();
                }
            }
        }
        return dlnaHelper;
    }

    public final IPlayerListener mPlayerListener = new IPlayerListener.Stub() {

        @Override
        public void setCallback(IPresentationListener presentationListener) throws RemoteException {
            LogUtil.i(TAG, "IPlayerListener setCallback");
            mPresentationListener = presentationListener;
        }

        @Override
        public void onPlayerInfo(int infoType, String[] args) throws RemoteException {
            LogUtil.i(TAG, "infoType=" + infoType + "  ;isPlayStopped=" + isPlayStopped);
            if (isPlayStopped) return;
            // Both handlers only log, so a failing command never propagates back over the binder
            // to the caller.
            try {
                switch (infoType) {
                    case 0://停止
                        Logger.d(TAG, "dlan stop--------- url : " + PlayerService.mediaPlayUrl);
                        stopTimer();
                        // With no player service bound, only polling stops; the flag, the map
                        // entry and the listener stay as they were.
                        if (CommunicationManager.getInstance().getPlayerService() != null) {
                            CommunicationManager.getInstance().getPlayerService().stopPlayer(true);
                            isPlayStopped = true;
                            if (iPlayerListenerMap.containsKey(PlayerService.mediaPlayUrl))
                                iPlayerListenerMap.remove(PlayerService.mediaPlayUrl);
                            mPresentationListener = null;
                        }
                        break;
                    case 3:
                        Logger.d(TAG, "dlan pause---------");
                        if (CommunicationManager.getInstance().getPlayerService() != null) {
                            CommunicationManager.getInstance().getPlayerService().setPlayerPause();
                        }
                        break;
                    case 4:
                        Logger.d(TAG, "dlan resume---------");
                        if (CommunicationManager.getInstance().getPlayerService() != null){
                            CommunicationManager.getInstance().getPlayerService().setPlayerPauseToResume();
                        }
                        break;
                    case 17://开始播放
                        Logger.d(TAG, "dlan play---------");
                        // A play command without a URL argument is ignored entirely.
                        if(args != null && args.length >= 1){
                            String uri = args[0];
                            ArrayList<MediaBean> mLists = new ArrayList<>();
                            MediaBean bean = new MediaBean();
                            // The players read the address from artist.
                            bean.artist = uri;
                            // Audio metadata is read only when all four extra fields are present.
                            // Note that args[2] is the artist (kept in extraInfo) and args[3] the album.
                            if(TYPE_AUDIO.equals(mCurrentPlayType) && args.length >= 5){
                                bean.title = args[1];
                                bean.album = args[3];
                                bean.extraInfo = args[2];
                                bean.sourceName = args[4];
                            }
                            Logger.d(TAG, "dlan play---------uri = "+uri);
                            mLists.add(bean);
                            // Keyed by the new URL, because mediaPlayUrl still holds the previous
                            // session's URL at this point.
                            if (mPresentationListener != null){
                                iPlayerListenerMap.put(uri, mPresentationListener);
                            }
                            // Looks up the bean of the session being replaced; this must come
                            // before updataMediaCommunicationBean, which moves mediaPlayUrl to the
                            // new URL.
                            final MediaCommunicationBean mediaCommunicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(PlayerService.mediaPlayUrl);
                            if (mediaCommunicationBean != null && !mediaCommunicationBean.getPlayState().equals("STOPPED")) {
                                StopStateCmd cmd = new StopStateCmd();
                                cmd.cookie = mediaCommunicationBean.getMediaType();
                                cmd.token = mediaCommunicationBean.getUrl();
                                // A previous non-DLNA session is told to stop by a command sent to
                                // its business id; for DLNA only local polling is stopped.
                                if (!CommunicationManager.getInstance().mIsDLNA) {
                                    ProtocolClient.getInstance().responseCommand(mediaCommunicationBean.getBusinessId(), cmd.toCommand());
                                }else
                                    stopTimer();
                                // The old bean is dropped when the media type changes or when it
                                // carries an image callback; a same-type bean without one is kept
                                // and later reused with the new URL.
                                if(!mediaCommunicationBean.getMediaType().equals(mCurrentPlayType)){
                                    CommunicationManager.getInstance().removeMediaCommunicationBean(mediaCommunicationBean);
                                }else if(mediaCommunicationBean.getImageIphotoCallBack() != null){
                                    CommunicationManager.getInstance().removeMediaCommunicationBean(mediaCommunicationBean);
                                }
                            } else {
                                Logger.d(TAG, "currPlay is stop");
                            }
                            // Without a player service nothing is played and mediaPlayUrl is not
                            // updated, yet the stop flag below is still cleared.
                            if (CommunicationManager.getInstance().getPlayerService() != null){
                                CommunicationManager.getInstance().getPlayerService().setPlayerPrepare(mCurrentPlayType,"");
                                updataMediaCommunicationBean(uri, mCurrentPlayType);
                                CommunicationManager.getInstance().getPlayerService().setPlayerPlay("-1",mLists,true,false, 0, false);
                            }
                            isPlayStopped = false;
                            // Images get no polling, so their sender gets no status updates; the
                            // failure count is reset so a fresh poll gets five full retries.
                            if(TYPE_AUDIO.equals(mCurrentPlayType) || TYPE_VIDEO.equals(mCurrentPlayType)){
                                errorCount = 0;
                                startTimer();
                            }
                        }
                        break;
                    case 18://seek快进快退
                        Logger.d(TAG, "dlan seek---------");
                        // Needs exactly one argument; a non-numeric value makes parseLong throw,
                        // and the generic catch below logs it.
                        if(args != null && args.length == 1 && CommunicationManager.getInstance().getPlayerService() != null){
                            CommunicationManager.getInstance().getPlayerService().setPlayerSeek(Long.parseLong(args[0]));
                        }
                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "dlan onPlayerInfo ------------RemoteException--"+e);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "dlan onPlayerInfo ------------Exception--"+e);
            }
        }

        @Override
        public void onSurfaceRequested(int typeOfSurface) throws RemoteException {
        }

        @Override
        public void onAirPlayAudioAlbumData(byte[] data) throws RemoteException {
        }
    };

    /**
     * Last duration read by the poll; reset to 0 whenever polling starts or stops.
     */
    public int duration = 0;
    /**
     * Count of consecutive RemoteExceptions in the poll; any tick whose remote calls succeed
     * resets it.
     */
    public int errorCount;
    /**
     * Any earlier poll is disposed first, so only one runs at a time. Observable.interval fires
     * first after 500 ms and then every 1000 ms on RxJava's computation scheduler, so the tick
     * body runs off the binder and main threads.
     */
    private void startTimer() {
        Logger.d(TAG, "start time loop");
        stopTimer();
        duration = 0;
        mTimerDisposable = Observable.interval(500, 1000, TimeUnit.MILLISECONDS).subscribe(
                tick -> {
                    // reported as-is while transitioning or in any unmapped state
                    int infoType = 12;
                    // Copied to a local so a concurrent setCallback or stop cannot null it between
                    // the check and the calls below.
                    final IPresentationListener listener = mPresentationListener;
                    try {
                        if (CommunicationManager.getInstance().getPlayerService() != null && listener != null) {
                            String state = CommunicationManager.getInstance().getPlayerService().getPlayState(true);
                            if (!state.equals("TRANSITIONING")) {
                                duration = (int) CommunicationManager.getInstance().getPlayerService().getPlayerDuration();
                                listener.onViewInfo(13, new String[]{String.valueOf(duration)});
                                int curPos = (int) CommunicationManager.getInstance().getPlayerService().getPlayerCurPlayPos();
                                listener.onViewInfo(14, new String[]{String.valueOf(curPos)});
                                // stopTimer disposes the subscription but does not end this tick,
                                // so the final code 0 is still sent below. Example: a PLAYING
                                // state sends 13 with the duration, then 14 with the position,
                                // then 3.
                                if (state.equals("STOPPED") || state.equals("COMPLETED")) {
                                    infoType = 0;
                                    isPlayStopped = true;
                                    stopTimer();
                                } else if (state.equals("PAUSED_PLAYBACK")) {
                                    infoType = 6;
                                } else if (state.equals("PLAYING")) {
                                    infoType = 3;
                                }
                            }
                            // Reset even for TRANSITIONING, because the remote calls on this tick
                            // succeeded.
                            errorCount = 0;
                            Logger.d(TAG, "dlan loop---------state=" + state + "  ;infoType="+ infoType);
                            listener.onViewInfo(infoType, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        errorCount++;
                        // Polling stops after five failures in a row; isPlayStopped is left
                        // unchanged, so commands are still accepted.
                        if (errorCount >= 5) {
                            stopTimer();
                            errorCount = 0;
                        }
                    }
                }
        );
    }

    /**
     * Does nothing harmful when no poll is running; it always clears the reference and resets
     * duration.
     */
    private void stopTimer() {
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed())
            mTimerDisposable.dispose();
        mTimerDisposable = null;
        duration = 0;
    }

    /**
     * Reuses the cached bean for consecutive plays of the same media type by rewriting its URL.
     * mediaPlayUrl then moves to the new URL whatever the type, and later lookups are keyed on it.
     */
    private void updataMediaCommunicationBean(String url, String mediaType){
        final MediaCommunicationBean lastCommunicationBean = CommunicationManager.getInstance().getMediaCommunicationBean(PlayerService.mediaPlayUrl);
        Logger.d(TAG, "updataMediaCommunicationBean lastCommunicationBean = "+lastCommunicationBean+"   "+mediaType+"  url = "+url+"  PlayerService.mediaPlayUrl = "+PlayerService.mediaPlayUrl);
        if(lastCommunicationBean != null && lastCommunicationBean.getMediaType().equals(mediaType)){//上次有缓存等播放类型相同时 认为是一次播放
            lastCommunicationBean.setUrl(url);
            Logger.d(TAG, "updataMediaCommunicationBean setUrl");
        }
        PlayerService.mediaPlayUrl = url;
    }

    /**
     * 获取当前投屏类型
     */
    public String getCurrentPlayType() {
        return mCurrentPlayType;
    }

    public IPlayerListener getPlayerListener(){
        return mPlayerListener;
    }

    /**
     * Prepares for a new session: polling stops, the old listener is dropped and commands are
     * accepted again. The URL map is left as it is.
     */
    public void onPresentation(){
        stopTimer();
        mPresentationListener = null;
        isPlayStopped = false;
    }

    /**
     * Maps 5 to video, 4 to audio and 6 to image; any other code keeps the previous type. Returns
     * this so calls can be chained.
     */
    public DLNAHelper setCurrentPlayType(int currentPlayType) {
        if (currentPlayType == 5) {
            mCurrentPlayType = TYPE_VIDEO;
        } else if (currentPlayType == 4) {
            mCurrentPlayType = TYPE_AUDIO;
        } else if (currentPlayType == 6) {
            mCurrentPlayType = TYPE_IMAGE;
        }
        return this;
    }

    /**
     * Stops polling and blocks further commands whatever the url. Only a non-empty url with a map
     * entry makes its sender receive code 0, after which the entry is removed; if that
     * notification throws RemoteException, the entry stays.
     */
    public void stopDLNAPlay(String url){
        Logger.d(TAG,"stopDLNAPlay url : "+url);
        try {
            stopTimer();
            isPlayStopped = true;
            if(!TextUtils.isEmpty(url) && iPlayerListenerMap.containsKey(url)){
                IPresentationListener iPresentationListener = iPlayerListenerMap.get(url);
                if(iPresentationListener != null)
                    iPresentationListener.onViewInfo(0, null);
                iPlayerListenerMap.remove(url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
