/*
 * Registers AirPlay and DMR playback sessions and asks a server observer for a presentation slot
 * for each one. Query methods build a player, wrap it in a PlayerInfo and pass it to
 * submitPresentation. That method runs requestPresentation on a cached pool, which adds the entry
 * to playerList and sends the request. The reply comes back through addPresentation, which retries
 * a rejection with the next business id, attaches the listener, or reports termination. Paths that
 * take both monitors take lock before the instance monitor, and the inner listeners forward player
 * events to the protocol service's handler.
 */
package airplay.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.ralsadex.airplay.player.IAirPlayAudioFramePlayer;
import com.ralsadex.airplay.player.IAirPlayPlayerFactory;
import com.ralsadex.airplay.player.IAirPlayVideoFramePlayer;
import com.ralsadex.airplay.player.IAirPlayVideoPlayer;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.service.ProtocolService;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.allcast.sdk.utils.ThreadUtils;
import com.ralsadex.dlna.player.IDMRAudioPlayer;
import com.ralsadex.dlna.player.IDMRImagePlayer;
import com.ralsadex.dlna.player.IDMRPlayerFactory;
import com.ralsadex.dlna.player.IDMRVideoPlayer;

import common.util.OutlineHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Shared through getInstance. The public fields context, callback, serverObserver and businessIds
 * are read by the query and request paths, so they have to be assigned before the first player is
 * queried.
 */
public class PlayerRegistry implements IAirPlayPlayerFactory, IDMRPlayerFactory {
    /**
     * Receives every presentation request from requestPresentation, which calls it without a null
     * check. If it is unset, the throw leaves the result false and the entry is rolled back.
     */
    public IServerObserver serverObserver;
    /**
     * Entries whose requests have been sent. Additions and removals happen while holding this
     * instance's monitor, and entries are matched either by PlayerInfo.equals or by businessId.
     */
    public final List<PlayerInfo> playerList;
    /**
     * Null means the service is not initialised: isServiceAlive reports false and the query
     * methods return null. The volume and mute methods, however, dereference it without a check.
     */
    public Context context;
    /**
     * The listeners and notifyService cast this to ProtocolService.PlayerEventCallback to reach
     * the service's handler, so it has to be of that type.
     */
    public ServiceCallback callback;
    // 被拒绝的投屏重新申请时，在 businessIds 中使用的下标
    public int currentIndex = 0;
    /**
     * Ten seconds. It is passed to the server with each request and is also the delay of the audio
     * frame player's timer. A value of zero disables that timer.
     */
    public int timeoutMs = 10 * 1000;
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a reference
     * before the constructor has finished.
     */
    public static volatile PlayerRegistry instance = null;
    /**
     * One future per businessId, for the pool task that sends that id's request. Putting a second
     * task under the same id replaces the earlier future without cancelling it.
     */
    public final Map<Integer, Future<?>> futureMap;
    /**
     * Serialises player creation and submission against stopAllPlayers. Every method in this class
     * that takes both monitors takes this one first and the instance monitor second, which keeps
     * the two locks in one order.
     */
    public final Object lock = new Object();
    /**
     * Business types tried in order. Entry 0 is used for every new request and has to exist; later
     * entries are used only when a rejected request is retried.
     */
    public List<Integer> businessIds;

    /**
     * Both collections start with capacity 8. Business ids, context and observers stay null until
     * assigned from outside.
     */
    public PlayerRegistry() {
        this.playerList = new ArrayList<>(8);
        this.futureMap = new HashMap<>(8);
    }

    public static PlayerRegistry getInstance() {
        // Double-checked locking: the unlocked check skips synchronisation once the instance
        // exists. The second check, inside the class lock, stops two threads that both saw null
        // from each creating an instance.
        if (instance == null) {
            synchronized (PlayerRegistry.class) {
                if (instance == null) {
                    instance = new PlayerRegistry();
                }
            }
        }

        return instance;
    }

