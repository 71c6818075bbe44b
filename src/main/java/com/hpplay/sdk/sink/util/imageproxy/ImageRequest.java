package com.hpplay.sdk.sink.util.imageproxy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image to show in a view: decoded off the main thread from a file, an app asset
 * ("file:///android_asset/..."), or http(s), then set on the view and told to the callback.
 */
public class ImageRequest {
    private static final String TAG = "ImageRequest";
    private static final String ASSET = "file:///android_asset/";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ImageRequestManager manager;
    private final Object source;
    private Drawable placeholder;

    ImageRequest(ImageRequestManager manager, Object source) {
        this.manager = manager;
        this.source = source;
    }

    /** Images are not cached, so the cache options change nothing. */
    public ImageRequest skipMemoryCache() {
        return this;
    }

    public ImageRequest skipDiskCache() {
        return this;
    }

    public ImageRequest prepare() {
        return this;
    }

    public ImageRequest setDefaults() {
        return this;
    }

    public ImageRequest build() {
        return this;
    }

    public ImageRequest placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public void into(ImageView view) {
        into(view, null);
    }

    public void into(final ImageView view, final ImageLoadCallback callback) {
        manager.bind(view, this);
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        if (source instanceof Drawable || source instanceof Bitmap) {
            Bitmap bitmap = source instanceof Bitmap ? (Bitmap) source : null;
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageDrawable((Drawable) source);
                if (source instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) source).getBitmap();
                }
            }
            if (callback != null) {
                callback.onLoadBitmap(bitmap);
            }
            return;
        }
        manager.executor.execute(() -> {
            final Bitmap bitmap = decode();
            MAIN.post(() -> {
                if (!manager.isCurrent(view, this)) {
                    return;
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onLoadBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decode() {
        try {
            if (source instanceof File) {
                return BitmapFactory.decodeFile(((File) source).getAbsolutePath());
            }
            String path = String.valueOf(source);
            if (path.startsWith(ASSET)) {
                try (InputStream in = manager.context.getAssets().open(path.substring(ASSET.length()))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                try (InputStream in = c.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            SinkLog.w(TAG, "load failed " + source + " " + e);
            return null;
        }
    }
}
