/*
 * Listens on a local UDP port for discovery packets and, when one arrives while HuaCastService is
 * not running, starts HuaCastBG2FGService. A process-wide singleton owns one socket, one reusable
 * receive buffer and one background loop, which active and hibernate switch on and off under the
 * instance lock. A broadcast receiver registered in the constructor ties listening to the cast
 * service's lifecycle: listening stops when the service reports it started and resumes when it
 * reports it stopped. release closes the socket and unregisters that receiver.
 */
package com.ralsadex.component.huaweicast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.TaskExecutor;
import com.ralsadex.ff.component.utils.common.HandlerUtils;
import com.ralsadex.ff.component.utils.common.IoUtils;

import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * 本地局域网搜索华为Cast
 */
public class HuaCastManager {
    private static final String TAG = "HuaCastManager";
    public static final String BROADCAST_CAST_PLUS_SERVICE_STARTED = "com.ralsadex.MultiScreenInteraction_TV.intent.action.BROADCAST_CAST_PLUS_SERVICE_STARTED";
    public static final String BROADCAST_CAST_PLUS_SERVICE_STOPPED = "com.ralsadex.MultiScreenInteraction_TV.intent.action.BROADCAST_CAST_PLUS_SERVICE_STOPPED";
    public static final String BROADCAST_CAST_PLUS_SERVICE_RESTARTED = "com.ralsadex.MultiScreenInteraction_TV.intent.action.BROADCAST_CAST_PLUS_SERVICE_RESTARTED";

    /**
     * Guards creation of the singleton only; instance methods lock on the instance itself.
     */
    private static final Object LOCK = new Object();
    private static volatile HuaCastManager sManager = null;

    /**
     * Held weakly, so once the context is collected get() returns null and registering or
     * unregistering the receiver does nothing.
     */
    private final WeakReference<Context> mContextRef;
    private DatagramSocket mDatagramSocket;
    private final DatagramPacket mDatagramPacket;
    private final byte[] mRec;
    private Runnable mHuaCastRunnable;
    private BroadcastReceiver mCastServiceReceiver;

