package com.hpplay.sdk.sink.middleware.popmirror;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.hpplay.sdk.sink.business.multiple.MultipleCastController;
import com.hpplay.sdk.sink.business.multiple.MultiplePlayerView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Pop-up mirroring: a phone's mirror plays in a small window (a third of the screen, bottom right)
 * over whatever the TV shows, instead of the full player screen. One pop-up at a time.
 */
public class PopMirrorManager {
    private static final String TAG = "PopMirrorManager";
    private static PopMirrorManager sInstance;
    private OutParameters current;
    private MultiplePlayerView playerView;

    public static synchronized PopMirrorManager getInstance() {
        if (sInstance == null) {
            sInstance = new PopMirrorManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.dismiss(null);
        }
        sInstance = null;
    }

    public OutParameters getCurrent() {
        return current;
    }

    public void show(OutParameters info) {
        dismiss(null);
        SinkLog.i(TAG, "show " + info.getKey());
        Context context = Session.getInstance().mContext;
        current = info;
        MultiplePlayerView view = MultipleCastController.createView(context, info);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(dm.widthPixels / 3, dm.heightPixels / 3,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        playerView = view;
    }

    /** Closes the pop-up; with a play info, only if it is that cast's (by session). */
    public void dismiss(OutParameters info) {
        if (current == null || playerView == null) {
            return;
        }
        if (info != null && !TextUtils.equals(info.sessionID, current.sessionID)) {
            return;
        }
        SinkLog.i(TAG, "dismiss " + current.getKey());
        playerView.stop();
        ((WindowManager) playerView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(playerView);
        playerView = null;
        current = null;
    }
}