    public void stopAllPlayers() {
        // The size is read before any lock is held, so the logged count can differ from the number
        // of entries actually stopped.
        LogUtil.i("PlayerManager", "stopAllPlayer size: " + playerList.size());
        // Lock first, then the instance monitor, the same order the query methods use. This means
        // it cannot interleave with a player being created and submitted.
        synchronized (lock) {
            synchronized (this) {
                for (int i = 0; i < playerList.size(); i++) {
                    PlayerInfo presentationInfo = playerList.get(i);
                    // stopPlayer also cancels and removes the pending request future for the
                    // entry's businessId.
                    stopPlayer(presentationInfo);
                }
                playerList.clear();
                futureMap.clear();
            }
        }
    }

    /**
     * 添加投屏信息
     * @param info 投屏信息
     * @return false:插入失败
     * */
    public synchronized boolean addPresentation(PlayerInfo info) {
        PlayerInfo mirrorPlayer = null;
        boolean valid = false;
        LogUtil.i("PlayerManager", "addPresentationInfo...");
        // A businessType of -1 marks a rejected request. While businessIds still has entries past
        // currentIndex, the stored entry equal to info is resubmitted with the next business type.
        // For example, with three ids and currentIndex 0, the first rejection retries with entry 1
        // and the second with entry 2. A third rejection falls through to the checks below.
        if (info.businessType == -1) {
            if (businessIds.size() > 1) {
                if (currentIndex < (businessIds.size() - 1)) {
                    currentIndex++;

                    for (PlayerInfo playerInfo : playerList) {
                        // Equality is PlayerInfo.equals, so the match is the stored entry and not
                        // necessarily the same object as info.
                        if (playerInfo.equals(info)) {
                            mirrorPlayer = playerInfo;
                            break;
                        }
                    }

                    // If no stored entry matches, currentIndex has still advanced, and the method
                    // continues to the listener checks with the rejected info.
                    if (mirrorPlayer != null) {
                        // The old entry and its future are dropped first because
                        // submitPresentation re-adds the entry through a new pool task and stores
                        // the new future under the same businessId.
                        playerList.remove(mirrorPlayer);
                        futureMap.remove(mirrorPlayer.businessId);
                        mirrorPlayer.businessType = businessIds.get(currentIndex);
                        submitPresentation(mirrorPlayer);
                        // A retry also returns false, so a caller cannot tell a resubmission from
                        // a failure by the result alone.
                        return false;
                    }
                }
            }
        }

        // With no listener, the result cannot be reported. The player carried by info is stopped,
        // and remove, which uses equals, drops the matching stored entry.
        if (info.playerListener == null) {
            LogUtil.i("PlayerManager", "addPresentationInfo info.playerListener is null");
            stopPlayer(info);
            playerList.remove(info);
            return false;
        }

        if (playerList.size() > 0) {
            LogUtil.i("PlayerManager", "addPresentationInfo mPlayerList.size(): " + playerList.size());
            for (PlayerInfo presentationInfo : playerList) {
                // Only the first equal entry is used. For types 1 to 6, that entry's player is
                // cast to AirPlayFramePlayer and given info as its listener; any other type leaves
                // valid false.
                if (presentationInfo.equals(info)) {
                    LogUtil.i("PlayerManager", "addPresentationInfo info: " + info.toString());
                    // 如果条件都满足，才设置为true
                    switch (info.playerType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            AirPlayFramePlayer ap = (AirPlayFramePlayer) presentationInfo.player;
                            ap.setPlayerListener(info);
                            valid = true;
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }

        // Failure reaches the listener as TERMINATED. This covers an empty list, no equal entry,
        // and a player type outside 1 to 6.
        if (!valid) {
            try {
                if (info.playerListener != null) {
                    LogUtil.i("PlayerManager", "addPresentationInfo isValid is false");
                    info.playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtil.e("PlayerManager", "RemoteException exception: " + e);
            }
        }

        return valid;
    }

    /**
     * 移除投屏信息
     * @param businessId 业务id
     * */
    public synchronized void removePresentationInfo(int businessId) {
        LogUtil.i("PlayerManager", "removePresentationInfo mPlayerList.size: " + playerList.size()
                + ", mFutureMap.size: " + futureMap.size());
        // Removing inside the for-each is followed at once by break, so the iterator is not
        // advanced after the list changed and no ConcurrentModificationException is raised.
        if (playerList.size() > 0) {
            for (PlayerInfo presentationInfo : playerList) {
                if (presentationInfo.businessId == businessId) {
                    LogUtil.d("PlayerManager", "removePresentationInfo businessId: " + businessId);
                    playerList.remove(presentationInfo);
                    break;
                }
            }
        }

        // Runs even when no listed entry had this id. This covers a request whose pool task has
        // not added its entry yet.
        checkRequestPresentationFuture(businessId);
    }

    public final synchronized void checkRequestPresentationFuture(int businessId) {
        LogUtil.i("PlayerManager", "checkRequestPresentationFuture businessId: " + businessId);
        // A task still pending or running is cancelled with interruption; a finished one is only
        // removed. A task cancelled before it starts never runs requestPresentation.
        if (futureMap.containsKey(businessId)) {
            if ((futureMap.get(businessId) != null) &&
                    (! futureMap.get(businessId).isDone())) {
                futureMap.get(businessId).cancel(true);
            }
            futureMap.remove(businessId);
        }
    }

    public final boolean isServiceAlive() {
        boolean alive = (context != null);
        LogUtil.i("PlayerManager", "checkServiceAlive alive: " + alive);
        return alive;
    }

    @Override
    public boolean getMute(String interfaceId, int proto, String remoteIP) {
        // Reads the music stream only; the interface, protocol and address arguments are ignored.
        // When no AudioManager is available, the stream is reported as muted.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // isStreamMute needs API 23, so older releases treat a volume of 0 as muted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return am.isStreamMute(android.media.AudioManager.STREAM_MUSIC);
            } else {
                return am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            }
        }
        return true;
    }

    @Override
    public int getVolume(String interfaceId, int proto, String remoteIP) {
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Reports 0 when no AudioManager is available, which agrees with getMute answering true in
        // that case.
        return am != null ? am.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public int setMute(String interfaceId, int proto, String remoteIP, boolean mute) {
        LogUtil.i("PlayerManager", "setMute mute: " + mute);
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // On fixed-volume devices nothing is changed. Because every branch returns 0, a
                // caller cannot detect this.
                if (am.isVolumeFixed()) {
                    LogUtil.w("PlayerManager", "the device may not have volume control and may operate at a fixed volume, " +
                            "and may not enable muting or changing the volume of audio streams");
                    return 0;
                }
            }

            if (Build.VERSION.SDK_INT >= 23) {
                // From API 23, muting goes through adjustStreamVolume and shows the system volume
                // UI.
                int direction = (mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        direction, AudioManager.FLAG_SHOW_UI);
            } else {
                // Older releases also set the volume to 0 before muting; this code does not set it
                // back when unmuting.
                if (mute) {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                am.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            }
        }

        return 0;
    }

    @Override
    public int setVolume(String interfaceId, int proto, String remoteIP, int volume) {
        LogUtil.i("PlayerManager", "setVolume volume: " + volume);
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (am.isVolumeFixed()) {
                    LogUtil.w("PlayerManager", "the device may not have volume control and may operate at a fixed volume, " +
                            "and may not enable muting or changing the volume of audio streams");
                    return 0;
                }
            }

            // Clamps the request into the stream's range. The minimum is read only on API 28 and
            // up and is taken as 0 before that. For example, with a maximum of 15 and a minimum of
            // 0, a request of 20 is set to 15 and a request of -3 is set to 0.
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int minVolume;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                minVolume = am.getStreamMinVolume(AudioManager.STREAM_MUSIC);
            } else {
                minVolume = 0;
            }
            if (volume > maxVolume) {
                volume = maxVolume;
            } else if (volume < minVolume) {
                volume = minVolume;
            }
            // Shows the system volume UI, and the method returns 0 whether or not the volume
            // changed.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }
        return 0;
    }

