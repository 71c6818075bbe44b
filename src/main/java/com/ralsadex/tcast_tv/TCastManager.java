/*
 * Coordinates the TCast service for the whole process. It holds the configuration and network
 * info, and starts and stops the TCP session server and UDP publisher singletons together. start
 * needs setConfigOption and setNetInfo to have been called first. It then closes any running pair,
 * binds the TCP server socket itself, starts the publisher, and records the interface name that
 * close later checks. State methods are synchronized on the manager, while the two response
 * methods queue commands on sessions held in SessionRegistry.
 */
package com.ralsadex.tcast_tv;

import android.text.TextUtils;

import com.ralsadex.tcast_tv.config.NetInfo;
import com.ralsadex.tcast_tv.config.TCastConfigOption;
import com.ralsadex.tcast_tv.tcp.api.ITCastListener;
import com.ralsadex.tcast_tv.tcp.bean.CommandInfo;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

import app.logging.tlog.core.TLogger;
import app.session.SessionRegistry;
import app.session.TCastPublishOverUdp;
import app.session.TCastSessionServer;
import app.session.TcpSession;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Map;

/**
 * TCast 管理者
 */
public class TCastManager {
    public static final String TAG = "TCastManager";

    public TCastConfigOption mConfigOption;
    public NetInfo mNetInfo;
    public String mCurrentInterfaceName;

    /**
     * The holder class lets the JVM create the single instance lazily, on the first getInstance
     * call.
     */
    public static final class InstanceHolder {
        public static final TCastManager instance = new TCastManager();
    }

    public static TCastManager getInstance() {
        return TCastManager.InstanceHolder.instance;
    }

    public TCastManager() {
        // Only fixed build descriptors are logged; no state is set up at construction.
        TLogger.info(TAG, String.format("BUILD_TYPE: %s, VERSION_CODE: %d, VERSION_NAME: %s",
                "release", 1L, "1.0"));
        TLogger.info(TAG, String.format("branch name: %s, commit id: %s, release date: %s",
                "perf_net_change", "f183eac58664b66828ce33947ece0544da5e2725", "2022-09-28 15:17:28"));
    }

    public synchronized void setConfigOption(TCastConfigOption configOption) {
        TLogger.debug(TAG, "setConfigOption configOption: " + configOption.toString());
        // The first option object is kept as given and later calls merge into it:
        // isEnforceNotEncrypt is always overwritten, while deviceName and functionCode change only
        // when the new value is non-empty.
        if (mConfigOption == null) {
            mConfigOption = configOption;
        } else {
            mConfigOption.isEnforceNotEncrypt = configOption.isEnforceNotEncrypt;
            if (!TextUtils.isEmpty(configOption.deviceName)) {
                mConfigOption.deviceName = configOption.deviceName;
            }
            if (!TextUtils.isEmpty(configOption.functionCode)) {
                mConfigOption.functionCode = configOption.functionCode;
            }
        }
    }

    public synchronized void setNetInfo(NetInfo netInfo) {
        TLogger.debug(TAG, "setNetInfo netInfo: " + netInfo.toString());
        mNetInfo = netInfo;
    }

    public synchronized NetInfo getNetInfo() {
        return mNetInfo;
    }

    public synchronized TCastConfigOption getConfigOption() {
        return mConfigOption;
    }

    // 传入的interfaceName与当前的interfaceName都不为空且不一致时，忽略本次关闭
    public synchronized void close(String interfaceName) {
        TLogger.info(TAG, "close... interfaceName: " + interfaceName
                + " ,currentInterfaceName: " + mCurrentInterfaceName);
        // Closes when either name is empty or both match; with current "wlan0", a request for
        // "eth0" is ignored, but a null request closes whatever is running.
        if (TextUtils.isEmpty(mCurrentInterfaceName) || TextUtils.isEmpty(interfaceName)
                || mCurrentInterfaceName.equals(interfaceName)) {
            mCurrentInterfaceName = null;
            TCastSessionServer.SessionServerHolder.INSTANCE.close(true);
            TCastPublishOverUdp.PublishHolder.INSTANCE.close(true);
        } else {
            TLogger.warn(TAG, "the name isn't same, return", null, true);
        }
    }

    public synchronized void restart() {
        TLogger.info(TAG, "restart...");
        TCastSessionServer.SessionServerHolder.INSTANCE.restart();
        TCastPublishOverUdp.PublishHolder.INSTANCE.restart();
    }

