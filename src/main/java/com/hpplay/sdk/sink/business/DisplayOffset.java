package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;
import java.nio.ByteBuffer;

/**
 * The sender's mouse pointer over a mirror: its image and its position, which the mirror core
 * reports in the sender's screen coordinates and which are mapped onto the video as the player
 * view placed it (centred with the offsets the player view sets here). The core reports from its
 * own thread; the view changes on the main thread.
 */
public class DisplayOffset {
    private static final String TAG = "DisplayOffset";
    private static volatile int sOffsetX;
    private static volatile int sOffsetY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView mouseView;

    public static void setOffsetX(int offsetX) {
        sOffsetX = offsetX;
    }

    public static void setOffsetY(int offsetY) {
        sOffsetY = offsetY;
    }

    public void attach(Activity activity, FrameLayout root) {
        mouseView = new ImageView(activity);
        mouseView.setVisibility(View.GONE);
        root.addView(mouseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A pointer image encoded as PNG/JPEG (size bytes), or else raw RGBA pixels of width x height. */
    public void setImage(int width, int height, byte[] data, int size) {
        if (data == null || size <= 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, Math.min(size, data.length));
        if (bitmap == null) {
            setImageRGBA(width, height, data, size);
            return;
        }
        show(bitmap);
    }

    public void setImageRGBA(int width, int height, byte[] data, int size) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 4) {
            SinkLog.w(TAG, "setImageRGBA invalid image " + width + "x" + height);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * 4));
        show(bitmap);
    }

    private void show(final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mouseView != null) {
                    mouseView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** The pointer at (x, y) of the sender's width x height screen. */
    public void setViewPosition(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        final float viewX = sOffsetX + (float) x * (Utils.SCREEN_WIDTH - 2 * sOffsetX) / width;
        final float viewY = sOffsetY + (float) y * (Utils.SCREEN_HEIGHT - 2 * sOffsetY) / height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mouseView != null) {
                    mouseView.setX(viewX);
                    mouseView.setY(viewY);
                    mouseView.setVisibility(View.VISIBLE);
                    mouseView.bringToFront();
                }
            }
        });
    }

    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mouseView != null) {
                    mouseView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void release() {
        final ImageView view = mouseView;
        mouseView = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }
}
