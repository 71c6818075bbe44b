/*
 * Runs a TCP listener on a system-chosen port that accepts a single connection on a background
 * thread, then reads and discards whatever arrives, logging only the sizes. The constructor binds
 * the socket, getPort reports the port, start launches the loop, and stop or the end of the
 * connection closes everything. Once the loop finishes, the listening socket is closed and
 * cleared, so getPort returns 0 afterwards.
 */
package com.ralsadex.airplay.confuse;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class EventServer {
    public ServerSocket serverSocket;
    public boolean running;
    public EventAcceptLoop task;

    public EventServer() {
        try {
            // Port 0 lets the system pick any free port; on failure serverSocket stays null and
            // getPort reports 0.
            serverSocket = new ServerSocket(0);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    // 结束
    public void stop() {
        if (task != null) {
            task.stopped = true;
            if (serverSocket != null) {
                try {
                    // force accept() terminating
                    serverSocket.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                serverSocket = null;
            }
        }
        task = null;
    }

    // 端口号
    public int getPort() {
        return (serverSocket != null && serverSocket.isBound() && !serverSocket.isClosed()) ? serverSocket.getLocalPort() : 0;
    }

    // 启动服务
    public void start() {
        // running is set by the worker thread itself when it begins, not here.
        if (running)
            return;
        task = new EventAcceptLoop();
        new Thread(task).start();
    }

    public class EventAcceptLoop implements Runnable {
        public volatile boolean stopped;

        @Override
        public void run() {
            Thread.currentThread().setName("EventInternal");
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            setRunning(EventServer.this, true);
            Socket socket = null;
            try {
                // Only one connection is accepted per instance; after it ends, the listening
                // socket is closed in the finally block.
                socket = serverSocket.accept();
                Log.i("EventServer", "connected, port: " + serverSocket.getLocalPort());
                InputStream is = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    // read returns -1 at end of stream, which ends the loop; the stopped flag is
                    // checked only after a read returns, and stop closes only the listening
                    // socket.
                    while ((len = is.read(buffer)) > 0 && !Thread.currentThread().isInterrupted() && !stopped) {
                        Log.v("EventServer", "got some data, size: " + len);
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                Log.i("EventServer", "exit...");
                socket.shutdownInput();
                socket.shutdownOutput();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                // Closing and nulling here makes getPort return 0.
                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    serverSocket = null;
                }
            }
            setRunning(EventServer.this, false);
        }
    }

    public static boolean setRunning(EventServer eventServer, boolean running) {
        eventServer.running = running;
        return running;
    }
}