    /*
    *
    * query audio frame player for airplay
    *
    * */
    @Override
    public IAirPlayAudioFramePlayer queryAirPlayAudioFramePlayer(String interfaceId, String remoteIP, boolean mirror) {
        LogUtil.i("PlayerManager", "queryAirPlayAudioFramePlayer interface: " + interfaceId
                + ", remoteIp: " + remoteIP + ", isMirror: " + mirror);

        // Audio frame players are only created here. Their presentation request is sent later by
        // startViewForAirPlayAudioFramePlayer, not at query time. Null is returned while context
        // is unset.
        IAirPlayAudioFramePlayer player = null;
        if (isServiceAlive()) {
            player = new AudioFramePlayer(context, interfaceId, remoteIP, mirror, new AirPlayAudioListener());
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
        }

        return player;
    }

    /*
    *
    * query video frame player for airplay
    *
    * */
    @Override
    public IAirPlayVideoFramePlayer queryAirPlayVideoFramePlayer(String interfaceId, String remoteIP) {
        LogUtil.i("PlayerManager", "queryAirPlayVideoFramePlayer interface: " + interfaceId
                + ", remoteIp: " + remoteIP);

        if (isServiceAlive()) {
            // Creating and submitting under lock keeps this in step with stopAllPlayers. The entry
            // is recorded as type 1 with the first business id.
            synchronized (lock) {
                VideoFramePlayer player = new VideoFramePlayer(context, interfaceId, remoteIP, new AirPlayVideoFrameListener());
                PlayerInfo info = new PlayerInfo(player.hashCode(), 1, player, businessIds.get(0));
                submitPresentation(info);

                return player;
            }
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
            return null;
        }
    }

