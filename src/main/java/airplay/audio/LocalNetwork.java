/*
 * LocalNetwork starts and stops the TCast and DLNA receivers for one network interface on a
 * dedicated background HandlerThread. The synchronized start and stop methods only post messages:
 * what 1 carries a protocol bit mask to start, what 2 stops, and what 3 switches from an old mask
 * to a new one. LocalNetworkHandler runs realStart and realStop for these messages on the looper
 * thread. The proxy classes forward TCast and DMR callbacks to a weakly held LocalNetworkListener
 * and drop them once it is cleared. The tcastRunning flag and a non-null dlna field stop a service
 * from being started twice.
 */
package airplay.audio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.allcast.sdk.confuse.AllCastProperties;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.allcast.sdk.utils.NetworkUtils;
import com.ralsadex.dlna.DLNA;
import com.ralsadex.dlna.observer.IDMRObserver;
import com.ralsadex.tcast_tv.TCastManager;
import com.ralsadex.tcast_tv.config.NetInfo;
import com.ralsadex.tcast_tv.tcp.api.ITCastListener;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.Set;

public class LocalNetwork {
    /**
     * Hex identity hash plus "@" prefixes every log line, and it is appended to interfaceName to
     * form the key under which this instance's TCast session is started and closed.
     */
    public final String logTag = Integer.toHexString(hashCode()) + "@";
    public final Context appContext;
    public final String interfaceName;
    /**
     * This is the protocol bit mask that start posts to the handler; unlike the other fields it is
     * not final.
     */
    public int protocol;
    public final WeakReference<LocalNetworkListener> listenerRef;

    public DLNA dlna;
    /**
     * The field is volatile because realStart and realStop change it on the handler thread.
     */
    public volatile boolean tcastRunning;

    /**
     * Set in start and cleared by the handler thread during stop, both under the lock on this
     * object.
     */
    public HandlerThread handlerThread;

    public Handler handler;

    public LocalNetwork(Context context, String interfaceName, WeakReference<LocalNetworkListener> listenerRef,
                        int protocol) {
        // The application context is kept rather than the caller's context.
        this.appContext = context.getApplicationContext();
        this.interfaceName = interfaceName;
        this.listenerRef = listenerRef;
        this.protocol = protocol;
    }

    // 把协议位掩码拆分为单个协议位的集合
    public final Set<Integer> toProtocolSet(@ConstantUtil.Protocol int protocol) {
        // Bits other than the four tested ones are ignored, and a mask of 0 gives an empty set.
        // For example, a mask with the DLNA and TCAST bits set yields a set holding exactly those
        // two constants.
        Set<Integer> protocolSet = new ArraySet<>(4);

        if (((protocol & ConstantUtil.Protocol.DLNA) > 0)) {
            protocolSet.add(ConstantUtil.Protocol.DLNA);
        }
        if (((protocol & ConstantUtil.Protocol.AIRPLAY) > 0)) {
            protocolSet.add(ConstantUtil.Protocol.AIRPLAY);
        }
        if (((protocol & ConstantUtil.Protocol.MIRACAST) > 0)) {
            protocolSet.add(ConstantUtil.Protocol.MIRACAST);
        }
        if (((protocol & ConstantUtil.Protocol.TCAST) > 0)) {
            protocolSet.add(ConstantUtil.Protocol.TCAST);
        }

        return protocolSet;
    }

