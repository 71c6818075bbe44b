/*
 * Static bridge to the native "allcast" library, which is loaded once when the class initializes;
 * createNativeRenderer turns a Surface into a long handle that the other three methods take as
 * nativeContext.
 */
package com.ralsadex.allcast.sdk.jni;

import android.view.Surface;

import java.nio.ByteBuffer;

public final class NativeJNI {
    static {
        System.loadLibrary("allcast");
    }

    public static native long createNativeRenderer(Surface surface);
    public static native void setPillarBoxMode(long nativeContext, boolean enable, Object params);
    public static native void renderYUVFrame(long nativeContext, ByteBuffer buffer, int yStride,
                                             int uvStride, int height, int widthY, int heightY, int pitchY,
                                             int widthUV, int heightUV, int pitchUV);
    public static native void destroyNativeRenderer(long nativeContext);

}
