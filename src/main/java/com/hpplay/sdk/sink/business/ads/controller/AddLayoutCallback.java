package com.hpplay.sdk.sink.business.ads.controller;

import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Puts the built QR box on screen once its code is drawn and starts the ad, which ends after its
 * duration; without a code the ad fails. A released controller only drops the code.
 */
public class AddLayoutCallback implements com.hpplay.common.asyncmanager.AsyncCallableListener {
    private final QRADController controller;
    private final LinearLayout layout;
    private final RelativeLayout.LayoutParams layoutParams;

    public AddLayoutCallback(QRADController controller, LinearLayout layout, RelativeLayout.LayoutParams layoutParams) {
        this.controller = controller;
        this.layout = layout;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onCallResult(Object result) {
        Bitmap bitmap = result instanceof Bitmap ? (Bitmap) result : null;
        if (controller.handler == null) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }
        if (bitmap == null) {
            controller.notifyError();
            return;
        }
        controller.qrBitmap = bitmap;
        controller.qrView.setImageBitmap(bitmap);
        controller.addView(layout, layoutParams);
        controller.notifyStart();
        controller.handler.postDelayed(controller.timeoutRunnable, controller.effectiveBean.duration);
    }
}
