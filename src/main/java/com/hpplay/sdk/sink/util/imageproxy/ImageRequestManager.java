package com.hpplay.sdk.sink.util.imageproxy;

import android.content.Context;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts image requests and keeps, per view, the request that it shows, so a newer request or a
 * clear wins over an older one still loading.
 */
public class ImageRequestManager {
    final Context context;
    final ExecutorService executor = Executors.newFixedThreadPool(2);
    final Map<ImageView, ImageRequest> current = new WeakHashMap<>();

    ImageRequestManager(Context context) {
        this.context = context;
    }

    /** A request for a url or path (String), a File, a Drawable or a Bitmap. */
    public ImageRequest load(Object source) {
        return new ImageRequest(this, source);
    }

    public synchronized void clear(ImageView view) {
        current.remove(view);
        view.setImageDrawable(null);
    }

    /** Forgets the request of the view, so a load still running is not shown. */
    public synchronized void cancel(ImageView view) {
        current.remove(view);
    }

    public synchronized boolean cancelAll() {
        boolean any = !current.isEmpty();
        current.clear();
        return any;
    }

    synchronized void bind(ImageView view, ImageRequest request) {
        current.put(view, request);
    }

    synchronized boolean isCurrent(ImageView view, ImageRequest request) {
        return current.get(view) == request;
    }
}