    /*
    *
    * query video transmit player for airplay
    *
    * */
    @Override
    public IAirPlayVideoPlayer queryAirPlayVideoPlayer(String interfaceId, String sessionID, String remoteIP, String businessExtra) {
        LogUtil.i("PlayerManager", "queryAirPlayVideoPlayer interface: " + interfaceId
                + ", sessionID: " + sessionID + ", remoteIp: " + remoteIP);
        if (isServiceAlive()) {
            synchronized (lock) {
                // Recorded as type 3. Unlike the frame player, businessExtra is forwarded to the
                // request.
                AirPlayVideoPlayer player = new AirPlayVideoPlayer(context, interfaceId, remoteIP, new AirPlayVideoErrorListener());
                PlayerInfo info = new PlayerInfo(player.hashCode(), 3,
                        player, businessIds.get(0), businessExtra);
                submitPresentation(info);

                return player;
            }
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
            return null;
        }
    }

    /*
    *
    * query audio player for DMR
    *
    * */
    @Override
    public IDMRAudioPlayer queryDMRAudioPlayer(String interfaceId, int proto, String remoteIP, String businessExtra) {
        LogUtil.i("PlayerManager", "queryDMRAudioPlayer interface: " + interfaceId
                + ", connectId: " + proto + ", remoteIp: " + remoteIP);
        if (isServiceAlive()) {
            synchronized (lock) {
                IDMRAudioPlayer player;
                // Bit 0 of the first business id chooses the full DMR player with a listener over
                // the simple player. For example, 3 & 1 = 1 gives DMRAudioPlayer and 2 & 1 = 0
                // gives SimpleAudioPlayer. The simple player gets no listener, and the entry is
                // type 4.
                if ((businessIds.get(0) & 1) != 0) {
                    player = new DMRAudioPlayer(context, interfaceId, remoteIP, new DmrAudioListener());
                } else {
                    player = new SimpleAudioPlayer(context);
                }

                PlayerInfo info = new PlayerInfo(player.hashCode(), 4,
                        player, businessIds.get(0), businessExtra);
                submitPresentation(info);

                return player;
            }
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
            return null;
        }
    }

