/*
 * Shares one background HandlerThread among several Handlers and stops it once none of them
 * remain. requestThreadLooper starts the thread lazily and returns its Looper; callers register
 * Handlers built on that Looper with addThreadHandler and release them with requestToQuitThread,
 * which stops the thread when the last one goes. A check that reposts itself every 60 seconds on
 * the thread drops collected Handlers and stops the thread if none are left.
 */
package com.ralsadex.allcast.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonHandlerThreadManager {

    public static final String TAG = "CommonHandlerThread";
    public static final int TIMEOUT_THREAD_ALIVE = 60 * 1000;

    public HandlerThread mHandlerThread = null;
    public Handler mHandler = null;
    /**
     * Weak references let a Handler that is dropped without requestToQuitThread stop counting once
     * it is garbage collected.
     */
    public final List<WeakReference<Handler>> mHandlerList = Collections.synchronizedList(new ArrayList<WeakReference<Handler>>());

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    public static volatile CommonHandlerThreadManager sInstance = null;

    public static CommonHandlerThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (CommonHandlerThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new CommonHandlerThreadManager();
                }
            }
        }
        return sInstance;
    }

    private synchronized void refreshThreadAlive() {
        for (int i = 0; i < mHandlerList.size(); ++i) {
            WeakReference<Handler> handlerWeakReference = mHandlerList.get(i);
            if (handlerWeakReference == null || handlerWeakReference.get() == null) {
                // Stepping i back keeps the element that slides into slot i from being skipped:
                // with [dead, A], removing index 0 sets i to -1, and ++ then checks A at index 0.
                mHandlerList.remove(i--);
            }
        }
        if (mHandlerThread != null) {
            // A thread started by requestThreadLooper with no Handler registered within 60 seconds
            // is therefore stopped at the first check.
            if(mHandlerList.isEmpty()) {
                LogUtil.i(TAG, "common handler thread alive detection timeout");
                mHandlerThread.quitSafely();
                mHandlerThread = null;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                LogUtil.i(TAG, "common handler thread stopped");
            } else {
                if (mHandler != null) {
                    // Clearing first leaves exactly one pending check; this touches only the
                    // internal Handler, not the registered ones.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshThreadAlive();
                        }
                    }, TIMEOUT_THREAD_ALIVE);
                }
            }
        }
    }

    public synchronized void addThreadHandler(Handler handler) {
        LogUtil.i(TAG, "addThreadHandler " + Integer.toHexString(handler.hashCode()));
        // Registration is ignored unless the thread is running and the Handler uses its Looper, so
        // requestThreadLooper must be called first.
        if (mHandlerThread == null || mHandlerThread.getLooper() != handler.getLooper()) {
            return;
        }
        // The same scan purges collected entries and detects a duplicate, so each Handler is
        // listed only once.
        boolean handlerExist = false;
        for (int i = 0; i < mHandlerList.size(); ++i) {
            WeakReference<Handler> handlerWeakReference = mHandlerList.get(i);
            if (handlerWeakReference == null || handlerWeakReference.get() == null) {
                mHandlerList.remove(i--);
            } else if (handlerWeakReference.get() == handler) {
                handlerExist = true;
            }
        }
        if (!handlerExist) {
            mHandlerList.add(new WeakReference<>(handler));
        }
    }

    /**
     * Stops the thread even while registered Handlers are still alive.
     */
    public synchronized void forceToQuitThread() {
        LogUtil.i(TAG, "forceToQuitThread");
        mHandlerList.clear();
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            LogUtil.i(TAG, "common handler thread stopped");
        }
    }

    public synchronized Looper requestThreadLooper() {
        if (mHandlerThread == null) {
            // Entries left over from an earlier thread are cleared before a new thread starts.
            mHandlerList.clear();
            mHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_DEFAULT);
            mHandlerThread.start();
            LogUtil.i(TAG, "common handler thread started");
            mHandler = new Handler(mHandlerThread.getLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshThreadAlive();
                }
            }, TIMEOUT_THREAD_ALIVE);
        }
        return mHandlerThread.getLooper();
    }

    public synchronized void requestToQuitThread(Handler handler) {
        LogUtil.i(TAG, "requestToQuitThread " + Integer.toHexString(handler.hashCode()));
        for (int i = 0; i < mHandlerList.size(); ++i) {
            WeakReference<Handler> handlerWeakReference = mHandlerList.get(i);
            // Removes the given Handler along with any collected ones; a Handler that was never
            // registered still causes a stop if the list ends up empty.
            if (handlerWeakReference == null || handlerWeakReference.get() == null || handlerWeakReference.get() == handler) {
                mHandlerList.remove(i--);
            }
        }
        if (mHandlerList.isEmpty() && mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            LogUtil.i(TAG, "common handler thread stopped");
        }
    }
}
