/*
 * Records the pixel size of the most recent non-null bitmap or drawable shown by this image view
 * and passes it to an optional listener. Both setters call the parent first and return early on
 * null, so clearing the image keeps the previous size in the getters.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class SizeImageView extends ImageView {
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Called only after both size fields are updated; set it before the image to hear the first
     * size.
     */
    private OnSizeChangedListener listener;
    private final String TAG = "SizeImageView";

    public SizeImageView(Context context) {
        super(context);
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm == null) {
            return;
        }
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
        SinkLog.i(TAG, "setImageBitmap " + bitmapWidth + "/" + bitmapHeight + " " + this);
        if (listener != null) {
            listener.onSizeChanged(bitmapWidth, bitmapHeight);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable == null) {
            return;
        }
        // Size comes from the drawable's bounds, not its intrinsic size, so a drawable whose
        // bounds are not yet set reports 0x0.
        bitmapWidth = drawable.getBounds().width();
        bitmapHeight = drawable.getBounds().height();
        SinkLog.i(TAG, "setImageDrawable " + bitmapWidth + "/" + bitmapHeight + " " + this);
        if (listener != null) {
            listener.onSizeChanged(bitmapWidth, bitmapHeight);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }
}
