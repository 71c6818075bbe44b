/*
 * A sender thread for one TCP socket. Other threads enqueue packets, run writes each packet's
 * bytes to the socket's output stream in order, and release closes the stream and stops the
 * thread.
 */
package com.hpplay.sdk.sink.reversecontrol;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.OutputStream;
import java.net.Socket;

//专门用于发送tcp数据
public class RcSendHandler extends Thread {

    private static final String TAG = "RcSendHandler";
    private OutputStream outputStream;
    private PacketQueue packetQueue;
    private boolean lastSendOk;
    private String remoteName;

    public RcSendHandler(String remoteName, Socket socket) {
        packetQueue = new PacketQueue();
        try {
            this.remoteName = remoteName;
            SinkLog.i(TAG, "new connection come " + remoteName + "  " + this);
            // If this fails the stream stays null, and run exits at once without sending.
            outputStream = socket.getOutputStream();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    @Override
    public void run() {
        SinkLog.i(TAG, "start listen");
        while (outputStream != null) {
            try {
                Packet protocolInfo = packetQueue.poll();
                if (protocolInfo != null) {
                    if (protocolInfo.getData() == null) {
                        continue;
                    }
                    byte[] data = protocolInfo.getData();
                    SinkLog.i(TAG, "start sen data len " + data.length + " to " + remoteName);
                    lastSendOk = sendData(data);
                } else {
                    // lastSendOk starts false, so an empty poll before the first successful write,
                    // or after a failed write, ends the thread; while writes succeed, empty polls
                    // just loop.
                    if (lastSendOk) {
                        continue;
                    }
                    break;
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                break;
            }

        }

    }

    public synchronized void enqueue(Packet pom) {
        try {
            packetQueue.add(pom);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }


    /**
     * Flushes after every packet. Returns false only on an exception, so a null stream counts as
     * success without writing.
     */
    protected boolean sendData(byte[] data) {
        try {
            if (outputStream != null) {
                outputStream.write(data);
                outputStream.flush();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            SinkLog.w(TAG, "tcpSendData failed " + remoteName);
            return false;
        }
        return true;
    }

    /**
     * Nulling the stream ends run at its next loop check; the thread is also interrupted.
     */
    public synchronized void release() {
        SinkLog.w(TAG, "release " + this);
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            } finally {
                outputStream = null;
            }
        }
        if (packetQueue != null) {
            packetQueue.clear();
            packetQueue = null;
        }
        interrupt();
    }

}