    public synchronized void start() {
        LogUtil.i("LocalNetwork", logTag + "start local network: " + interfaceName + " ,protocol: " + Integer.toBinaryString(protocol));
        // A zero or negative mask returns here before any thread is created, so a later stop finds
        // no handler and does nothing.
        if (protocol <= 0) {
            LogUtil.i("LocalNetwork", logTag + "protocol error");
            return;
        }
        // 1. 初始化handler
        if (handlerThread == null) {
            LogUtil.d("LocalNetwork", "init handler");
            // Created lazily. After a stop with no start queued behind it has been handled, both
            // fields are null, so the next call builds a fresh thread and handler.
            handlerThread = new HandlerThread("LocalNetwork");
            handlerThread.start();
            handler = new LocalNetworkHandler(this, handlerThread.getLooper());
        }

        // 2. 通知handler启动dlna、tcast
        if (handler != null) {
            LogUtil.i("LocalNetwork", logTag + "handler start...");
            // Message what 1 carries the mask in arg1, so start returns before any service is
            // actually running.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = protocol;
            handler.sendMessage(msg);
        }
    }

    /**
     * This runs on the handler thread. Each service starts only if its bit is set and it is not
     * already up (tcastRunning false, dlna null), so repeated start messages do not start either
     * service twice.
     */
    public final void realStart(int currentProtocol) {
        LogUtil.i("LocalNetwork", logTag + "realStart local network: " + interfaceName + " ,currentProtocol: " + currentProtocol);
        // 1. 自启动Tcast
        if (((currentProtocol & ConstantUtil.Protocol.TCAST) > 0) && !tcastRunning) {
            LogUtil.i("LocalNetwork", logTag + "start tcast");
            // The flag is set before the attempt and cleared again below when TCastManager.start
            // reports failure.
            tcastRunning = true;
            try {
                NetInfo netInfo = new NetInfo();

                // IP，非广播地址
                final InetAddress inetAddress = NetworkUtils.getInetAddressOfNetworkInterface(interfaceName);
                // If the interface has no address, ip and broadcastAddresses stay unset on
                // netInfo, and it is still handed to the manager.
                if (inetAddress != null) {
                    netInfo.ip = inetAddress.getHostAddress();

                    if (NetworkUtils.getValidNetworkInterfaceNameList(true, false).contains(interfaceName)) {
                        netInfo.broadcastAddresses = new InetAddress[]{
                                NetworkUtils.getBroadcastAddress(appContext),
                        };
                    } else {
                        String ip = netInfo.ip;
                        // 子网网段
                        String subnet = ip.substring(0, ip.lastIndexOf("."));
                        // 例如 192.168.123.255
                        String broadcastSubnet = subnet + ".255";
                        // 伪广播，在公网上无效，但可在本地网络模拟广播
                        String superSubnet = subnet.substring(0, subnet.lastIndexOf(".")); // 192.168
                        String pseudoBroadcastSubnet = superSubnet + ".255.255";
                        netInfo.broadcastAddresses = new InetAddress[]{
                                InetAddress.getByName(broadcastSubnet),
                                InetAddress.getByName(pseudoBroadcastSubnet),
                        };
                    }
                }

                // 下面是获取各种mac
                String macAddress;
                // mac（需要替换掉":"）
                macAddress = NetworkUtils.getMacAddress(9);
                // The MAC becomes "" when it is missing or has no colon. Otherwise each colon is
                // replaced, so "aa:bb" becomes "aa&#058bb"; the two lines after this one follow
                // the same rule.
                netInfo.mac = (TextUtils.isEmpty(macAddress) || (!macAddress.contains(":"))) ? "" : macAddress.replace(":", "&#058");
                // P2P(mac需要替换掉":")
                macAddress = NetworkUtils.getMacAddress(6);
                netInfo.p2pMac = (TextUtils.isEmpty(macAddress) || (!macAddress.contains(":"))) ? "" : macAddress.replace(":", "&#058");
                // 当前活动网络的mac
                macAddress = NetworkUtils.getMacAddress(NetworkUtils.getConnectType(appContext));
                netInfo.activeMac = (TextUtils.isEmpty(macAddress) || (!macAddress.contains(":"))) ? "" : macAddress.replace(":", "&#058");

                LogUtil.i("LocalNetwork", logTag + "start cast ip: " + netInfo.ip);
                // netInfo is placed on the shared manager before start is called.
                TCastManager.getInstance().setNetInfo(netInfo);
                // The key used here is also used by the close calls in the failure branch and in
                // realStop. On failure the session is closed and the flag cleared, so a later
                // start message can try again.
                if (!TCastManager.getInstance().start(interfaceName + logTag, new TCastListenerProxy(listenerRef, this))) {
                    LogUtil.w("LocalNetwork", logTag + "start cast failed");
                    TCastManager.getInstance().close(interfaceName + logTag);
                    tcastRunning = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("LocalNetwork", logTag + "getNetInfo exception: " + e);
            }
        }

        // 2. 自启动DLNA
        if (((currentProtocol & ConstantUtil.Protocol.DLNA) > 0) && (dlna == null)) {
            LogUtil.i("LocalNetwork", logTag + "start dlna");
            // The DLNA name is set from the properties before the DLNA instance is built.
            DLNA.setName(appContext, AllCastProperties.getInstance().getName());
            dlna = new DLNA(appContext, interfaceName);
            PlayerRegistry playerManager = PlayerRegistry.getInstance();
            DmrObserverProxy observer = new DmrObserverProxy(listenerRef);
            int resolution = 0;
            AllCastProperties properties = AllCastProperties.getInstance();
            // The resolution stays 0 when the properties have no context; otherwise it is read
            // from the "airplay_resolution" preference, which also defaults to 0.
            if (!properties.hasContext()) {
                LogUtil.e("AllCastProperties", "please init context first!");
            } else {
                resolution = properties.preferences.getInt("airplay_resolution", 0);
            }
            dlna.startDMR(
                    playerManager,
                    observer,
                    resolution
            );
        }
    }

    /**
     * TCast is closed whenever its bit is set, even if it was not running. DLNA is stopped only if
     * an instance exists, and clearing the field lets a later realStart build a new one.
     */
    public final void realStop(int currentProtocol) {
        LogUtil.i("LocalNetwork", logTag + "realStop local network: " + interfaceName);
        if (((currentProtocol & ConstantUtil.Protocol.TCAST) > 0)) {
            LogUtil.i("LocalNetwork", logTag + "realStop TCAST");
            tcastRunning = false;
            TCastManager.getInstance().close(interfaceName + logTag);
        }

        if (((currentProtocol & ConstantUtil.Protocol.DLNA) > 0) && dlna != null) {
            LogUtil.i("LocalNetwork", logTag + "realStop DLNA");
            dlna.stopDMR();
            dlna = null;
        }
    }

    /**
     * Only posts a request, so it returns before anything is stopped. Does nothing if start never
     * created the handler.
     */
    public synchronized void stop() {
        LogUtil.i("LocalNetwork", logTag + "stop local network: " + interfaceName);
        if (handler != null) {
            LogUtil.i("LocalNetwork", logTag + "handler stop...");
            Message msg = Message.obtain();
            msg.what = 2;
            // The stop message carries no mask; the handler decides what to stop.
            handler.sendMessage(msg);
        }
    }
    // proxy access to ITCastListener via WeakReference
    public static class TCastListenerProxy implements ITCastListener {
        public final WeakReference<LocalNetworkListener> listenerRef;
        public final WeakReference<LocalNetwork> localNetworkRef;

        public TCastListenerProxy(WeakReference<LocalNetworkListener> listenerRef, LocalNetwork localNetwork) {
            this.listenerRef = listenerRef;
            this.localNetworkRef = new WeakReference<>(localNetwork);
        }


        @Override
        public void onTCastSetup() {
            // Each callback forwards only while the listener reference is non-null and not
            // cleared; otherwise the event is logged and dropped.
            LogUtil.i("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onTCastSetup");
            if ((listenerRef != null) && (listenerRef.get() != null)) {
                listenerRef.get().onTCastSetup();
            }
        }


        @Override
        public void onTCastTerminated() {
            LogUtil.i("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onTCastTerminated");
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onTCastTerminated();
            }
        }


        @Override
        public void onProtocolException(TCastException e) {
            LogUtil.e("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onProtocolException exception: " + e.msg);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onProtocolError(e.msg);
            }
        }