    /**
     * @return TCP与UDP均启动成功时返回true，否则返回false
     */
    public synchronized boolean start(String interfaceName, ITCastListener listener) {
        TLogger.info(TAG, "start... interfaceName: " + interfaceName
                + " ,currentInterfaceName: " + mCurrentInterfaceName);
        boolean result = false;
        boolean resultTCP = false;
        boolean resultUDP = false;
        // Without both configuration and network info nothing starts and false is returned.
        if (mConfigOption == null || mNetInfo == null) {
            return result;
        }

        // A non-empty current name means an earlier start ran, so both services are closed before
        // starting again.
        if (!TextUtils.isEmpty(mCurrentInterfaceName)) {
            mCurrentInterfaceName = null;
            TCastSessionServer.SessionServerHolder.INSTANCE.close(true);
            TCastPublishOverUdp.PublishHolder.INSTANCE.close(true);
        }

        TCastSessionServer server = TCastSessionServer.SessionServerHolder.INSTANCE;
        synchronized (server) {
            TLogger.info("TCastSessionServer", server.logPrefix + "start...");
            server.listener = listener;
            boolean isWorking;
            // This nested lock is on the same server object, so it is reentrant and takes no other
            // monitor.
            synchronized (server) {
                TLogger.info("TCastSessionServer", server.logPrefix + "startServerSocket bIsWorking: " + server.running);
                if (!server.running) {
                    server.running = true;
                    try {
                        server.serverSocket = new ServerSocket();
                        // Address reuse is set before bind, where it takes effect, so a restart
                        // can bind port 6553 again while the old socket is still lingering.
                        server.serverSocket.setReuseAddress(true);
                        InetSocketAddress address;
                        // Binds to the configured IP when it is non-empty, otherwise to port 6553
                        // on every local address.
                        if (!TextUtils.isEmpty(getInstance().getNetInfo().ip)) {
                            address = new InetSocketAddress(getInstance().getNetInfo().ip, 6553);
                        } else {
                            address = new InetSocketAddress(6553);
                        }
                        server.serverSocket.bind(address);
                        server.startReceiving();
                        server.isActiveClose = false;
                    } catch (SocketException e) {
                        e.printStackTrace();
                        TLogger.error("TCastSessionServer", server.logPrefix + "startServerSocket SocketException: " + e);
                        if (server.listener != null) {
                            server.listener.onProtocolException(new TCastException(20, e.getMessage()));
                        }
                        server.running = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        TLogger.error("TCastSessionServer", server.logPrefix + "startServerSocket IOException: " + e);
                        if (server.listener != null) {
                            server.listener.onProtocolException(new TCastException(21, e.getMessage()));
                        }
                        server.running = false;
                    }
                }
                isWorking = server.running;
            }
            if (!isWorking) {
                resultTCP = false;
            } else {
                // onTCastSetup fires whenever the server is running after this block, including
                // when it was already running before.
                if (listener != null) {
                    listener.onTCastSetup();
                }
                resultTCP = true;
            }
        }

        TCastPublishOverUdp publisher = TCastPublishOverUdp.PublishHolder.INSTANCE;
        synchronized (publisher) {
            publisher.listener = listener;
            resultUDP = publisher.start();
        }
        // The name is recorded even when either service failed, so a later close with this name
        // still shuts both down.
        mCurrentInterfaceName = interfaceName;

        TLogger.info(TAG, "start tcp: " + resultTCP + " ,udp: " + resultUDP);
        if (resultTCP && resultUDP) {
            result = true;
        }

        return result;
    }

    /**
     * 拓展接口：主动发送内容给所有连接端
     *
     * @param content 发送内容(String类型)
     */
    public void responseAllCmd(String content) {
        TLogger.info(TAG, "responseAllCmd...");
        // Not synchronized; a new CommandInfo is queued on the send queue of every registered
        // session.
        for (Map.Entry<ConnectionInfo, TcpSession> entry : SessionRegistry.SingletonHolder.INSTANCE.sessions.entrySet()) {
            entry.getValue().sendQueue.offer(new CommandInfo(content));
        }
    }

    /**
     * 拓展接口：主动发送内容给businessId匹配的连接端
     *
     * @param rtsType 与连接的businessId比较
     * @param content          发送内容(String类型)
     */
    public void responseCmd(int rtsType, String content) {
        TLogger.info(TAG, "responseCmd...");
        SessionRegistry registry = SessionRegistry.SingletonHolder.INSTANCE;
        TcpSession session = null;
        // Stops at the first connection whose businessId equals rtsType, so only one session gets
        // the content even if several match; with no match nothing is sent.
        for (ConnectionInfo info : registry.sessions.keySet()) {
            if (info.businessId == rtsType) {
                session = registry.sessions.get(info);
                break;
            }
        }
        if (session != null) {
            session.sendQueue.offer(new CommandInfo(content));
        }
    }
}
