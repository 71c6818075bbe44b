/*
 * Turns key commands (id 149) from a phone into key events on the TV. The constructor picks one
 * path once: KeyCommonManager when com.ralsadex.keycustomfunctionservice is installed, otherwise
 * an Instrumentation that sends key down and key up synchronously. If Instrumentation is refused,
 * it falls back to a shell "input keyevent" call. Index 68 skips both paths and instead broadcasts
 * an enter intent to this app's package. A shared instance comes from the double-checked
 * getInstance.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.control.KeyControlAndroid;

import app.core.MultiScreenApp;
import app.keys.KeyCommonManager;
import app.media.command.BaseCmd;
import app.media.command.IndexCmd;

public class PeripheralHandle extends CmdHandle {

    public static final String TAG = "PeripheralHandle";
    public Instrumentation mInstrumentation;
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    public static volatile PeripheralHandle peripheral;
    public KeyCommonManager mKeymanager;

    public PeripheralHandle() {
        // Exactly one of mKeymanager and mInstrumentation is set, and keyHandle checks them in
        // that order.
        if (TVUtils.isAppInstalled(TCastHelper.getInstance().getContext(), "com.ralsadex.keycustomfunctionservice")) {
            mKeymanager = KeyCommonManager.getInstance(TCastHelper.getInstance().getContext());
        } else {
            mInstrumentation = new Instrumentation();
        }
    }

    public PeripheralHandle init() {
        return peripheral;
    }

    public static PeripheralHandle getInstance() {
        if (null == peripheral) {
            synchronized (PeripheralHandle.class) {
                if (null == peripheral) {
                    peripheral = new PeripheralHandle();
                }
            }
        }
        return peripheral;
    }

    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        switch (baseCmd.cmdId) {
            case 149:
                IndexCmd indexCmd = (IndexCmd) baseCmd;
                keyHandle(indexCmd.index);
                break;
            default:
                return false;
        }
        return true;
    }


    public void keyHandle(final int index) {
        try {
            // Index 68 never reaches KeyControlAndroid; only a broadcast limited to this app's
            // package is sent.
            if (index == 68) {
                Intent it = new Intent("com.ralsadex.input.get.enter");
                it.setPackage(MultiScreenApp.appContext.getPackageName());
                TCastHelper.getInstance().getContext().sendBroadcast(it);
                return;
            }
            if (mInstrumentation != null) {
                // The phone's index is mapped to an Android keycode by parseKeyCode, then narrowed
                // to short.
                short keycode = (short) KeyControlAndroid.parseKeyCode(TCastHelper.getInstance().getContext(), index);
                Logger.i(TAG,"Instrumentation keycode=>" + keycode);
                try {
                    // A down and up pair, both marked SOURCE_DPAD, so the press looks like a
                    // complete D-pad key.
                    KeyEvent k1 = new KeyEvent(KeyEvent.ACTION_DOWN, keycode);
                    k1.setSource(InputDevice.SOURCE_DPAD);
                    KeyEvent k2 = new KeyEvent(KeyEvent.ACTION_UP, keycode);
                    k2.setSource(InputDevice.SOURCE_DPAD);
                    mInstrumentation.sendKeySync(k1);
                    mInstrumentation.sendKeySync(k2);
                } catch (SecurityException mE) {
                    mE.printStackTrace();
                    Logger.i(TAG, "keycode===adb=>" + index + "===change===" + keycode);
                    Runtime.getRuntime().exec("input keyevent " + keycode);
                }
            } else if(mKeymanager != null) {
                short keycode = (short) KeyControlAndroid.parseKeyCode(TCastHelper.getInstance().getContext(), index);
                Logger.i(TAG,"mKeymanager keycode=>" + keycode);
                mKeymanager.setKeyEvent(keycode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