    /*
    *
    * query video player for DMR
    *
    * */
    @Override
    public IDMRVideoPlayer queryDMRVideoPlayer(String interfaceId, int proto, String remoteIP, String businessExtra) {
        LogUtil.i("PlayerManager", "queryDMRVideoPlayer interface: " + interfaceId
                + ", connectId: " + proto + ", remoteIp: " + remoteIP);
        if (isServiceAlive()) {
            synchronized (lock) {
                IDMRVideoPlayer player;
                // Same bit 0 choice as the audio case; the entry is recorded as type 5.
                if ((businessIds.get(0) & 1) != 0) {
                    player = new DmrVideoPlayer(context, interfaceId, remoteIP, new DmrVideoListener());
                } else {
                    player = new SimpleVideoPlayer(context);
                }

                PlayerInfo info = new PlayerInfo(player.hashCode(), 5,
                        player, businessIds.get(0), businessExtra);
                submitPresentation(info);

                return player;
            }
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
            return null;
        }
    }

    /*
    *
    * query image player for DMR
    *
    * */
    @Override
    public IDMRImagePlayer queryDMRImagePlayer(String interfaceId, int proto, String remoteIP, String businessExtra) {
        LogUtil.i("PlayerManager", "queryDMRImagePlayer interface: " + interfaceId
                + ", connectId: " + proto + ", remoteIp: " + remoteIP);
        if (isServiceAlive()) {
            synchronized (lock) {
                IDMRImagePlayer player;
                // Same bit 0 choice for images; the entry is recorded as type 6.
                if ((businessIds.get(0) & 1) != 0) {
                    player = new DmrImagePlayer(context, interfaceId, remoteIP, new DmrImageListener());
                } else {
                    player = new SimpleImagePlayer(context);
                }

                PlayerInfo info = new PlayerInfo(player.hashCode(), 6,
                        player, businessIds.get(0), businessExtra);
                submitPresentation(info);

                return player;
            }
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
            return null;
        }
    }

    public final synchronized void submitPresentation(PlayerInfo presentationInfo) {
        LogUtil.i("PlayerManager", "checkAndAddPresentationInfo info: " + presentationInfo.toString());
        final PlayerRegistry registry = this;
        // The request runs on a cached pool thread, so this returns at once. The task's
        // synchronized add waits on this monitor, so the entry joins playerList only after the
        // future below is stored.
        Future<?> future = ThreadUtils.getCachedPool().submit(() -> {
            registry.requestPresentation(presentationInfo);
        });
        // Stored under businessId so that removePresentationInfo, stopPlayer and a retry can
        // cancel the pending task. An earlier future for the same id is overwritten.
        futureMap.put(presentationInfo.businessId, future);
    }

    /**
     * 启动超时计时并申请投屏资源
     * */
    @Override
    public void startViewForAirPlayAudioFramePlayer(IAirPlayAudioFramePlayer player) {
        LogUtil.i("PlayerManager", "startViewForAirPlayAudioFramePlayer");
        if (isServiceAlive()) {
            synchronized (lock) {
                // The cast expects a player created by queryAirPlayAudioFramePlayer.
                AudioFramePlayer afp = (AudioFramePlayer) player;
                LogUtil.i("APAudioFramePlayer", afp.logPrefix + "startTimer");
                // The timer is armed only when no listener is attached yet and timeoutMs is not
                // zero. It posts message 10 to the player's own handler after timeoutMs, which is
                // 10 000 ms by default.
                if ((afp.playerListener == null) && (getInstance().timeoutMs != 0)) {
                    if (afp.handler != null)
                        afp.handler.sendEmptyMessageDelayed(10, getInstance().timeoutMs);
                }
                // Recorded as type 2 with the first business id.
                PlayerInfo info = new PlayerInfo(player.hashCode(), 2, player, businessIds.get(0));
                submitPresentation(info);
            }
        } else {
            LogUtil.e("PlayerManager", "please init context first!");
        }
    }

