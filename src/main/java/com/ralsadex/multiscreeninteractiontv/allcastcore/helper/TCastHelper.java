/*
 * Starts a shared file HTTP server and reports TV connection state to other components through
 * broadcasts and system properties, all through one lazily created instance. setContext must run
 * first, because the broadcast methods use the stored context and it also zeroes the connection
 * count. Callers of startTCLFileServer may arrive while a start is still running; their listeners
 * wait in mListenerList until a background retry loop reports success or failure to all of them.
 * stopTCLFileServer nulls the server so a later start builds a new one.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralsadex.ff.component.utils.common.LogUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.httpserver.HttpConstans;
import fi.iki.elonen.SimpleWebServer;
import com.ralsadex.tcast.remote.server.SocketServerManager;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.core.MultiScreenApp;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TCastHelper {

    public static final String TAG = "TCastHelper";
    /**
     * Running count of connected devices; sendConnectedNums changes it and setContext resets it to
     * zero.
     */
    public int connectednums = 0;
    /**
     * Port the file server got when it started, also copied into IpMessageConst.HTTP_PORT.
     */
    public int nPort = 0;
    public SimpleWebServer httpServer;

    public interface OnFileServerListener {
        void onStartSucceed();

        void onStartFailed();
    }

    /**
     * Listeners waiting for a start that is under way; a non-empty list means a start is already
     * running.
     */
    public final List<OnFileServerListener> mListenerList = new ArrayList<>(4);

    /**
     * Holder class: the JVM creates sInstance only when getInstance first touches this class.
     */
    public static final class SingleTon {
        @SuppressLint("StaticFieldLeak")
        public static final TCastHelper sInstance = new TCastHelper();
    }


    private TCastHelper() {
        /* no impl */
    }

    public static TCastHelper getInstance() {
        return SingleTon.sInstance;
    }

    public boolean checkIsFileServerStart() {
        return httpServer != null;
    }

    public final Handler HANDLER = new Handler(Looper.getMainLooper());

    public String encodePath(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            sb = new StringBuilder(path);
            String[] p = sb.toString().split("/");
            int len = p.length;
            sb = new StringBuilder(p[0] + "//" + p[2]);
            for (int i = 3; i < len; i++) {
                System.out.println(p[i]);
                String tp = URLEncoder.encode(p[i], "utf-8");
                sb.append("/").append(tp);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public Context mContext;

    public synchronized Context getContext() {
        return mContext;
    }


    public String getFileDirectory() {
        String secondaryStorage = "";
        // When this concatenated path is missing, the block builds the screenShot folder under the
        // files directory and returns its absolute path; otherwise the result is an empty string.
        if (!new File(MultiScreenApp.instance.getFilesDir() + "screenShot").exists()) {
            File directory;
            directory = MultiScreenApp.instance.getFilesDir();

            if (null == directory) {
                Logger.d(TAG, "getScreenCapFileDirectory null == directory");
                return null;
            }
            if (!directory.exists() || !directory.isDirectory()) {
                directory.mkdirs();
            }
            File temp = new File(MultiScreenApp.instance.getFilesDir(), "screenShot");
            // A plain file named screenShot is deleted so that a directory can be created in its
            // place.
            if (temp.exists() && !temp.isDirectory()) {
                temp.delete();
            }
            if (!temp.exists()) {
                temp.mkdirs();
            }
            temp.setWritable(true);
            temp.setReadable(true);
            secondaryStorage = temp.getAbsolutePath();
        }
        return secondaryStorage;
    }

    public Handler getMainHandler() {
        return HANDLER;
    }

    public String getScreenCapFileDirectory() {
        return HttpConstans.SDPATH;
    }


    /**
     * Adds the signed delta to the count, so a count of 1 with -1 gives 0, then publishes the new
     * value as a broadcast extra and the nScreen_status property.
     */
    public synchronized void sendConnectedNums(int addOrReduce) {
        Intent it = new Intent("com.ralsadex.multiscreen.connect");
        connectednums += addOrReduce;
        Logger.i(TAG, "connectednums ==" + connectednums);
        it.putExtra("status", connectednums);
        TVUtils.setProperties("nScreen_status", connectednums + "");
        Logger.i(TAG, "!!!Send broadcat status " + connectednums + " to launcher");
        mContext.sendBroadcast(it);
    }

    /**
     * Carries the current count alongside the name, so a receiver gets both in one broadcast.
     */
    public synchronized void sendLastConnectInfo(String connectName) {
        Intent it = new Intent("con.tcl.multiscreen.lastconnect");
        it.putExtra("connectName", connectName);
        it.putExtra("status", connectednums);
        mContext.sendBroadcast(it);
        Logger.d(TAG, "Send broadcast connectName " + connectName);
        TVUtils.setProperties("connectName", connectName);
    }

    public synchronized void sendLastDisConnectInfo(String disconnectName) {
        Intent it = new Intent("con.tcl.multiscreen.lastdisconnect");
        it.putExtra("connectName", disconnectName);
        try {
            mContext.sendBroadcast(it);
            Logger.d(TAG, "Send broadcast disconnectName " + disconnectName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setContext(Context mContext) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an activity.
        this.mContext = mContext.getApplicationContext();
        connectednums = 0;
    }

    public synchronized void startTCLFileServer(OnFileServerListener listener) {
        // A server that is already running answers at once, without touching the listener list.
        if (httpServer != null && httpServer.isAlive()) {
            listener.onStartSucceed();
            return;
        }

        if (mListenerList.size() > 0) {
            mListenerList.add(listener);
            return;
        }

        mListenerList.add(listener);
        // The start runs on an RxJava io thread, so this method returns before any listener is
        // called back.
        Observable.create(emitter -> {
            int sTimes = 0;
            while (true) {
                try {
                    // The null check keeps a later pass from starting a second server once one has
                    // been created.
                    if (httpServer == null) {
                        httpServer = SocketServerManager.newFileServer(false);
                        httpServer.start();
                        nPort = httpServer.getListeningPort();
                        IpMessageConst.HTTP_PORT = nPort;
                        for (int pos = 0; pos < mListenerList.size(); pos++) {
                            mListenerList.get(pos).onStartSucceed();
                        }
                        mListenerList.clear();
                        LogUtils.e(TAG, "port success = " + nPort);
                    }
                } catch (IOException ex) {
                    // Each IOException drops the half-built server and tries again; the 10th
                    // failure tells every waiting listener it failed.
                    sTimes++;
                    httpServer = null;
                    // retry until 10 attempts have failed
                    if (sTimes < 10) {
                        continue;
                    }
                    for (int pos = 0; pos < mListenerList.size(); pos++) {
                        mListenerList.get(pos).onStartFailed();
                    }
                    mListenerList.clear();
                    LogUtils.e(TAG, "try 10 times to start FileServer Fail !");
                }
                return;
            }
        }).subscribeOn(Schedulers.io()).subscribe();


    }

    public synchronized void stopTCLFileServer() {
        Logger.d(TAG, "stopTCLFileServer");
        if (httpServer != null) {
            try {
                httpServer.stop();
                httpServer = null;
                // Clearing the list lets the next startTCLFileServer call begin a fresh start
                // instead of queuing.
                mListenerList.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
