// Stand-in for the native YUV renderer (lib "allcast"): a Robolectric shadow of allcast NativeJNI; renderer handles only, frames are not drawn.
package com.ralsadex.allcast.sdk.jni;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = NativeJNI.class, isInAndroidSdk = false)
public class ShadowNativeJNI {
    private static final AtomicLong NEXT = new AtomicLong(1);

    @Implementation
    protected static long createNativeRenderer(Surface surface) {
        return NEXT.getAndIncrement();
    }

    @Implementation
    protected static void setPillarBoxMode(long nativeContext, boolean enable, Object params) {
    }

    @Implementation
    protected static void renderYUVFrame(long nativeContext, ByteBuffer buffer, int yStride, int uvStride, int height,
                                         int widthY, int heightY, int pitchY, int widthUV, int heightUV, int pitchUV) {
    }

    @Implementation
    protected static void destroyNativeRenderer(long nativeContext) {
    }
}
