/*
 * Holds one process-wide USB mirror server, started through UsbMirrorProxy. initInstance must run
 * before getInstance returns anything. startServer stores the context and library path that later
 * retries reuse, and failed starts are retried through a main-looper Handler message. stopServer
 * cancels a queued retry before stopping the proxy.
 */
package com.hpplay.sdk.sink.mirror.usb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.OrientationUtils;

public class UsbEntrance {
    private final String TAG = "UsbEntrance";

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 3;
    public static final int DIRECTION_LEFT = 4;
    public static final int DIRECTION_RIGHT = 7;
    private UsbMirrorProxy mUsbMirrorProxy = null;

    private static UsbEntrance sInstance = null;

    /**
     * Returns null until initInstance has run, and again after releaseInstance.
     */
    public static UsbEntrance getInstance() {
        return sInstance;
    }

    public synchronized static UsbEntrance initInstance() {
        if (null == sInstance) {
            sInstance = new UsbEntrance();
        }
        return sInstance;
    }

    /**
     * Only clears the static reference; it neither stops the server nor removes a queued restart.
     */
    public static void releaseInstance() {
        sInstance = null;
    }

    private UsbEntrance() {
        mUsbMirrorProxy = new UsbMirrorProxy();
    }

    private final static int WHAT_RESTART = 1;
    private Context mContext = null;
    private String mLibPath = null;

    /**
     * Together these allow up to 30 delayed restarts, 3000 ms apart, which is roughly 90 seconds
     * after the first failure.
     */
    private final long RESTART_INTERVAL = 3 * 1000;
    private int mErrorRetryCount = 0;
    private final int MAX_ERROR_RETRY = 30;

    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RESTART:
                    startServer();
                    return true;
            }
            return false;
        }
    });

    /**
     * Does nothing, and queues no retry, if the context is null or the path is empty; the
     * orientation is read again on each attempt.
     */
    final void startServer() {
        if ((null != mUsbMirrorProxy) && (null != mContext) && !TextUtils.isEmpty(mLibPath)) {
            int result = mUsbMirrorProxy.startServer(mContext, mLibPath, OrientationUtils.getOrientation());
            if (0 != result) {
                retryLater();
            }
        }
    }

    /**
     * At counts 0 to 29 one restart is queued, replacing any pending one, and the count rises. At
     * 30 the next failure resets the count to 0 and queues nothing. A successful start leaves the
     * count unchanged.
     */
    private void retryLater() {
        if (mErrorRetryCount < MAX_ERROR_RETRY) {
            SinkLog.i(TAG, "retry later mErrorRetryCount:" + mErrorRetryCount);
            mErrorRetryCount++;
            mHandler.removeMessages(WHAT_RESTART);
            mHandler.sendEmptyMessageDelayed(WHAT_RESTART, RESTART_INTERVAL);
        } else {
            mErrorRetryCount = 0;
        }
    }

    public boolean isSurfaceView() {
        return mUsbMirrorProxy.isSurfaceView();
    }

    /**
     * Returns 0 once the first attempt is made, whatever the proxy reported; a failed start shows
     * only as queued retries.
     */
    public int startServer(Context context, String path) {
        if (null == mUsbMirrorProxy) {
            return -1;
        }
        mContext = context;
        mLibPath = path;
        startServer();
        return 0;
    }

    public void stopRecord(String path, int type) {
        if (null == mUsbMirrorProxy) {
            return;
        }
        mUsbMirrorProxy.stopRecord(path, type);
    }


    public void stopServer(Context context) {
        if (null != mHandler) {
            if (mHandler.hasMessages(WHAT_RESTART)) {
                mHandler.removeMessages(WHAT_RESTART);
            }
        }
        if (null != mUsbMirrorProxy) {
            mUsbMirrorProxy.stopServer(context);
        }
    }

}
