package app.tcl.toast;

import android.content.Context;
import android.widget.Toast;

import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;

/**
 * Shows a short toast when run; posted to the main looper from other threads.
 */
public class ShortToastTask implements Runnable {
    private final Context context;
    private final String msg;

    public ShortToastTask(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastUtils.toastImpl(context, msg, Toast.LENGTH_SHORT);
    }
}
