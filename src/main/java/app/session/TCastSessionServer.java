/*
 * Runs a TCP server on port 6553 that turns each accepted connection into a TcpSession, stores it
 * in the shared SessionRegistry and relays the session's events to an optional listener.
 * startServerSocket binds the socket and hands the blocking accept loop to an executor thread
 * through startReceiving. close stops that loop, closes the socket, then closes and clears every
 * registered session. restart either stays closed or rebinds after 2 seconds, depending on how the
 * last close was requested. The running flag makes a repeated start or close a no-op.
 */
package app.session;

import android.text.TextUtils;

import com.ralsadex.tcast_tv.TCastManager;
import com.ralsadex.tcast_tv.tcp.api.AbsTCastListener;
import com.ralsadex.tcast_tv.tcp.api.ITCastListener;
import com.ralsadex.tcast_tv.tcp.bean.CommandInfo;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

import app.logging.tlog.core.TLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.Future;

public class TCastSessionServer {
    private static final String TAG = "TCastSessionServer";

    public final String logPrefix = Integer.toHexString(hashCode()) + "@";

    /**
     * Volatile because the accept-loop thread reads this field while close and startServerSocket
     * replace it from other threads.
     */
    public volatile ServerSocket serverSocket;
    public volatile boolean running = false;
    /**
     * True when the last close came from a caller; restart then stays closed instead of rebinding,
     * and a successful start clears it.
     */
    public boolean isActiveClose = false;
    public Future<?> receiveTask;

    public ITCastListener listener;

    public static final class SessionServerHolder {
        public static final TCastSessionServer INSTANCE = new TCastSessionServer();
    }

    /**
     * One adapter is shared by every TcpSession and reads the listener field on each callback, so
     * a listener set later also gets events from existing sessions; with a null listener the
     * events are dropped, and commands pass on only command.cmd.
     */
    public final AbsTCastListener mConnectionListener = new AbsTCastListener() {
        @Override
        public void onCmdReceive(ConnectionInfo info, CommandInfo command) {
            TLogger.info(TAG, logPrefix + "curCommand: " + command.toString());
            if (null != listener) {
                listener.onCmdReceive(info, command.cmd);
            }
        }

        @Override
        public void onSessionConnect(ConnectionInfo info) {
            if (null != listener) {
                listener.onSessionConnect(info);
            }
        }

        @Override
        public void onSessionDisconnect(ConnectionInfo info) {
            if (null != listener) {
                listener.onSessionDisconnect(info);
            }
        }

        @Override
        public void onSessionException(ConnectionInfo info, TCastException e) {
            if (null != listener) {
                listener.onSessionException(info, e);
            }
        }
    };

    public synchronized void close(boolean closeByCaller) {
        TLogger.debug(TAG, logPrefix + "close isActiveClose: " + closeByCaller);
        // Recorded even when already stopped, so a later restart still sees the caller's choice.
        this.isActiveClose = closeByCaller;

        if (!running) {
            return;
        }

        if (this.listener != null) {
            this.listener.onTCastTerminated();
        }

        running = false;

        // Cancelling interrupts the loop thread, but a blocked accept only returns when the socket
        // is closed below; the loop may then report one code-22 exception before it sees running
        // is false and exits.
        if (receiveTask != null && !receiveTask.isDone()) {
            receiveTask.cancel(true);
            receiveTask = null;
        }

        if (null != serverSocket) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
                TLogger.error(TAG, logPrefix + "close IOException: " + e);
            }
            serverSocket = null;
        }
        SessionRegistry registry = SessionRegistry.SingletonHolder.INSTANCE;
        // Each session is closed with false before the map is cleared, so no session stays
        // registered after a close.
        for (Map.Entry<ConnectionInfo, TcpSession> entry : registry.sessions.entrySet()) {
            entry.getValue().close(false);
        }
        registry.sessions.clear();
    }

    public synchronized void restart() {
        TLogger.debug(TAG, logPrefix + "restart bIsActiveClose: " + this.isActiveClose);
        if (this.isActiveClose) {
            close(true);
        } else {
            close(false);


            //2s后重新connect serverSocket
            ThreadPools.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startServerSocket();
                }
            }, 2000L);

        }
    }

    public final synchronized boolean startServerSocket() {
        TLogger.info(TAG, logPrefix + "startServerSocket bIsWorking: " + running);
        // An already running server returns true without rebinding, even if the network IP has
        // changed since it was bound.
        if (running) {
            return true;
        }

        // Set before the bind so the loop submitted by startReceiving sees it as true; both
        // failure paths reset it.
        running = true;

        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            // With a known IP the server listens only on that address, otherwise on every
            // interface.
            if (!TextUtils.isEmpty(TCastManager.getInstance().getNetInfo().ip)) {
                serverSocket.bind(new InetSocketAddress(TCastManager.getInstance().getNetInfo().ip, 6553));
            } else {
                serverSocket.bind(new InetSocketAddress(6553));
            }

            startReceiving();

            isActiveClose = false;
        } catch (SocketException e) {
            e.printStackTrace();
            TLogger.error(TAG, logPrefix + "startServerSocket SocketException: " + e);
            if (this.listener != null) {
                this.listener.onProtocolException(new TCastException(20, e.getMessage()));
            }
            running = false;
        } catch (IOException e) {
            e.printStackTrace();
            TLogger.error(TAG, logPrefix + "startServerSocket IOException: " + e);
            if (this.listener != null) {
                this.listener.onProtocolException(new TCastException(
                        21, e.getMessage()));
            }
            running = false;
        }

        return this.running;
    }

    public final void startReceiving() {
        // Not synchronized itself; it relies on being called from startServerSocket, which holds
        // the lock.
        receiveTask = ThreadPools.getExecutor(-2).submit(this::startReceiveThread);
    }

    public final void startReceiveThread() {
        TLogger.info(TAG, logPrefix + "startReceiveThread name: " + Thread.currentThread().getName());
        while (running && serverSocket != null && !Thread.currentThread().isInterrupted()) {
            try {
                TLogger.debug(TAG, logPrefix + "receiving...");
                Socket socket = serverSocket.accept();
                // Accepted sockets get a 20-second read timeout before they are handed to the
                // session.
                socket.setSoTimeout(20 * 1000);
                ConnectionInfo connectionInfo = new ConnectionInfo(socket.getInetAddress().getHostAddress(), socket.getPort());
                TLogger.debug(TAG, logPrefix + "connectionInfo: " + connectionInfo.toString());

                SessionRegistry registry = SessionRegistry.SingletonHolder.INSTANCE;
                // If an equal ConnectionInfo is already registered, the old session is removed and
                // closed and a code-1 exception is reported, so the new connection replaces it.
                if (registry.sessions.containsKey(connectionInfo)) {
                    TLogger.info(TAG, logPrefix + "read Int erro  Exception==ip is equals close");
                    registry.sessions.remove(connectionInfo).close(false);

                    mConnectionListener.onSessionException(connectionInfo,
                            new TCastException(1, "IP repeat connection"));
                }

                TcpSession session = new TcpSession(connectionInfo, socket, mConnectionListener);
                // The connection is tagged with the session's hash code before registration, and
                // the session starts only after it is in the registry.
                connectionInfo.businessId = session.hashCode();
                registry.sessions.put(connectionInfo, session);

                session.start();
            } catch (Exception e) {
                e.printStackTrace();
                TLogger.error(TAG, logPrefix + "startReceiveThread exception: " + e);
                if (e instanceof IOException) {
                    if (this.listener != null) {
                        this.listener.onProtocolException(new TCastException(22, e.getMessage()));
                    }
                }
            }
        }
    }
}
