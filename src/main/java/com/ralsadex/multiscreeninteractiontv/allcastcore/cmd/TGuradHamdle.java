/*
 * Runs a one-key clean of this app through a bound clean service for command 275 and reports its
 * progress to the sender as ">>"-joined strings. getInstance returns the one shared handler. Its
 * guradServiceConnect fills mOneKeyCleanInterface when the service binds and clears it when the
 * service drops. handle starts a clean only while isWork is false, and the remote listener then
 * replies with clear, scan or state messages and resets isWork through removeListener. The
 * business id and isWork are shared between handle and the binder callbacks.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;

import app.util.AppUtils;

import app.clean.aidl.OneKeyCleanCompleteListener;
import app.clean.aidl.OneKeyCleanInterface;
import app.media.command.BaseCmd;
import app.media.command.PairCmd;

import java.util.ArrayList;
import java.util.List;

public class TGuradHamdle extends CmdHandle {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    public static volatile TGuradHamdle tGuradHamdle;

    /**
     * True while a clean is running; a second 275 that arrives then gets a busy reply instead of
     * starting a new clean.
     */
    public boolean isWork;

    public int mCurrentBusinessId;
    public String TAG = TGuradHamdle.class.getSimpleName();
    public OneKeyCleanInterface mOneKeyCleanInterface;
    /**
     * Passed to the service as the caller id in both startClean and scan.
     */
    public String APPID = "com.ralsadex.MultiScreenInteraction_TV:Private";

    public static TGuradHamdle getInstance() {
        if (tGuradHamdle == null) {
            synchronized (TGuradHamdle.class) {
                if (tGuradHamdle == null) {
                    tGuradHamdle = new TGuradHamdle();
                }
            }
        }
        return tGuradHamdle;
    }

    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        if (baseCmd.cmdId == 275) {
            PairCmd cmd = (PairCmd) baseCmd;
            // Only an idle handler records the sender's business id; while busy, the earlier id is
            // kept so progress still goes to the first sender.
            if (!isWork) {
                mCurrentBusinessId = businessId;
                startGuradClear();
            } else {
                // Busy reply, built by AppUtils.joinWithArrow from 275 and the extra made of "1",
                // "state" and "0".
                cmd.extra = AppUtils.joinWithArrow("1", "state", "0");
                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(275, cmd.extra));
            }
            return true;
        }
        return false;
    }

    public void onDestroy() {
        removeListener();
    }

    // 开始一键清理
    public void startGuradClear() {
        Logger.d(TAG, "startGuradClear");
        // Set to busy before the service call, so a command arriving in the meantime is refused.
        isWork = true;
        if (mOneKeyCleanInterface != null) {
            List<String> onekeyList = new ArrayList<>();
            // Only this app's own package is put on the clean list.
            onekeyList.add("com.ralsadex.MultiScreenInteraction_TV");
            try {
                mOneKeyCleanInterface.startClean(iOneKeyCleanCompleteListener, APPID, onekeyList);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "startGuradClear RemoteException = " + e);
            }
        } else {
            Logger.d(TAG, "mOneKeyCleanInterface == null");
            // With no bound service, the flag is cleared and the fixed reply with state 0 is sent,
            // so a later command can try again.
            isWork = false;
            ProtocolClient.getInstance().responseCommand(mCurrentBusinessId, "275>>1>>state>>0");
        }
    }

    private void removeListener() {
        Logger.d(TAG, "removeListener");
        // Clears the busy flag, then asks the service to scan using the same listener and caller
        // id.
        isWork = false;
        if (mOneKeyCleanInterface != null) {
            try {
                mOneKeyCleanInterface.scan(iOneKeyCleanCompleteListener, APPID);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "startGuradClear RemoteException = " + e);
            }
        }
    }

    public ServiceConnection getGuradServiceConnect() {
        return guradServiceConnect;
    }

    public ServiceConnection guradServiceConnect =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Logger.d(TAG, "onServiceConnected  vconn_msiService");
                    // Wraps the binder into the interface that startGuradClear and removeListener
                    // call; until this runs, clean requests get the state 0 reply.
                    mOneKeyCleanInterface = OneKeyCleanInterface.InterfaceStub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Dropping the reference makes later requests fall back to the state 0 reply.
                    mOneKeyCleanInterface = null;
                }
            };

    public OneKeyCleanCompleteListener.ListenerStub iOneKeyCleanCompleteListener = new OneKeyCleanCompleteListener.ListenerStub() {
        // appId: 清理的app；cacheSize、memSize：清理的大小
        @Override
        public void onCleanComplete(String appId, long cacheSize, long memSize) throws RemoteException {
            Logger.d(TAG, " IOneKeyCleanCompleteListener  onCleanComplete  appId" + appId + " cacheSize =  " + cacheSize + " memSize =  " + memSize);
            removeListener();
            // Called after removeListener, so isWork is already false when the sender learns of
            // completion; for example, cacheSize 2048 and memSize 4096 give
            // "275>>1>>clear>>2048>>4096".
            ProtocolClient.getInstance().responseCommand(mCurrentBusinessId, "275>>1>>clear>>" + cacheSize + ">>" + memSize);
        }

        // appId: 扫描的appId；
        // cacheMemSize: 缓存内存大小
        @Override
        public void onScanningComplete(String appId, long cacheMemSize) throws RemoteException {
            Logger.d(TAG, " IOneKeyCleanCompleteListener  onScanningComplete  appId" + appId + " cacheSize =  " + cacheMemSize);
            // Reports the scanned size as "275>>1>>scan>>" followed by the size, and leaves isWork
            // unchanged.
            ProtocolClient.getInstance().responseCommand(mCurrentBusinessId, "275>>1>>scan>>" + cacheMemSize);
        }

        @Override
        public void onError(String appId, int state) throws RemoteException {
            Logger.d(TAG, " IOneKeyCleanCompleteListener  onError  appId" + appId + " state =  " + state);
            // Only state 1 ends the work and resets isWork, but every state, 1 included, is
            // forwarded as "275>>1>>state>>" followed by the state.
            if (state == 1) {
                removeListener();
            }
            ProtocolClient.getInstance().responseCommand(mCurrentBusinessId, "275>>1>>state>>" + state);
        }
    };
}
