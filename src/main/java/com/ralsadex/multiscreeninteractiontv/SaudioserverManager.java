package com.ralsadex.multiscreeninteractiontv;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Owns the one Saudioserver thread (voice from the phone, port 4332): started on a phone's
 * handshake, stopped when the last session ends.
 */
public class SaudioserverManager {
    public static final String TAG = "SaudioserverManager";
    private static final SaudioserverManager INSTANCE = new SaudioserverManager();

    /** Set by the voice command: the next recording opens the Google assistant. */
    public volatile boolean isOpenGoogleKatniss = false;
    private Saudioserver mSaudioserver;

    public static SaudioserverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startSaudioserver(Context context) {
        if (mSaudioserver != null && mSaudioserver.isAlive()) {
            return;
        }
        mSaudioserver = new Saudioserver(context.getFilesDir().getAbsolutePath() + File.separator, context);
        mSaudioserver.start();
        Logger.d(TAG, "startSaudioserver");
    }

    public synchronized void stopSaudioserver() {
        if (mSaudioserver == null) {
            return;
        }
        mSaudioserver.release();
        stopServerSocket();
        mSaudioserver = null;
        Logger.d(TAG, "stopSaudioserver");
    }

    /** Closing the server socket ends a pending accept, so the thread can leave its loop. */
    private void stopServerSocket() {
        try {
            if (mSaudioserver.server != null) {
                mSaudioserver.server.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
