package com.ralsadex.airplay.confuse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Accepts connections on serverSocket and reads each one on its own HttpServerThread. Requests
 * go to the listeners, or to the handlers when there is no listener. AirPlayManager binds the
 * socket and starts the thread.
 */
public class HttpServer implements Runnable {
    public interface HttpServerListener {
        void onServerClosed();

        void onRequest(HttpRequest2 request);

        void onSessionClosed(Socket socket);
    }

    public ServerSocket serverSocket;
    public InetAddress bindAddress;
    public int port;
    public final Vector listeners = new UniqueVector();
    public final Vector handlers = new UniqueVector();
    // 0 running, 1 closed
    public int state = 1;
    public Thread thread;

    @Override
    public void run() {
        Thread current = Thread.currentThread();
        while (thread == current && serverSocket != null) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                new HttpServerThread(this, socket).start();
            } catch (IOException e) {
                if (thread == current) {
                    WarningLogger.logWarning(e);
                }
                break;
            }
        }
        boolean wasRunning;
        synchronized (this) {
            wasRunning = state == 0;
            state = 1;
        }
        if (wasRunning) {
            for (Object listener : listeners.toArray()) {
                ((HttpServerListener) listener).onServerClosed();
            }
        }
    }

    public boolean close() {
        synchronized (this) {
            state = 1;
        }
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            return false;
        } finally {
            serverSocket = null;
        }
        return true;
    }
}
