/*
 * Stands between a video producer and display surfaces through an EGLSurfaceProxy. init creates
 * the proxy, which reports its producer SurfaceTexture back here; that texture is wrapped in a
 * Surface and passed to the listener from setPresentation. Consumer surfaces are attached or
 * detached only for the current presentation id. Every field access is guarded by one lock, and
 * init must come before the surface and viewport calls or they log and return.
 */
package com.ralsadex.miracast;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

public class PresentationProxy implements EGLSurfaceProxy.IProxyCallback {
    private static final String TAG = "PresentationProxy";
    public interface IProxyCallback {
        void onProxySurfaceTextureAvailable(SurfaceTexture proxySurfaceTexture);
    }

    private final int instanceHash;
    private final Object lock = new Object();
    private final String logPrefix = Integer.toHexString(hashCode()) + "@";

    private int presentationId;
    private IProxyCallback proxyCallback;
    private EGLSurfaceProxy eglSurfaceProxy;
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    public PresentationProxy() {
        instanceHash = this.hashCode();
        Log.d(TAG, getLogPrefix() + "PresentationProxy");
    }

    private String getLogPrefix() {
        return logPrefix;
    }

    public void init(int outputWidth, int outputHeight) {
        Log.d(TAG, getLogPrefix() + "init width " + outputWidth + ", height " + outputHeight);
        synchronized (lock) {
            eglSurfaceProxy = new EGLSurfaceProxy(this);
            eglSurfaceProxy.init(outputWidth, outputHeight);
        }
    }

    /**
     * The listener must be set before the producer texture arrives; it is only called from that
     * callback, never on registration.
     */
    public void setPresentation(final int presentationId, final IProxyCallback listener) {
        Log.d(TAG, getLogPrefix() + "setPresentationAsync presentationId " + presentationId
                + ", listener " + listener);
        synchronized (lock) {
            this.presentationId = presentationId;
            proxyCallback = listener;
        }
    }

    public void setPresentationSurface(final int presentationId, final boolean enable, final Surface surface) {
        Log.d(TAG, getLogPrefix() + "setPresentationSurface presentationId " + presentationId
                + ", isValid " + enable + ", surface " + surface);
        synchronized (lock) {
            // Requests for a presentation other than the last one set are ignored. Example: with
            // id 3 current, a call for id 2 does nothing.
            if (presentationId != this.presentationId) {
                Log.w(TAG, getLogPrefix() + "setPresentationSurface dismatch");
                return;
            }

            if (eglSurfaceProxy == null) {
                Log.w(TAG, getLogPrefix() + "mEGLSurfaceProxy == null, something maybe wrong");
                return;
            }

            if (enable && !surface.isValid()) {
                Log.w(TAG, getLogPrefix() + "invalid surface, something maybe wrong");
                return;
            }

            // Disable detaches the consumer surface from the proxy. Enable attaches it and then
            // sets its frame rate.
            if (!enable) {
                eglSurfaceProxy.stopConsumer(surface);
            } else {
                eglSurfaceProxy.startConsumer(surface);
                eglSurfaceProxy.setConsumerFramerate(surface, 0, false);
            }
        }
    }

    public void setSurfaceViewPort(Surface destSurface, int left, int top, int width, int height) {
        Log.d(TAG, getLogPrefix() + "setPresentationSurfaceViewPort surface " + destSurface
                + ", x " + left
                + ", y " + top
                + ", width " + width
                + ", height " + height);
        synchronized (lock) {
            if (eglSurfaceProxy == null) {
                Log.w(TAG, getLogPrefix() + "mEGLSurfaceProxy == null, something maybe wrong");
                return;
            }

            eglSurfaceProxy.setConsumerViewPort(destSurface, left, top, width, height);
        }
    }

    /**
     * Null until the producer texture has been delivered, and again after release.
     */
    public Surface getSurface() {
        synchronized (lock) {
            if (surface != null) {
                return surface;
            }
        }
        return null;
    }

    public SurfaceTexture getSurfaceTexture() {
        synchronized (lock) {
            return surfaceTexture;
        }
    }

    /**
     * Tears down the EGL proxy and forgets the surfaces; init has to be called again before
     * further use.
     */
    public void release() {
        Log.d(TAG, getLogPrefix() + "release");
        synchronized (lock) {
            if (eglSurfaceProxy != null) {
                eglSurfaceProxy.release();
                eglSurfaceProxy = null;
            }

            surface = null;
            surfaceTexture = null;
        }
    }

    @Override
    public void onProducerSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
        Log.d(TAG, getLogPrefix() + "onProducerSurfaceTextureAvailable surfaceTexture " + surfaceTexture);
        synchronized (lock) {
            if (surfaceTexture != null) {
                // A texture already released on API 26 and later, where isReleased exists, is not
                // wrapped. Surface and listener then stay as they were.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surfaceTexture.isReleased()) {
                    Log.w(TAG, getLogPrefix() + "onProducerSurfaceTextureAvailable SurfaceTexture is released");
                    return;
                }
                this.surfaceTexture = surfaceTexture;
                surface = new Surface(this.surfaceTexture);
                if (proxyCallback != null) {
                    // The listener runs while the lock is held, so it must not block on another
                    // thread that calls into this object.
                    proxyCallback.onProxySurfaceTextureAvailable(this.surfaceTexture);
                }
            }
        }
    }
}
