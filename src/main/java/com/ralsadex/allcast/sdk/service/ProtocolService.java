package com.ralsadex.allcast.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import airplay.audio.LocalNetwork;
import airplay.audio.LocalNetworkListener;
import airplay.audio.PlayerInfo;
import airplay.audio.PlayerRegistry;
import airplay.audio.ServiceCallback;

import com.ralsadex.airplay.AirPlay;
import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.allcast.sdk.api.IAllCast;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.api.LocalNetworkInfo;
import com.ralsadex.allcast.sdk.api.PlaybackSessionInfo;
import com.ralsadex.allcast.sdk.api.ProtocolSessionInfo;
import com.ralsadex.allcast.sdk.api.ServerInfo;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.confuse.AllCastProperties;
import com.ralsadex.allcast.sdk.confuse.ConfigManager;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.allcast.sdk.utils.NetworkUtils;
import com.ralsadex.tcast_tv.TCastManager;
import com.ralsadex.tcast_tv.config.TCastConfigOption;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cast receivers' service, bound by ProtocolClient over IAllCast. It runs a LocalNetwork
 * (TCast, DLNA) and an AirPlay receiver on each network interface, is the PlayerRegistry's server, and reports sessions
 * and player events (handler messages 3001-3007, see PlayerRegistry) to the registered observers.
 */
public class ProtocolService extends BaseService {
    public Context context;
    public Handler handler;
    public final String logPrefix = Integer.toHexString(hashCode()) + "@";
    public ConfigOptions options;
    public int protocol = 11;
    public final List<IServerObserver> observers = new CopyOnWriteArrayList<>();
    public final Map<String, LocalNetwork> networks = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, AirPlay> airPlays = Collections.synchronizedMap(new HashMap<>());
    private final NetworkEvents networkEvents = new NetworkEvents();
    private final AirPlayEvents airPlayEvents = new AirPlayEvents();

    /** The registry's callback: its player listeners post their events to this service's handler. */
    public static class PlayerEventCallback implements ServiceCallback {
        public final ProtocolService service;

        public PlayerEventCallback(ProtocolService service) {
            this.service = service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what < 3001 || msg.what > 3007) {
                    return;
                }
                Bundle data = msg.getData();
                // 3001..3007 are the playback notifications 201..207.
                PlaybackSessionInfo info = new PlaybackSessionInfo(data.getString("interfaceName"),
                        data.getString("remoteIP"), msg.arg1, msg.what - 2800);
                info.dmrURI = data.getString("dmrURI");
                info.dmrTitle = data.getString("dmrTitle");
                info.dmrAudioArtist = data.getString("dmrAudioArtist");
                info.dmrAudioAlbum = data.getString("dmrAudioAlbum");
                info.dmrAudioAlbumArtUri = data.getString("dmrAudioAlbumArtUri");
                info.airplayVideoURI = data.getString("airplayVideoURI");
                info.videoWidth = data.getInt("videoWidth");
                info.videoHeight = data.getInt("videoHeight");
                info.exception = data.getString("exception");
                for (IServerObserver observer : observers) {
                    try {
                        observer.onPlaybackSession(info);
                    } catch (RemoteException e) {
                        observers.remove(observer);
                    }
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopAll(false);
        PlayerRegistry.getInstance().context = null;
        super.onDestroy();
    }

    private void notifyProtocol(String interfaceName, int protocolType, int notificationType) {
        notifyProtocol(new ProtocolSessionInfo(interfaceName, null, protocolType, notificationType));
    }

    private void notifyProtocol(ProtocolSessionInfo info) {
        for (IServerObserver observer : observers) {
            try {
                observer.onProtocolSession(info);
            } catch (RemoteException e) {
                observers.remove(observer);
            }
        }
    }

    /** Interface names as given, or the interface that holds a given address. */
    private static String toInterfaceName(String nameOrAddress) {
        try {
            if (NetworkInterface.getByName(nameOrAddress) == null) {
                NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(nameOrAddress));
                if (ni != null) {
                    return ni.getName();
                }
            }
        } catch (Exception e) {
            LogUtil.w("ProtocolService", "no interface for " + nameOrAddress + ": " + e);
        }
        return nameOrAddress;
    }

