package com.ralsadex.multiscreeninteractiontv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Owns the one Saudioserver thread (voice from the phone, port 4332): started on a phone's
 * handshake, stopped when the last session ends.
 */
public class SaudioserverManager {
    public static final String TAG = "SaudioserverManager";
    private static final SaudioserverManager INSTANCE = new SaudioserverManager();

    /** Set by the voice command: the next recording opens the Google assistant. */
    public volatile boolean isOpenGoogleKatniss = false;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Saudioserver mSaudioserver;

    public static SaudioserverManager getInstance() {
        return INSTANCE;
    }

    /**
     * The server is built on the main thread: its handler needs a looper, and the handshake
     * arrives on a session thread.
     */
    public void startSaudioserver(final Context context) {
        mMainHandler.post(() -> {
            synchronized (this) {
                if (mSaudioserver != null && mSaudioserver.isAlive()) {
                    return;
                }
                mSaudioserver = new Saudioserver(context.getFilesDir().getAbsolutePath() + File.separator, context);
                mSaudioserver.start();
                Logger.d(TAG, "startSaudioserver");
            }
        });
    }

    /** Closing the server socket ends a pending accept, so the thread leaves its loop. */
    public synchronized void stopSaudioserver() {
        if (mSaudioserver == null) {
            return;
        }
        mSaudioserver.release();
        mSaudioserver.stopServerSocket();
        mSaudioserver = null;
        Logger.d(TAG, "stopSaudioserver");
    }
}
