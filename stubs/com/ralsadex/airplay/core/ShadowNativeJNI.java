// Stand-in for the native AirPlay library (lib "airplay": FairPlay/pairing crypto, mirroring data servers): a Robolectric shadow of airplay NativeJNI; no FairPlay keys (pairing answers nothing), the mirroring data server reads unencrypted 128-byte-header packets, the audio data server unencrypted RTP packets of PCM, and both hand their payload to the Java callback.
package com.ralsadex.airplay.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.ralsadex.airplay.confuse.AirPlaySession;
import com.ralsadex.airplay.confuse.TcpDataServerCallback;
import com.ralsadex.airplay.player.AirPlayFrameRingBuffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = NativeJNI.class, isInAndroidSdk = false)
public class ShadowNativeJNI {
    private static final AtomicLong NEXT = new AtomicLong(1);

    @Implementation
    protected static long createNativeCryptoCiphers() {
        return NEXT.getAndIncrement();
    }

    @Implementation
    protected static void destroyNativeCryptoCiphers(long cobjCiphers) {
    }

    @Implementation
    protected static byte[] handleNativePairSetup(long cobjCiphers, byte[] clientPublicKey) {
        return null;
    }

    @Implementation
    protected static byte[] handleNativePairVerify(long cobjCiphers, byte[] clientPublicKey, boolean isRaop) {
        return null;
    }

    @Implementation
    protected static byte[] handleNativeFPSetup(long cobjCiphers, byte[] fpsetupRequestData) {
        return null;
    }

    private static final Map<Long, ServerSocket> DATA_SERVERS = new ConcurrentHashMap<>();

    /** The data server listens on the address the session's connection arrived at. */
    @Implementation
    protected static long createNativeTCPDataServer(byte[] aESKey, long cobjCiphers, long cobjPlayerJNI) {
        try {
            ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(new String(aESKey)));
            long handle = NEXT.getAndIncrement();
            DATA_SERVERS.put(handle, server);
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static int getNativeTCPDataServerPort(long cobjNativeTCPDataServer) {
        ServerSocket server = DATA_SERVERS.get(cobjNativeTCPDataServer);
        return server != null ? server.getLocalPort() : 0;
    }

    /** Each packet: payload size (LE int32), type (LE int16; 0 video, 1 codec data), NTP time (LE int64 at 8). */
    @Implementation
    protected static void runNativeTCPDataServer(long cobjNativeTCPDataServer, Object objAirPlayConnectionBridge) {
        ServerSocket server = DATA_SERVERS.get(cobjNativeTCPDataServer);
        TcpDataServerCallback callback = (TcpDataServerCallback) objAirPlayConnectionBridge;
        Thread t = new Thread(() -> {
            try (Socket s = server.accept(); DataInputStream in = new DataInputStream(s.getInputStream())) {
                byte[] header = new byte[128];
                while (true) {
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    int size = h.getInt(0);
                    int type = h.getShort(4);
                    long ntp = h.getLong(8);
                    byte[] payload = new byte[size];
                    in.readFully(payload);
                    if (type == 0 || type == 1) {
                        callback.handleVideoFrame(payload, 0, ntp, ntp, size, type, 0, 0, 0, 0);
                    }
                }
            } catch (IOException e) {
                if (DATA_SERVERS.containsKey(cobjNativeTCPDataServer)) {
                    callback.notifyServerClosed();
                }
            }
        }, "airplay-mirror-data");
        t.setDaemon(true);
        t.start();
    }

    @Implementation
    protected static void destroyNativeTCPDataServer(long cobjNativeTCPDataServer) {
        ServerSocket server = DATA_SERVERS.remove(cobjNativeTCPDataServer);
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
    }

    private static final Map<Long, DatagramSocket[]> UDP_SERVERS = new ConcurrentHashMap<>();

    /** Data and control sockets on the address given in the first argument, as the TCP server does. */
    @Implementation
    protected static long createNativeUDPDataServer(byte[] aESKey, byte[] aESIV, int eKeyLength, boolean isMirroring, long cobjPlayerJNI) {
        try {
            InetAddress address = InetAddress.getByName(new String(aESKey));
            long handle = NEXT.getAndIncrement();
            UDP_SERVERS.put(handle, new DatagramSocket[]{new DatagramSocket(0, address), new DatagramSocket(0, address)});
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static int getNativeUDPDataServerDataPort(long cobjNativeUDPDataServer) {
        DatagramSocket[] s = UDP_SERVERS.get(cobjNativeUDPDataServer);
        return s != null ? s[0].getLocalPort() : 0;
    }

    @Implementation
    protected static int getNativeUDPDataServerControlPort(long cobjNativeUDPDataServer) {
        DatagramSocket[] s = UDP_SERVERS.get(cobjNativeUDPDataServer);
        return s != null ? s[1].getLocalPort() : 0;
    }

    /** Each datagram: a 12-byte RTP header (timestamp at 4, big endian) and 16-bit PCM, written into the bridge's ring. */
    @Implementation
    protected static void runNativeUDPDataServer(long cobjNativeUDPDataServer, Object objAirPlayConnectionBridge) {
        DatagramSocket[] sockets = UDP_SERVERS.get(cobjNativeUDPDataServer);
        AirPlaySession.AudioBridge bridge = (AirPlaySession.AudioBridge) objAirPlayConnectionBridge;
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    sockets[0].receive(packet);
                    int length = packet.getLength() - 12;
                    AirPlayFrameRingBuffer ring = bridge.ring;
                    boolean written = false;
                    synchronized (ring) {
                        int capacity = ring.mByteBuffer.capacity();
                        if (length > 0 && length <= capacity - ring.mDataSize) {
                            for (int i = 0; i < length; i++) {
                                ring.mByteBuffer.put((ring.mWritePosition + i) % capacity, buf[12 + i]);
                            }
                            ring.mDataSize += length;
                            ring.mWritePosition = (ring.mWritePosition + length) % capacity;
                            written = true;
                        }
                    }
                    if (written) {
                        bridge.handleAudioFrame(length, ByteBuffer.wrap(buf, 4, 4).getInt() & 0xffffffffL);
                    }
                }
            } catch (IOException ignored) {
            }
        }, "airplay-audio-data");
        t.setDaemon(true);
        t.start();
    }

    @Implementation
    protected static void destroyNativeUDPDataServer(long cobjNativeUDPDataServer) {
        DatagramSocket[] s = UDP_SERVERS.remove(cobjNativeUDPDataServer);
        if (s != null) {
            s[0].close();
            s[1].close();
        }
    }
}