    private synchronized void startOn(String[] interfaceNames, int protocol) {
        this.protocol = protocol;
        List<String> names = new ArrayList<>();
        if (interfaceNames == null) {
            names.addAll(NetworkUtils.getValidNetworkInterfaceNameList(true, true));
        } else {
            for (String name : interfaceNames) {
                names.add(toInterfaceName(name));
            }
        }
        LogUtil.i("ProtocolService", logPrefix + "start " + names + ", protocol: " + Integer.toBinaryString(protocol));
        for (String name : names) {
            LocalNetwork running = networks.get(name);
            if (running != null) {
                // A later start with more protocol bits starts those on the running interface.
                updateProtocols(running, running.protocol | protocol);
                continue;
            }
            startAirPlay(name, protocol);
            LocalNetwork network = new LocalNetwork(context, name, new WeakReference<>(networkEvents), protocol);
            networks.put(name, network);
            network.start();
            InetAddress address = NetworkUtils.getInetAddressOfNetworkInterface(name);
            LocalNetworkInfo info = new LocalNetworkInfo(name, address != null ? address.getHostAddress() : null);
            for (IServerObserver observer : observers) {
                try {
                    observer.onNetworkAvailable(info);
                } catch (RemoteException e) {
                    observers.remove(observer);
                }
            }
        }
        ServerInfo serverInfo = new ServerInfo(AllCastProperties.getInstance().getName());
        for (IServerObserver observer : observers) {
            try {
                observer.onServerSetup(serverInfo);
            } catch (RemoteException e) {
                observers.remove(observer);
            }
        }
    }

    /** AirPlay (bit 2) runs beside the LocalNetwork of the interface. */
    private void startAirPlay(String name, int protocol) {
        if ((protocol & ConstantUtil.Protocol.AIRPLAY) != 0 && !airPlays.containsKey(name)) {
            AirPlay airPlay = new AirPlay(context, name, PlayerRegistry.getInstance(), airPlayEvents);
            airPlays.put(name, airPlay);
            airPlay.start();
        } else if ((protocol & ConstantUtil.Protocol.AIRPLAY) == 0 && airPlays.containsKey(name)) {
            airPlays.remove(name).stop();
        }
    }

    /** Starts and stops what differs between the interface's protocols and newProtocol. */
    private void updateProtocols(LocalNetwork network, int newProtocol) {
        startAirPlay(network.interfaceName, newProtocol);
        if (network.handler != null) {
            Message msg = network.handler.obtainMessage(3, network.protocol, newProtocol);
            network.handler.sendMessage(msg);
        }
        network.protocol = newProtocol;
    }

    private synchronized void stopAll(boolean notify) {
        for (AirPlay airPlay : airPlays.values()) {
            airPlay.stop();
        }
        airPlays.clear();
        for (LocalNetwork network : networks.values()) {
            network.stop();
        }
        networks.clear();
        PlayerRegistry.getInstance().stopAllPlayers();
        if (notify) {
            for (IServerObserver observer : observers) {
                try {
                    observer.onServerTerminated(true);
                } catch (RemoteException e) {
                    observers.remove(observer);
                }
            }
        }
    }