        @Override
        public void onSessionConnect(ConnectionInfo connectionInfo) {
            LogUtil.i("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onSessionConnect ip: " + connectionInfo.ip);
            if ((listenerRef != null) && (listenerRef.get() != null)) {
                // Connect and disconnect events become CommandSessionInfo objects with the TCast
                // protocol, the matching type and the connection's businessId, and they carry the
                // peer IP.
                CommandSessionInfo statusInfo = new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST, CommandSessionInfo.TYPE_TCAST_CONNECT, connectionInfo.businessId);
                statusInfo.ip = connectionInfo.ip;
                listenerRef.get().onCommand(statusInfo);
            }
        }


        @Override
        public void onSessionDisconnect(ConnectionInfo connectionInfo) {
            LogUtil.i("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onSessionDisconnect ip: " + connectionInfo.ip);
            if (listenerRef != null && listenerRef.get() != null) {
                CommandSessionInfo statusInfo = new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST, CommandSessionInfo.TYPE_TCAST_DISCONNECT, connectionInfo.businessId);
                statusInfo.ip = connectionInfo.ip;
                listenerRef.get().onCommand(statusInfo);
            }
        }


        @Override
        public void onSessionException(ConnectionInfo connectionInfo, TCastException e) {
            LogUtil.e("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onSessionException");
            if (listenerRef != null && listenerRef.get() != null) {
                // The exception's type and message are passed to the listener inside the command,
                // not through onProtocolError.
                listenerRef.get().onCommand(new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST, CommandSessionInfo.TYPE_TCAST_EXCEPTION, connectionInfo.businessId, e.type, e.msg));
            }
        }


        @Override
        public void onCmdReceive(ConnectionInfo connectionInfo, String jsonMessage) {
            LogUtil.i("LocalNetwork", ((localNetworkRef.get() != null) ? localNetworkRef.get().logTag : "") + "onCmdReceive");
            if (listenerRef != null && listenerRef.get() != null) {
                // The JSON text is passed through as received, tagged with the connection's
                // businessId.
                CommandSessionInfo commandInfo = new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST, CommandSessionInfo.TYPE_TCAST_CMD, connectionInfo.businessId, jsonMessage);
                listenerRef.get().onCommand(commandInfo);
            }
        }

    }

    // proxy access to IDMRObserver via WeakReference
    public static class DmrObserverProxy implements IDMRObserver {
        public WeakReference<LocalNetworkListener> listenerRef;

        public DmrObserverProxy(WeakReference<LocalNetworkListener> listenerRef) {
            this.listenerRef = listenerRef;
        }

        @Override
        public void onDMRSetup(String networkInterface) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRSetup(networkInterface);
            }
        }


        @Override
        public void onDMRTerminated(String networkInterface, boolean firstInterface) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRTerminated(networkInterface, firstInterface);
            }
        }


        @Override
        public void onDMRInternalError(String networkInterface, String errorMessage) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRInternalError(networkInterface, errorMessage);
            }
        }


        @Override
        public void onDMRActionError(String networkInterface, String controlServer, String actionName,
                String errorCode, String errorMessage) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRActionError(networkInterface, controlServer, actionName, errorCode, errorMessage);
            }
        }


        @Override
        public void onDMRStartImage(String networkInterface, String sourceUrl, String sourceFilePath,
                String sourceTempDir, String sourceDocumentName, String sourceMimeType) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRStartImage(networkInterface, sourceUrl, sourceFilePath, sourceTempDir,
                        sourceDocumentName, sourceMimeType);
            }
        }


        @Override
        public void onDMRStartAudio(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                String sourceDocumentName, String sourceMimeType, String sourceSize, String sourcePort) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRStartAudio(networkInterface, sourceUrl, sourceFilePath, sourceTempDir,
                        sourceDocumentName, sourceMimeType, sourceSize, sourcePort);
            }
        }


        @Override
        public void onDMRStartVideo(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                String sourceDocumentName) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRStartVideo(networkInterface, sourceUrl, sourceFilePath, sourceTempDir,
                        sourceDocumentName);
            }
        }


        @Override
        public void onDMRStartUnknown(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                String sourceDocumentName) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRStartUnknown(networkInterface, sourceUrl, sourceFilePath, sourceTempDir,
                        sourceDocumentName);
            }
        }


        @Override
        public void onDMRStop(String networkInterface, String ipaddress, String folder) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDMRStop(networkInterface, ipaddress, folder);
            }
        }
    }

    /**
     * The LocalNetwork is held weakly. A message that arrives after it has been collected is
     * logged and ignored.
     */
    public static class LocalNetworkHandler extends Handler {
        public final WeakReference<LocalNetwork> localNetworkRef;

        public LocalNetworkHandler(LocalNetwork localNetwork, Looper looper) {
            super(looper);
            localNetworkRef = new WeakReference<>(localNetwork);
        }

        @Override
        public void handleMessage(Message msg) {
            if (localNetworkRef == null || localNetworkRef.get() == null) {
                LogUtil.d("LocalNetwork", "mReference is null");
                return;
            }

            LocalNetwork localNetwork = localNetworkRef.get();
            int what = msg.what;
            switch (what) {
                // 该函数在异步线程执行
                case 1:
                    localNetwork.realStart(msg.arg1);
                    break;
                case 2:
                    // Services are stopped before the lock is taken, so a stop followed by a
                    // queued start restarts them on the same thread.
                    localNetwork.realStop(11);
                    // Same lock as start and stop, so they see either the old thread and handler
                    // or null, never half of each. A start queued after this stop keeps both, so
                    // its message still runs.
                    synchronized (localNetwork) {
                        if (hasMessages(1)) {
                            break;
                        }
                        if (localNetwork.handlerThread != null) {
                            // quitSafely is called from this looper's own thread, so the current
                            // handleMessage finishes first and then the looper ends.
                            localNetwork.handlerThread.quitSafely();
                            localNetwork.handlerThread = null;
                        }
                        if (localNetwork.handler != null) {
                            // Messages still queued on this handler are discarded. A later start
                            // builds a new thread and handler.
                            localNetwork.handler.removeCallbacksAndMessages(null);
                            localNetwork.handler = null;
                        }
                    }
                    break;
                case 3:
                    // arg1 is the old mask and arg2 the new one. Only bits that appear in the new
                    // mask but not the old are started, and only bits in the old mask but not the
                    // new are stopped. For example, old DLNA|TCAST and new TCAST|AIRPLAY start
                    // {AIRPLAY} and stop {DLNA}, and TCast is left alone. realStart acts only on
                    // the TCAST and DLNA bits, so the AIRPLAY start does nothing here.
                    int lastProtocol = msg.arg1;
                    int currentProtocol = msg.arg2;
                    Set<Integer> lastProtocolSet = localNetwork.toProtocolSet(lastProtocol);
                    Set<Integer> currentProtocolSet = localNetwork.toProtocolSet(currentProtocol);

                    ArraySet<Integer> protocolStart = new ArraySet<>(4);
                    protocolStart.addAll(currentProtocolSet);
                    protocolStart.removeAll(lastProtocolSet);
                    ArraySet<Integer> protocolStop = new ArraySet<>(4);
                    protocolStop.addAll(lastProtocolSet);
                    protocolStop.removeAll(currentProtocolSet);
                    // All starts run before any stops.
                    for (Integer protocol: protocolStart) {
                        if (protocol != null) {
                            localNetwork.realStart(protocol);
                        }
                    }
                    for (Integer protocol : protocolStop) {
                        if (protocol != null) {
                            localNetwork.realStop(protocol);
                        }
                    }
                    break;
            }
        }
    }
}
