/*
 * Base for toast-style overlays that hide by fading out. A Handler created on the constructing
 * thread holds a pending hide task; dismiss cancels that task and starts the fade, and detaching
 * from the window also cancels it.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public abstract class BaseToastView extends RelativeLayout {
    private static final String TAG = "TIP_BaseToastView";
    public static final long DISPLAY_DURATION = 2000;
    public Handler handler;
    public Runnable hideRunnable;

    public BaseToastView(Context context) {
        super(context);
        handler = new Handler();
        hideRunnable = new DismissRunnable(this);
    }

    private void fadeOut() {
        animate().alpha(0.0f).setListener(new FadeOutListener(this)).start();
    }

    /**
     * A view with no parent is left alone, and errors during removal are logged, not thrown.
     */
    final void removeFromParent() {
        if (getParent() == null) {
            return;
        }
        try {
            ((ViewGroup) getParent()).removeView(this);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending hide task so that it cannot run after the view has left the window.
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        if (this.getParent() != null) {
            fadeOut();
        }
    }
}