    private final IAllCast.Stub binder = new IAllCast.Stub() {
        @Override
        public void init() {
            AllCastProperties.getInstance().init(context);
            PlayerRegistry registry = PlayerRegistry.getInstance();
            registry.context = context;
            registry.callback = new PlayerEventCallback(ProtocolService.this);
            if (registry.businessIds == null) {
                registry.businessIds = new ArrayList<>(Collections.singletonList(1));
            }
        }

        @Override
        public void deInit() {
            stopAll(false);
        }

        @Override
        public Map<String, String> getAvailableNetworks() {
            Map<String, String> map = new HashMap<>();
            for (String name : NetworkUtils.getValidNetworkInterfaceNameList(true, true)) {
                InetAddress address = NetworkUtils.getInetAddressOfNetworkInterface(name);
                map.put(name, address != null ? address.getHostAddress() : null);
            }
            return map;
        }

        @Override
        public ConfigOptions getOptions() {
            return options;
        }

        @Override
        public void setOptions(ConfigOptions configOptions) {
            options = configOptions;
            AllCastProperties.getInstance().setOptions(configOptions);
            ConfigManager.getInstance().setOptions(configOptions);
            PlayerRegistry registry = PlayerRegistry.getInstance();
            if (configOptions.supportPlayerSourceList != null && !configOptions.supportPlayerSourceList.isEmpty()) {
                registry.businessIds = new ArrayList<>(configOptions.supportPlayerSourceList);
            }
            registry.timeoutMs = configOptions.requestPresentationTimeout;
            if (configOptions.tCastOptions != null) {
                HashMap<String, String> t = configOptions.tCastOptions;
                TCastManager.getInstance().setConfigOption(new TCastConfigOption.Builder()
                        .deviceName(t.containsKey(ConfigOptions.TCAST_DEVICE_NAME) ? t.get(ConfigOptions.TCAST_DEVICE_NAME) : configOptions.name)
                        .functionCode(t.get(ConfigOptions.TCAST_FUNCTION_CODE))
                        .isEnforceNotEncrypt(Boolean.parseBoolean(t.get(ConfigOptions.TCAST_ENFORCE_NOT_ENCRYPT)))
                        .build());
            }
        }

        @Override
        public void registerServerObserver(IServerObserver observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            PlayerRegistry.getInstance().serverObserver = observer;
        }

        @Override
        public void unregisterServerObserver(IServerObserver observer) {
            observers.remove(observer);
            PlayerRegistry registry = PlayerRegistry.getInstance();
            if (registry.serverObserver == observer) {
                registry.serverObserver = observers.isEmpty() ? null : observers.get(0);
            }
        }

        @Override
        public void responseCommand(int businessId, String cmd) {
            TCastManager.getInstance().responseCmd(businessId, cmd);
        }

        @Override
        public void responseCommandToAll(String cmd) {
            TCastManager.getInstance().responseAllCmd(cmd);
        }

        @Override
        public boolean setPresentationAsync(int presentationId, int businessId, int castType, int playerSource,
                                            IPlayerListener listener) {
            PlayerInfo info = new PlayerInfo(businessId, castType, null, playerSource);
            info.playerListener = listener;
            return PlayerRegistry.getInstance().addPresentation(info);
        }

        @Override
        public void start() {
            startOn(null, protocol);
        }

        @Override
        public void start(int protocol) {
            startOn(null, protocol);
        }

        @Override
        public void start(String[] interfaceNames, int supportIps, int protocol) {
            startOn(interfaceNames, protocol);
        }

        @Override
        public void stop() {
            stopAll(true);
        }

        @Override
        public synchronized void updateProtocols(int newProtocol) {
            synchronized (ProtocolService.this) {
                for (LocalNetwork network : networks.values()) {
                    ProtocolService.this.updateProtocols(network, newProtocol);
                }
                protocol = newProtocol;
            }
        }
    };

    /** Events of the LocalNetworks, passed on to the observers. */
    private class NetworkEvents implements LocalNetworkListener {
        @Override
        public void onTCastSetup() {
            notifyProtocol(null, ProtocolSessionInfo.TYPE_PROTOCOL_TCAST, ProtocolSessionInfo.NOTIFY_PROTOCOL_TCAST_SETUP);
        }

        @Override
        public void onTCastTerminated() {
            notifyProtocol(null, ProtocolSessionInfo.TYPE_PROTOCOL_TCAST, ProtocolSessionInfo.NOTIFY_PROTOCOL_TCAST_TERMINATED);
        }

        @Override
        public void onProtocolError(String msg) {
            notifyProtocol(null, ProtocolSessionInfo.TYPE_PROTOCOL_TCAST, ProtocolSessionInfo.NOTIFY_PROTOCOL_TCAST_ERROR);
        }

        @Override
        public void onCommand(CommandSessionInfo info) {
            for (IServerObserver observer : observers) {
                try {
                    observer.onCommandSession(info);
                } catch (RemoteException e) {
                    observers.remove(observer);
                }
            }
        }

