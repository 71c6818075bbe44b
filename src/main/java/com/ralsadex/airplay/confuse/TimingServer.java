/*
 * Opens a UDP socket on a system-chosen port and, once started, receives datagrams on a background
 * thread, logging their size and discarding the contents. getPort reports the bound port, start
 * launches the loop, and stop flags the loop and closes the socket so a blocked receive ends. When
 * the loop exits, the socket is closed and cleared and running returns to false.
 */
package com.ralsadex.airplay.confuse;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class TimingServer {
    public DatagramSocket socket;
    public boolean running;
    public TimingReceiveLoop task;

    public TimingServer() {
        try {
            // With no argument the socket binds to any free port; if that fails, socket stays null
            // and getPort returns 0.
            socket = new DatagramSocket();
        } catch (SocketException se) {
            se.printStackTrace();
        }
    }

    // 停止服务
    public void stop() {
        if (task != null) {
            task.stopped = true;
            if (socket != null) {
                // Closing the socket makes a blocked receive throw, so the loop can see stopped
                // and exit.
                socket.close();
                socket = null;
            }
        }
        task = null;
    }

    // 端口号
    public int getPort() {
        return (socket != null && socket.isBound() && !socket.isClosed()) ? socket.getLocalPort() : 0;
    }

    // 启动服务
    public void start() {
        if (running) {
            return;
        }
        task = new TimingReceiveLoop();
        new Thread(task).start();
    }

    public class TimingReceiveLoop implements Runnable {
        public volatile boolean stopped;

        @Override
        public void run() {
            Thread.currentThread().setName("TimingInternal");
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            setRunning(TimingServer.this, true);
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // Receive errors are only logged and the loop carries on, so it ends only through
            // stopped or interruption.
            while (!Thread.currentThread().isInterrupted() && !stopped) {
                try {
                    socket.receive(packet);
                    // Datagrams longer than the 1024-byte buffer are truncated.
                    if (packet.getLength() > 0) {
                        Log.v("TimingServer", "got some data, size: " + packet.getLength());
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            Log.v("TimingServer", "exit...");
            if (socket != null) {
                socket.close();
                socket = null;
            }
            setRunning(TimingServer.this, false);
        }
    }

    public static boolean setRunning(TimingServer server, boolean running) {
        server.running = running;
        return running;
    }
}
