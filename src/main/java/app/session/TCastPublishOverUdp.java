package app.session;

import android.text.TextUtils;

import com.ralsadex.tcast_tv.TCastManager;
import com.ralsadex.tcast_tv.confuse.IpMessage;
import com.ralsadex.tcast_tv.tcp.api.ITCastListener;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

import app.common.text.format.HeaderHelper;
import app.logging.tlog.core.TLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TCastPublishOverUdp {
    private static final String TAG = "TCastPublishOverUdp";

    public final String logPrefix = Integer.toHexString(hashCode()) + "@";

    private static final int TCAST_PORT = 6537;
    public volatile DatagramSocket udpSocket = null;
    public volatile DatagramPacket receivePacket = null;
    public volatile DatagramSocket unicastSocket = null;
    public volatile DatagramPacket unicastPacket = null;
    public final byte[] receiveBuffer = new byte[1024];
    public final byte[] unicastBuffer = new byte[1024];
    public volatile String localIp;
    public InetAddress broadcastAddress;
    public InetAddress broadcastAddress1;
    public InetAddress broadcastAddress2;
    public int onlineSendCount = 2;
    public volatile boolean running = false;
    public boolean isActiveClose = false;

    public ITCastListener listener;

    public Future<?> unicastFuture;
    public Future<?> receiveFuture;
    public Future<?> sendOnlineFuture;

    public static final class PublishHolder {
        public static final TCastPublishOverUdp INSTANCE = new TCastPublishOverUdp();
    }

    public synchronized boolean start() {
        TLogger.info(TAG, logPrefix + "start bIsWorking: " + running);
        String localIp = TCastManager.getInstance().getNetInfo().ip;
        InetAddress[] broadcastAddresses = TCastManager.getInstance().getNetInfo().broadcastAddresses;

        try {
            this.onlineSendCount = 2;
            this.broadcastAddress = InetAddress.getByName("255.255.255.255");
            this.broadcastAddress1 = null;
            this.broadcastAddress2 = null;
            if (broadcastAddresses != null) {
                if (broadcastAddresses.length == 1) {
                    this.broadcastAddress1 = broadcastAddresses[0];
                } else if (broadcastAddresses.length == 2) {
                    this.onlineSendCount = 3;
                    this.broadcastAddress1 = broadcastAddresses[0];
                    this.broadcastAddress2 = broadcastAddresses[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (running) {
            if ((this.localIp != null && this.localIp.equals(localIp)) || (this.localIp == null && localIp == null)) {
                return true;
            } else {
                close(true);
            }
        }
        this.localIp = localIp;
        this.running = true;

        boolean bSuccess = true;

        try {
            unicastSocket = new DatagramSocket(null);
            unicastSocket.setReuseAddress(true);
            unicastSocket.setBroadcast(true);
            unicastSocket.bind(new InetSocketAddress(TCAST_PORT));
            unicastPacket = new DatagramPacket(unicastBuffer, 1024);

            udpSocket = new DatagramSocket(null);
            udpSocket.setReuseAddress(true);
            udpSocket.setBroadcast(true);
            if (!TextUtils.isEmpty(this.localIp))
                udpSocket.bind(new InetSocketAddress(InetAddress.getByName(this.localIp), TCAST_PORT));
            else
                udpSocket.bind(new InetSocketAddress(TCAST_PORT));
            receivePacket = new DatagramPacket(receiveBuffer, 1024);

            startUnicastTask();
            startReceiveTask();
            startSendOnlineTask();

            this.isActiveClose = false;
        } catch (IOException e) {
            e.printStackTrace();

            if (this.listener != null) {
                this.listener.onProtocolException(new TCastException(23, e.getMessage()));
            }
            TLogger.debug(TAG, logPrefix + "bind()....UDP port: " + TCAST_PORT + ", SocketException: " + e);
            running = false;
            bSuccess = false;
        }
        return bSuccess;
    }

    public synchronized void restart() {
        TLogger.info(TAG, logPrefix + "restart bIsActiveClose: " + this.isActiveClose);
        try {
            if (this.isActiveClose) {
                close(true);
            } else {
                close(false);
                ThreadPools.getExecutor(-4).submit(() -> {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 进行bind
                    start();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            TLogger.error(TAG, logPrefix + "restartSocket exception: " + e);
        }
    }

    public synchronized void close(boolean isCloseByCaller) {
        TLogger.info(TAG, logPrefix + "close isActiveClose: " + isCloseByCaller);

        this.isActiveClose = isCloseByCaller;
        if (!running) {
            return;
        }

        running = false;

        if (unicastFuture != null && !unicastFuture.isDone()) {
            unicastFuture.cancel(true);
            unicastFuture = null;
        }
        if (unicastSocket != null) {
            unicastSocket.close();
        }

        if (sendOnlineFuture != null && !sendOnlineFuture.isDone()) {
            sendOnlineFuture.cancel(true);
            sendOnlineFuture = null;
        }

        if (receiveFuture != null && !receiveFuture.isDone()) {
            receiveFuture.cancel(true);
            receiveFuture = null;
        }
        if (udpSocket != null) {
            udpSocket.close();
        }
    }

    public synchronized void sendUdpData(String msg, InetAddress address, int port) {
        try {
            byte[] data = msg.getBytes(Charset.forName("UTF-8"));
            DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
            if (udpSocket != null) {
                udpSocket.send(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TLogger.debug(TAG, logPrefix + "sendUdpData Exception: " + e);
        }
    }

    public final void receiveBroadcastLoop() {
        TLogger.debug(TAG, logPrefix + "receive当前线程名: " + Thread.currentThread().getName());
        while (running && udpSocket != null && !Thread.currentThread().isInterrupted()) {
            try {
                udpSocket.receive(receivePacket);
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onProtocolException(new TCastException(24, e.getMessage()));
                }
                TLogger.error(TAG, logPrefix + "udpSocket.receive Exception: " + e);
                break;
            }

            if (receivePacket == null || receivePacket.getLength() == 0) {
                TLogger.error(TAG, logPrefix + "mReceivePacket is error");
                if (this.listener != null) {
                    this.listener.onProtocolException(new TCastException(25, "packet is error"));
                }
                break;
            }

            if (receivePacket.getAddress().getHostAddress().equals(this.localIp)) {
                continue;
            }

            byte[] data = Arrays.copyOf(receiveBuffer, receivePacket.getLength());
            String msg = new String(data, 0, data.length, Charset.forName("UTF-8"));

            IpMessage message = new IpMessage(msg);
            if (!message.valid || message.deviceName.contains("TV")) continue;

            if ((message.deviceType & 0xff) == 1) {
                if (!message.deviceName.equals("TV") && receivePacket != null) {
                    InetAddress address = receivePacket.getAddress();
                    int port = receivePacket.getPort();

                    if (address != null) {
                        for (int i = 0; i < 2; i++) {
                            sendUdpData(buildMessage(3), address, port);
                            try {
                                TimeUnit.MILLISECONDS.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (receivePacket != null) {
                receivePacket.setLength(1024);
            }
        }
    }

    public final void unicastReceiveLoop() {
        TLogger.debug(TAG, logPrefix + "unCastReceive当前线程名: " + Thread.currentThread().getName());
        while (running && unicastSocket != null && !Thread.currentThread().isInterrupted()) {
            try {
                unicastSocket.receive(unicastPacket);
            } catch (Exception e) {
                e.printStackTrace();

                if (this.listener != null) {
                    this.listener.onProtocolException(new TCastException(24, e.getMessage()));
                }
                TLogger.error(TAG, logPrefix + "unCastUdpSocket.receive Exception: " + e);
                break;
            }

            if (unicastPacket == null || unicastPacket.getLength() == 0) {
                TLogger.error(TAG, logPrefix + "mReceivePacket is error");
                if (this.listener != null) {
                    this.listener.onProtocolException(new TCastException(25, "packet is error"));
                }
                break;
            }

            if (unicastPacket.getAddress().getHostAddress().equals(this.localIp)) {
                continue;
            }

            byte[] data = Arrays.copyOf(unicastBuffer, unicastPacket.getLength());
            String msg = new String(data, 0, data.length, Charset.forName("UTF-8"));

            IpMessage message = new IpMessage(msg);
            if (!message.valid || message.deviceName.contains("TV")) continue;

            if ((message.deviceType & 0xff) == 1) {
                if (!message.deviceName.equals("TV") && unicastPacket != null) {
                    InetAddress address = unicastPacket.getAddress();
                    int port = unicastPacket.getPort();

                    if (address != null) {
                        for (int i = 0; i < 2; i++) {
                            sendUdpData(buildMessage(4), address, port);
                            try {
                                TimeUnit.MILLISECONDS.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (unicastPacket != null) {
                unicastPacket.setLength(1024);
            }
        }
    }

    public final void sendOnlineLoop() {
        while (true) {
            if (!running || udpSocket == null || Thread.currentThread().isInterrupted())
                break;

            TLogger.debug(TAG, logPrefix + "sendOnline");
            try {
                for (int i = 0; i < onlineSendCount; i++) {
                    InetAddress initBroadcastAddress = broadcastAddress;
                    if (i == 1 && broadcastAddress1 != null) {
                        initBroadcastAddress = broadcastAddress1;
                    } else if (i == 2) {
                        initBroadcastAddress = broadcastAddress2;
                    }
                    sendUdpData(buildMessage(1), initBroadcastAddress, TCAST_PORT);
                    try {
                        TimeUnit.MILLISECONDS.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                TLogger.debug(TAG, logPrefix + "sendOnline SecurityException: " + e);
            } catch (Exception e) {
                e.printStackTrace();
                TLogger.debug(TAG, logPrefix + "sendOnline Exception: " + e);
            }

            try {
                TimeUnit.MILLISECONDS.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void startReceiveTask() {
        if (receiveFuture != null && !receiveFuture.isDone()) {
            receiveFuture.cancel(true);
            receiveFuture = null;
        }
        receiveFuture = ThreadPools.getExecutor(-2).submit(this::receiveBroadcastLoop);
    }

    public final synchronized void startSendOnlineTask() {
        if (sendOnlineFuture != null && !sendOnlineFuture.isDone()) {
            sendOnlineFuture.cancel(true);
            sendOnlineFuture = null;
        }
        sendOnlineFuture = ThreadPools.getExecutor(-2).submit(this::sendOnlineLoop);
    }

    public final synchronized void startUnicastTask() {
        if (unicastFuture != null && !unicastFuture.isDone()) {
            unicastFuture.cancel(true);
            unicastFuture = null;
        }
        unicastFuture = ThreadPools.getExecutor(-4).submit(this::unicastReceiveLoop);
    }

    public final String buildMessage(int type) {
        IpMessage message = new IpMessage();

        message.protocolVersion = String.valueOf(14);
        message.ip = (TCastManager.getInstance().getConfigOption().deviceName);
        message.deviceName = "TV";
        message.deviceType = type;
        StringBuilder extra = new StringBuilder().append(TCastManager.getInstance().getConfigOption().deviceName)
                .append(":").append(TCastManager.getInstance().getConfigOption().functionCode).append(":")
                .append("0").append(":").append(TCastManager.getInstance().getNetInfo().mac)
                .append(":").append(TCastManager.getInstance().getNetInfo().p2pMac).append(":");
        message.extra = HeaderHelper.concat(extra,
                TCastManager.getInstance().getNetInfo().activeMac, "\u0000");
        return new StringBuffer().append(message.protocolVersion).append(":")
                .append(message.timestamp).append(":").append(message.ip).append(":")
                .append(message.deviceName).append(":").append(message.deviceType)
                .append(":").append(message.extra).toString();
    }
}