        @Override
        public void onDMRSetup(String networkInterface) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_SETUP);
        }

        @Override
        public void onDMRTerminated(String networkInterface, boolean firstInterface) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_TERMINATED);
        }

        @Override
        public void onDMRInternalError(String networkInterface, String errorMessage) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_INTERNAL_ERROR);
        }

        @Override
        public void onDMRActionError(String networkInterface, String controlServer, String actionName, String errorCode,
                                     String errorMessage) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_ACTION_ERROR);
        }

        @Override
        public void onDMRStartImage(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                                    String sourceDocumentName, String sourceMimeType) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_START_IMAGE);
        }

        @Override
        public void onDMRStartAudio(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                                    String sourceDocumentName, String sourceMimeType, String sourceSize, String sourcePort) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_START_AUDIO);
        }

        @Override
        public void onDMRStartVideo(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                                    String sourceDocumentName) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_START_VIDEO);
        }

        @Override
        public void onDMRStartUnknown(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                                      String sourceDocumentName) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_START_UNKNOWN);
        }

        @Override
        public void onDMRStop(String networkInterface, String ipaddress, String folder) {
            notifyProtocol(networkInterface, ProtocolSessionInfo.TYPE_PROTOCOL_DMR, ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_STOP);
        }
    }

    /** AirPlay receiver events, passed on to the observers as AirPlay protocol sessions. */
    private class AirPlayEvents implements IAirPlayObserver {
        private void notify(String interfaceName, String remoteIP, int type) {
            notifyProtocol(new ProtocolSessionInfo(interfaceName, remoteIP, ProtocolSessionInfo.TYPE_PROTOCOL_AIRPLAY, type));
        }

        @Override
        public void onAirPlaySetup(String deviceId) {
            notify(deviceId, null, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SETUP);
        }

        @Override
        public void onAirPlayTerminated(String deviceId, boolean isUserInterface) {
            notify(deviceId, null, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_TERMINATED);
        }

        @Override
        public void onAirPlaySessionSetup(String deviceId, String remoteIP) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SESSION_SETUP);
        }

        @Override
        public void onAirPlaySessionClosed(String deviceId, String remoteIP, boolean reSetup) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SESSION_CLOSED);
        }

        @Override
        public void onAirPlaySessionError(String deviceId, String remoteIP, String errorMsg) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SESSION_ERROR);
        }

        @Override
        public void onAirPlayAudioSessionSetup(String deviceId, String remoteIP, boolean isLowLatency, Map<String, String> audioInfo) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_AUDIO_SESSION_SETUP);
        }

        @Override
        public void onAirPlayAudioSessionError(String deviceId, String remoteIP, boolean isLowLatency, String errorMsg) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_AUDIO_SESSION_ERROR);
        }

        @Override
        public void onAirPlayAudioSessionClosed(String deviceId, String remoteIP, boolean isLowLatency, boolean reSetup) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_AUDIO_SESSION_CLOSED);
        }

        @Override
        public void onAirPlayPlaybackSessionSetup(String deviceId, String remoteIP, Map<String, String> sessionInfo) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_SETUP);
        }

        @Override
        public void onAirPlayPlaybackSessionStarted(String deviceId, String remoteIP, String uri, Map<String, String> sessionInfo) {
            ProtocolSessionInfo info = new ProtocolSessionInfo(deviceId, remoteIP, ProtocolSessionInfo.TYPE_PROTOCOL_AIRPLAY,
                    ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_STARTED);
            info.airplayVideoURI = uri;
            info.airplayClientInfos.putAll(sessionInfo);
            notifyProtocol(info);
        }

        @Override
        public void onAirPlayPlaybackSessionStopped(String deviceId, String remoteIP, boolean reSetup) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_STOPPED);
        }

        @Override
        public void onAirPlayPlaybackSessionError(String deviceId, String remoteIP, String errorMsg) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_ERROR);
        }

        @Override
        public void onAirPlayPlaybackSessionClosed(String deviceId, String remoteIP, boolean reSetup) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_CLOSED);
        }

        @Override
        public void onAirPlayMirroringSessionSetup(String deviceId, String remoteIP, Map<String, String> sessionInfo) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_MIRRORING_SESSION_SETUP);
        }

        @Override
        public void onAirPlayMirroringSessionError(String deviceId, String remoteIP, String errorMsg) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_MIRRORING_SESSION_ERROR);
        }

        @Override
        public void onAirPlayMirroringSessionClosed(String deviceId, String remoteIP, boolean reSetup) {
            notify(deviceId, remoteIP, ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_MIRRORING_SESSION_CLOSED);
        }
    }
}
