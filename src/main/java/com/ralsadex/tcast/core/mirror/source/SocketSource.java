package com.ralsadex.tcast.core.mirror.source;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A mirror source's server end: init binds and reports prepared, one peer is accepted within the
 * timeout (else terminated), and the source streams to it (or reads from it) until it leaves.
 */
public abstract class SocketSource {

    /** The events every source reports to its owner. */
    public interface Callback {
        void onTerminated();

        void onConnected(InetAddress remoteInetAddress, int remotePort);

        void onDisconnected(InetAddress remoteInetAddress, int remotePort);

        void onPrepared();
    }

    private final String tag = getClass().getSimpleName();
    private final Callback callback;
    private ServerSocket serverSocket;
    private volatile Socket socket;
    protected volatile boolean released;

    protected SocketSource(Callback callback) {
        this.callback = callback;
    }

    public boolean init(InetAddress address, int port, int timeout) {
        try {
            serverSocket = new ServerSocket(port, 1, address != null ? address : InetAddress.getLoopbackAddress());
            serverSocket.setSoTimeout(timeout);
        } catch (IOException e) {
            Log.e(tag, "init " + e);
            return false;
        }
        callback.onPrepared();
        Thread acceptThread = new Thread(this::accept, tag);
        acceptThread.setDaemon(true);
        acceptThread.start();
        return true;
    }

    private void accept() {
        try {
            Socket s = serverSocket.accept();
            socket = s;
            callback.onConnected(s.getInetAddress(), s.getPort());
            // Waits for the peer to leave: a control source reads its commands here, the others
            // only see the end of the stream.
            onPeerInput(s.getInputStream());
            if (!released) {
                callback.onDisconnected(s.getInetAddress(), s.getPort());
            }
        } catch (IOException e) {
            if (!released) {
                Log.w(tag, "accept " + e);
                callback.onTerminated();
            }
        }
    }

    protected void onPeerInput(InputStream in) throws IOException {
        while (in.read() >= 0) {
            // nothing is expected from the peer
        }
    }

    /** Sends one unit to the peer: its length, its presentation time in microseconds, its bytes. */
    protected void send(byte[] data, int length, long ptsUs) throws IOException {
        Socket s = socket;
        if (s == null) {
            return;
        }
        OutputStream out = s.getOutputStream();
        byte[] head = new byte[12];
        for (int i = 0; i < 4; i++) {
            head[i] = (byte) (length >>> (24 - 8 * i));
        }
        for (int i = 0; i < 8; i++) {
            head[4 + i] = (byte) (ptsUs >>> (56 - 8 * i));
        }
        synchronized (this) {
            out.write(head);
            out.write(data, 0, length);
            out.flush();
        }
    }

    /** Sends the encoder's output to the peer until the source is released or the peer leaves. */
    protected void drain(MediaCodec codec) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] buffer = new byte[0];
        try {
            while (!released) {
                int index = codec.dequeueOutputBuffer(info, 10_000);
                if (index < 0) {
                    continue;
                }
                if (buffer.length < info.size) {
                    buffer = new byte[info.size];
                }
                codec.getOutputBuffer(index).get(buffer, 0, info.size);
                codec.releaseOutputBuffer(index, false);
                send(buffer, info.size, info.presentationTimeUs);
                onEncoded(info.size);
            }
        } catch (IOException | IllegalStateException e) {
            Log.w(tag, "drain " + e);
        }
    }

    protected void onEncoded(int size) {
    }

    public InetAddress getLocalInetAddress() {
        return serverSocket != null ? serverSocket.getInetAddress() : null;
    }

    public int getLocalPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : 0;
    }

    public void release() {
        released = true;
        try {
            if (socket != null) {
                socket.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Log.w(tag, "release " + e);
        }
    }
}
