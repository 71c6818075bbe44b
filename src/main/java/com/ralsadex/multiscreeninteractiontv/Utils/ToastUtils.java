/*
 * Shows one toast at a time: each call cancels the previous toast kept in sToast. It then shows
 * the new one directly on the main thread, or posts a task to the main looper when called from
 * another thread.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralsadex.multiscreeninteractiontv.Logger;

import app.tcl.toast.LongToastTask;
import app.tcl.toast.ShortToastTask;
import app.tcl.ui.CustomToast2;

/**
 * 封装Toast
 */

public class ToastUtils {

    public static Toast sToast = null;

    public static void toast(final Context context, final String msg) {
        Logger.i("ToastUtils", "Toast: "+msg);
        if(sToast!=null) {
            sToast.cancel();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toastImpl(context,msg, Toast.LENGTH_SHORT);
        } else {
            new Handler(Looper.getMainLooper()).post(new ShortToastTask(context, msg));
        }

    }

    public static void toastLong(final Context context, final String msg) {
        Logger.i("ToastUtils", "Toast: "+msg);
        if(sToast!=null) {
            sToast.cancel();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toastImpl(context,msg, Toast.LENGTH_LONG);
        } else {
            new Handler(Looper.getMainLooper()).post(new LongToastTask(context, msg));
        }

    }

    /**
     * Tries CustomToast2 first and falls back to a standard Toast only if that class can't be
     * loaded, so duration is used only by the fallback. Either way sToast keeps the new toast so
     * the next call can cancel it.
     */
    public static void toastImpl(Context context, String msg, int duration) {
        try {
            sToast = new CustomToast2(context, msg);
            sToast.show();

        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            sToast = Toast.makeText(context, msg, duration);
            sToast.show();
        }
    }


}
