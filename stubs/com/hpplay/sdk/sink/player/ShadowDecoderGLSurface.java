// Stand-in for the native GL decoder surface (DecoderGLSurface's JNI side): a Robolectric shadow that makes the output texture, keeps the settings and answers snapshots with a blank frame.
package com.hpplay.sdk.sink.player;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

@Implements(value = DecoderGLSurface.class, isInAndroidSdk = false)
public class ShadowDecoderGLSurface {
    @RealObject
    private DecoderGLSurface realSurface;
    private int rotate;
    private float scale = 1.0f;
    private Surface surface;

    /** Native init makes the texture through the Java side's initSurfaceTexture, as the GL thread does. */
    @Implementation
    protected boolean _native_initialize(String decodeList, Surface surface, float dpiX, float dpiY, int videoWidth, int videoHeight, float scaleX, float scaleY, int rotate, boolean isReversedMode) {
        this.surface = surface;
        this.rotate = rotate;
        call("initSurfaceTexture", new Class<?>[]{int.class}, 1);
        setContext(1L);
        return true;
    }

    @Implementation
    protected boolean _native_release() {
        call("releaseSurfaceTexture", new Class<?>[0]);
        setContext(0L);
        return true;
    }

    @Implementation
    protected void _native_set_rotate(int rotate) {
        this.rotate = rotate;
    }

    @Implementation
    protected void _native_set_scale(float scale) {
        this.scale = scale;
    }

    @Implementation
    protected void _native_snapshot(int width, int height) {
        call("onCaptureSnapshot", new Class<?>[]{ByteBuffer.class, int.class, int.class, int.class},
                ByteBuffer.allocateDirect(width * height * 4), width, height, 0);
    }

    @Implementation
    protected void _native_set_size(int left, int top, int right, int bottom) {
    }

    @Implementation
    protected void _native_set_filter(int filterId, float bright) {
    }

    @Implementation
    protected void _native_set_surface(Surface surface) {
        this.surface = surface;
    }

    @Implementation
    protected void _native_set_detection(boolean enable) {
    }

    @Implementation
    protected void _native_set_flip(boolean flip, boolean flop) {
    }

    @Implementation
    protected void _native_update_texture() {
    }

    private void call(String name, Class<?>[] types, Object... args) {
        try {
            Method m = DecoderGLSurface.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(realSurface, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setContext(long ctx) {
        try {
            Field f = DecoderGLSurface.class.getDeclaredField("nativeContext");
            f.setAccessible(true);
            f.setLong(realSurface, ctx);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public Surface getSurface() {
        return surface;
    }
}