    /**
     * Double-checked locking on a volatile field; only the context from the first call is kept,
     * and later arguments are ignored.
     */
    public static HuaCastManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (LOCK) {
                if (sManager == null) {
                    sManager = new HuaCastManager(context);
                }
            }
        }
        return sManager;
    }

    private HuaCastManager(Context context) {
        AppLogger.debug(TAG, "constructor");
        mContextRef = new WeakReference<>(context);
        // One 512-byte buffer serves every receive; a longer datagram is cut to its first 512
        // bytes.
        mRec = new byte[512];
        mDatagramPacket = new DatagramPacket(mRec, mRec.length);
        registerCastServiceReceiver();
    }

    /**
     * Used by the receive loop after an unexpected error to drop the failed socket and bind a
     * fresh one with a new loop.
     */
    private void restartUdp() {
        hibernate();
        active();
    }

    public synchronized void active() {
        boolean isRunning = DeviceSupportChecker.isServiceRunning(mContextRef.get(), HuaCastService.class.getName());
        AppLogger.info(TAG, "isRunning=" + isRunning);
        // Returns early when already listening or when the service is running, so an instance
        // holds at most one socket.
        if (mDatagramSocket != null || isRunning) return;

        AppLogger.debug(TAG, "active");
        try {
            // Created unbound so that address reuse is set before binding to port 5684 on all
            // local addresses.
            mDatagramSocket = new DatagramSocket(null);
            mDatagramSocket.setReuseAddress(true);
            mDatagramSocket.setBroadcast(true);
            mDatagramSocket.bind(new InetSocketAddress(5684));
        } catch (Exception e) {
            AppLogger.debug(TAG, "datagramSocket: " + e);
            // On any setup failure the half-built socket is closed and cleared, leaving the
            // manager idle.
            IoUtils.closeQuietly(mDatagramSocket);
            mDatagramSocket = null;
            return;
        }
        if (mHuaCastRunnable == null) {
            // The loop keeps the socket it started with, so it can tell a socket closed by
            // hibernate from one that failed.
            final DatagramSocket socket = mDatagramSocket;
            mHuaCastRunnable = () -> {
                // Checks the field each pass, so the loop ends once hibernate or release clears
                // it.
                while (mDatagramSocket != null) {
                    AppLogger.debug(TAG, "receiver packet");
                    try {
                        // Resets offset to 0 and length to 512, because each receive shrinks the
                        // length to the last packet's size; without this a 20-byte packet would
                        // cap every later read at 20 bytes.
                        mDatagramPacket.setData(mRec);
                        // receive方法会阻塞，直到有数据到达
                        mDatagramSocket.receive(mDatagramPacket);
                        String data = new String(mDatagramPacket.getData(), mDatagramPacket.getOffset(),
                                mDatagramPacket.getLength(), StandardCharsets.UTF_8).trim();
                        AppLogger.debug(TAG, "get data = " + data);
                        // Both markers must appear: text containing "device_discover" and
                        // "hicomversion" starts the service, while text with only
                        // "device_discover" is ignored.
                        if (data.contains("device_discover") && data.contains("hicomversion")) {
                            if (!DeviceSupportChecker.isServiceRunning(mContextRef.get(), HuaCastService.class.getName())) {
                                try {
                                    IntentLauncher.startService(mContextRef.get(), new Intent(mContextRef.get(), HuaCastBG2FGService.class));
                                    AppLogger.info(TAG, "start HuaCastBG2FGService");
                                } catch (Exception e) {
                                    AppLogger.error(TAG, e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.debug(TAG, "receiver package: " + e);
                        // A closed socket means it was shut down on purpose, so the loop simply
                        // exits; otherwise restartUdp binds a new socket and starts a new loop, so
                        // this one must stop.
                        if (!socket.isClosed()) {
                            restartUdp();
                        }
                        break;
                    }
                }
            };
            TaskExecutor.getInstance().execute(mHuaCastRunnable);
        }
    }

    public synchronized void hibernate() {
        if (mDatagramSocket != null) {
            AppLogger.debug(TAG, "hibernate");
            // Closing unblocks the pending receive with an exception, which ends the loop.
            IoUtils.closeQuietly(mDatagramSocket);
            mDatagramSocket = null;
            TaskExecutor.getInstance().remove(mHuaCastRunnable);
            mHuaCastRunnable = null;
        }
    }

    public synchronized void registerCastServiceReceiver() {
        // Skips when already registered or when the context is gone, so repeated calls register
        // once.
        if (mCastServiceReceiver != null || mContextRef.get() == null) return;

        AppLogger.debug(TAG, "registerCastServiceReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CAST_PLUS_SERVICE_STARTED);
        intentFilter.addAction(BROADCAST_CAST_PLUS_SERVICE_STOPPED);
        intentFilter.addAction(BROADCAST_CAST_PLUS_SERVICE_RESTARTED);
        mCastServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                AppLogger.info(TAG, "action = " + action);
                if (action != null) {
                    if (action.equals(BROADCAST_CAST_PLUS_SERVICE_STARTED)) {
                        AppLogger.info(TAG, "BROADCAST_CAST_PLUS_SERVICE_STARTED: isRunning=" + DeviceSupportChecker.isServiceRunning(mContextRef.get(), HuaCastService.class.getName()));
                        // The running service takes over, so this listener frees the port.
                        hibernate();
                    } else if (action.equals(BROADCAST_CAST_PLUS_SERVICE_STOPPED)) {
                        active();
                    } else if (action.equals(BROADCAST_CAST_PLUS_SERVICE_RESTARTED)) {
                        // Starts the service again 100 ms later on the main thread.
                        HandlerUtils.getMainHandler().postDelayed(() -> {
                            try {
                                AppLogger.info(TAG, "delay restart HuaCastBG2FGService");
                                IntentLauncher.startService(mContextRef.get(), new Intent(mContextRef.get(), HuaCastBG2FGService.class));
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                        }, 100);
                    }
                }
            }
        };
        mContextRef.get().registerReceiver(mCastServiceReceiver, intentFilter);
    }

    /**
     * Unlike hibernate it is not synchronized, and it closes the socket only when a loop was
     * created.
     */
    public void release() {
        AppLogger.debug(TAG, "release");
        if (mHuaCastRunnable != null) {
            IoUtils.closeQuietly(mDatagramSocket);
            mDatagramSocket = null;
            TaskExecutor.getInstance().remove(mHuaCastRunnable);
            mHuaCastRunnable = null;
        }
        unregisterCastServiceReceiver();
    }

    public synchronized void unregisterCastServiceReceiver() {
        // Does nothing when no receiver is registered or the context is gone.
        if (mCastServiceReceiver == null || mContextRef.get() == null) return;

        AppLogger.debug(TAG, "unregisterCastServiceReceiver");
        mContextRef.get().unregisterReceiver(mCastServiceReceiver);
        mCastServiceReceiver = null;
    }
}
