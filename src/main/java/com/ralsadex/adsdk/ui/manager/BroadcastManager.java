/*
 * Keeps at most one receiver at a time, registered on the application context for the
 * system-dialog-close broadcast and for a finish-ad action. A close with reason "homekey" calls
 * keyHome, and the finish-ad action calls finishAd. starRegister does nothing while a receiver
 * exists, so a second listener is ignored until stopRegister unregisters the receiver and clears
 * it.
 */
package com.ralsadex.adsdk.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralsadex.adsdk.database.SelfLog;

/**
 * 广播管理器
 */
public class BroadcastManager {
    private static final String TAG = "BroadcastManager";
    private static BroadcastManager sINSTANCE;
    private BroadcastReceiver cBroadcastReceiver;

    /**
     * 获得一个实例
     *
     * @return 实例
     */
    public static BroadcastManager getInstance() {
        // Creates the instance on the first call, and the lock it takes is AdDataManager.class.
        if (sINSTANCE == null) {
            synchronized (AdDataManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new BroadcastManager();
                }
            }
        }
        return sINSTANCE;
    }


    /**
     * 注册一个广播,关心HomeKey和结束广告
     * @param mContext
     * @param homeListener 回调
     */
    public void starRegister(final Context mContext,final HomeListener homeListener) {
        // The listener is captured once, when the receiver is created, and later calls with other
        // listeners do not replace it.
        if (cBroadcastReceiver == null) {
            cBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    SelfLog.show(TAG, "mQWSReceiver onReceive , action = " + action);
                    if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//键盘事件
                        // Only the "homekey" reason calls keyHome; other reasons, such as
                        // "recentapps", are logged and ignored.
                        String reason = intent.getStringExtra("reason");
                        if (TextUtils.equals(reason, "homekey")) {
                            if (homeListener != null) {
                                homeListener.keyHome();
                            }
                        }
                    }else if(TextUtils.equals(action, "com.ralsadex.ad.finish_show_ad_activity_receiver")){//结束广告
                        if (homeListener != null) {
                            homeListener.finishAd();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction("com.ralsadex.ad.finish_show_ad_activity_receiver");
            // Registering and unregistering both go through getApplicationContext, so the same
            // Context object handles both.
            mContext.getApplicationContext().registerReceiver(cBroadcastReceiver, intentFilter);
        }
    }


    /**
     * 停止接受
     * @param mContext  上下文
     */
    public void stopRegister(Context mContext) {
        // Clearing the field after unregistering lets a later starRegister create and register a
        // new receiver.
        if (cBroadcastReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(cBroadcastReceiver);
            cBroadcastReceiver = null;
        }
    }

    /**
     * Home键和结束广告监听
     */
    public static abstract class HomeListener {
        /**
         * Called on the thread that delivers the broadcast, which is the main thread for this
         * registration.
         */
        public abstract void keyHome();//homekey事件回调
        public abstract void finishAd();//结束广告
    }

}