    /**
     * 申请一条投屏通道
     * */
    private void requestPresentation(PlayerInfo presentationInfo) {
        synchronized (this) {
            // Added before the request is sent, so that a reply through addPresentation can find
            // the entry by equals.
            playerList.add(presentationInfo);
        }
        // Stays false if the call throws an exception of any kind, so the finally block rolls the
        // entry back.
        boolean result = false;
        try {
            // 这个接口不是阻塞式（同步）接口
            result = serverObserver.onPresentationRequestedAsync(
                    presentationInfo.playerType, presentationInfo.businessId, presentationInfo.businessType, timeoutMs,
                    presentationInfo.businessExtra);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // A false result or an exception stops the player, drops its future, and removes the
            // entry. A true result leaves the entry listed until the server's reply arrives.
            if (!result) {
                synchronized (this) {
                    stopPlayer(presentationInfo);
                    playerList.remove(presentationInfo);
                }
            }
        }
    }

    /**
     * Types 1–6 are stopped through AirPlayFramePlayer.close(false). Any exception is swallowed so the
     * pending request is still cancelled. For other types, only the future is dropped.
     */
    public final void stopPlayer(PlayerInfo presentationInfo) {
        LogUtil.i("PlayerManager", "stopPlayer info: " + presentationInfo.toString());
        try {
            if (presentationInfo.player != null) {
                switch (presentationInfo.playerType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        AirPlayFramePlayer ap = (AirPlayFramePlayer) presentationInfo.player;
                        ap.close(false);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkRequestPresentationFuture(presentationInfo.businessId);
    }

    /**
     * Same path as the listeners below: message what (3001 initialized, 3002 released, 3003-3005
     * view exited, preempted, gone) with arg1 = session type goes to the service's handler.
     */
    final void notifyService(int what, int sessionType, String event, Bundle bundle) {
        ServiceCallback serviceCallback = callback;
        if (serviceCallback != null) {
            // The event is logged before any null check, so it is logged even when no message can
            // be sent.
            ProtocolService service = ((ProtocolService.PlayerEventCallback) serviceCallback).service;
            OutlineHelper.appendAndLog(new StringBuilder(), service != null ? service.logPrefix : "", event, "ProtocolService");
            if (service != null && service.context != null && service.handler != null) {
                // obtainMessage(what) returns a pooled Message already aimed at the service's
                // handler, carrying the session type and the bundle.
                Message message = service.handler.obtainMessage(what);
                message.arg1 = sessionType;
                message.setData(bundle);
                service.handler.sendMessage(message);
            }
        }
    }

    /**
     * Events of the AirPlay video frame player, all sent with session type 103.
     */
    public class AirPlayVideoFrameListener implements VideoFramePlayer.PlayerCallback {
        public void onInited(String interfaceId, String remoteIP) {
            notifyService(3001, 103, "airplay video frame player initialized", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onReleased(String interfaceId, String remoteIP) {
            notifyService(3002, 103, "airplay video frame player released", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onViewExited(String interfaceId, String remoteIP) {
            notifyService(3003, 103, "airplay video frame player view exited", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onViewPreempted(String interfaceId, String remoteIP) {
            notifyService(3004, 103, "airplay video frame player view preempted", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onViewGone(String interfaceId, String remoteIP) {
            notifyService(3005, 103, "airplay video frame player view gone", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        /**
         * Same route as notifyService, posted as what 3006 with videoWidth and videoHeight added
         * to the bundle.
         */
        @Override
        public void onSizeChanged(String interfaceId, String remoteIP, int width, int height) {
            ServiceCallback serviceCallback = PlayerRegistry.this.callback;
            if (serviceCallback != null) {
                ProtocolService.PlayerEventCallback eventCallback = (ProtocolService.PlayerEventCallback) serviceCallback;
                StringBuilder builder = new StringBuilder();
                ProtocolService logService = eventCallback.service;
                OutlineHelper.appendAndLog(builder, logService != null ? logService.logPrefix : "",
                        "airplay video frame player size changed", "ProtocolService");
                ProtocolService service = eventCallback.service;
                if (service != null && service.context != null) {
                    Handler handler = service.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3006;
                        message.arg1 = 103;
                        Bundle bundle = OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP);
                        bundle.putInt("videoWidth", width);
                        bundle.putInt("videoHeight", height);
                        message.setData(bundle);
                        eventCallback.service.handler.sendMessage(message);
                    }
                }
            }
        }

        /**
         * Posted as what 3007, with the error text under the exception key.
         */
        @Override
        public void onPlayerError(String interfaceId, String remoteIP, String error) {
            ServiceCallback serviceCallback = PlayerRegistry.this.callback;
            if (serviceCallback != null) {
                ProtocolService.PlayerEventCallback eventCallback = (ProtocolService.PlayerEventCallback) serviceCallback;
                StringBuilder builder = new StringBuilder();
                ProtocolService logService = eventCallback.service;
                OutlineHelper.appendAndLog(builder, logService != null ? logService.logPrefix : "",
                        "airplay video frame player error", "ProtocolService");
                ProtocolService service = eventCallback.service;
                if (service != null && service.context != null) {
                    Handler handler = service.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3007;
                        message.arg1 = 103;
                        Bundle bundle = OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP);
                        bundle.putString("exception", error);
                        message.setData(bundle);
                        eventCallback.service.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Errors of the AirPlay video player, sent as what 3007 with session type 102 and the error
     * text under the exception key.
     */
    public class AirPlayVideoErrorListener implements AirPlayVideoPlayer.AirPlayVideoListener {
        @Override
        public void onPlayerError(String interfaceId, String remoteIP, String error) {
            ServiceCallback serviceCallback = PlayerRegistry.this.callback;
            if (serviceCallback != null) {
                ProtocolService.PlayerEventCallback eventCallback = (ProtocolService.PlayerEventCallback) serviceCallback;
                StringBuilder builder = new StringBuilder();
                ProtocolService logService = eventCallback.service;
                OutlineHelper.appendAndLog(builder, logService != null ? logService.logPrefix : "",
                        "airplay video player error", "ProtocolService");
                ProtocolService service = eventCallback.service;
                if (service != null && service.context != null) {
                    Handler handler = service.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3007;
                        message.arg1 = 102;
                        Bundle bundle = OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP);
                        bundle.putString("exception", error);
                        message.setData(bundle);
                        eventCallback.service.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Declares no members; a new instance is given to every AudioFramePlayer created here.
     */
    public class AirPlayAudioListener implements AudioFramePlayer.ViewCallback {

    }

    /**
     * Events of the full DMR audio player, session type 104. Initialisation also carries the URI,
     * title, artist, album and album art URI.
     */
    public class DmrAudioListener implements DMRAudioPlayer.ViewCallback {
        public void onPlayerInited(String interfaceId, String remoteIP, String uri, String title, String artist,
                                   String album, String albumArtUri) {
            notifyService(3001, 104, "dmr audio player initialized", OutlineHelper.bundleOf("interfaceName", interfaceId,
                    "remoteIP", remoteIP, "dmrURI", uri, "dmrTitle", title, "dmrAudioArtist", artist,
                    "dmrAudioAlbum", album, "dmrAudioAlbumArtUri", albumArtUri));
        }

        public void onPlayerReleased(String interfaceId, String remoteIP) {
            notifyService(3002, 104, "dmr audio player released", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onPlayerViewExited(String interfaceId, String remoteIP) {
            notifyService(3003, 104, "dmr audio player view exited", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onPlayerViewPreempted(String interfaceId, String remoteIP) {
            notifyService(3004, 104, "dmr audio player view preempted", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        public void onPlayerViewGone(String interfaceId, String remoteIP) {
            notifyService(3005, 104, "dmr audio player view gone", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        /**
         * Posted as what 3007 with session type 104 and the error text under the exception key.
         */
        @Override
        public void onPlayerError(String interfaceId, String remoteIP, String error) {
            ServiceCallback serviceCallback = PlayerRegistry.this.callback;
            if (serviceCallback != null) {
                ProtocolService.PlayerEventCallback eventCallback = (ProtocolService.PlayerEventCallback) serviceCallback;
                StringBuilder builder = new StringBuilder();
                ProtocolService logService = eventCallback.service;
                OutlineHelper.appendAndLog(builder, logService != null ? logService.logPrefix : "",
                        "dmr audio player error", "ProtocolService");
                ProtocolService service = eventCallback.service;
                if (service != null && service.context != null) {
                    Handler handler = service.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3007;
                        message.arg1 = 104;
                        Bundle bundle = OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP);
                        bundle.putString("exception", error);
                        message.setData(bundle);
                        eventCallback.service.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Events of the full DMR video player, session type 105. It forwards only release, error and
     * initialisation.
     */
    public class DmrVideoListener implements DmrVideoPlayer.SessionCallback {
        @Override
        public void onPlayerReleased(String interfaceId, String remoteIP) {
            notifyService(3002, 105, "dmr video player released", OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP));
        }

        @Override
        public void onPlayerError(String interfaceId, String remoteIP, String error) {
            ServiceCallback serviceCallback = PlayerRegistry.this.callback;
            if (serviceCallback != null) {
                ProtocolService.PlayerEventCallback eventCallback = (ProtocolService.PlayerEventCallback) serviceCallback;
                StringBuilder builder = new StringBuilder();
                ProtocolService logService = eventCallback.service;
                OutlineHelper.appendAndLog(builder, logService != null ? logService.logPrefix : "",
                        "dmr video player error", "ProtocolService");
                ProtocolService service = eventCallback.service;
                if (service != null && service.context != null) {
                    Handler handler = service.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3007;
                        message.arg1 = 105;
                        Bundle bundle = OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP);
                        bundle.putString("exception", error);
                        message.setData(bundle);
                        eventCallback.service.handler.sendMessage(message);
                    }
                }
            }
        }

        /**
         * Posted as what 3001, with dmrURI and dmrTitle added, the same keys the audio player
         * uses.
         */
        @Override
        public void onPlayerInitialized(String interfaceId, String remoteIP, String dmrURI, String dmrTitle) {
            ServiceCallback serviceCallback = PlayerRegistry.this.callback;
            if (serviceCallback != null) {
                ProtocolService.PlayerEventCallback eventCallback = (ProtocolService.PlayerEventCallback) serviceCallback;
                StringBuilder builder = new StringBuilder();
                ProtocolService logService = eventCallback.service;
                OutlineHelper.appendAndLog(builder, logService != null ? logService.logPrefix : "",
                        "dmr video player initialized", "ProtocolService");
                ProtocolService service = eventCallback.service;
                if (service != null && service.context != null) {
                    Handler handler = service.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 3001;
                        message.arg1 = 105;
                        Bundle bundle = OutlineHelper.bundleOf("interfaceName", interfaceId, "remoteIP", remoteIP);
                        bundle.putString("dmrURI", dmrURI);
                        bundle.putString("dmrTitle", dmrTitle);
                        message.setData(bundle);
                        eventCallback.service.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Declares no members; one instance is handed to each full DMR image player.
     */
    public class DmrImageListener implements DmrImagePlayer.DmrImagePlayerListener {

    }

}
