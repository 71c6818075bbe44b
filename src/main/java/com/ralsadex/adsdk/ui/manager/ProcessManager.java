/*
 * Schedules termination of the current process after a delay given in seconds, using a handler
 * message that clean can cancel. A single lazily created instance is shared.
 */
package com.ralsadex.adsdk.ui.manager;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.adsdk.database.SelfLog;

public class ProcessManager {
    private static final String TAG = "ProcessManager";
    private static volatile ProcessManager sINSTANCE;
    private static final int KILL_PROCESS = 10000;
    /**
     * Built with the Looper of the thread that first calls getInstance. Handler throws if that
     * thread has none.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case KILL_PROCESS:
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
            return false;
        }
    });

    public static ProcessManager getInstance(){
        if (sINSTANCE == null) {
            synchronized (ProcessManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new ProcessManager();
                }
            }
        }
        return sINSTANCE;
    }

    public void killDelay(int time) {
        SelfLog.show(TAG,"killDelay time:" + time);
        // Converts seconds to milliseconds, so killDelay(5) posts the message 5000 ms ahead.
        mHandler.sendEmptyMessageDelayed(KILL_PROCESS,time * 1000);
    }

    public void clean() {
        // A null token removes every pending message, including a scheduled kill.
        mHandler.removeCallbacksAndMessages(null);
    }

}
