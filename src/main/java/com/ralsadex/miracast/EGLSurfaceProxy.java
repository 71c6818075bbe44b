package com.ralsadex.miracast;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Owns a producer SurfaceTexture (the sink's decoder draws into it) and copies every frame with
 * OpenGL ES onto the consumer surfaces, each with its own viewport and frame-rate limit. All GL
 * work runs on the proxy's own thread.
 */
public class EGLSurfaceProxy {
    private static final String TAG = "EGLSurfaceProxy";

    public interface IProxyCallback {
        void onProducerSurfaceTextureAvailable(SurfaceTexture surfaceTexture);
    }

    private static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTexMatrix; varying vec2 vTex;"
            + " void main() { gl_Position = aPos; vTex = (uTexMatrix * aTex).xy; }";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n precision mediump float;"
            + " varying vec2 vTex; uniform samplerExternalOES sTex; void main() { gl_FragColor = texture2D(sTex, vTex); }";
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    private static class Consumer {
        EGLSurface eglSurface;
        int[] viewport;
        long minIntervalMs;
        long lastDrawMs;
    }

    private final IProxyCallback callback;
    private final Map<Surface, Consumer> consumers = new HashMap<>();
    private final float[] texMatrix = new float[16];
    private HandlerThread thread;
    private Handler handler;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;
    private EGLSurface pbuffer = EGL14.EGL_NO_SURFACE;
    private SurfaceTexture surfaceTexture;
    private int program;
    private int width;
    private int height;
    private FloatBuffer quad;

    public EGLSurfaceProxy(IProxyCallback callback) {
        this.callback = callback;
    }

    public void init(int outputWidth, int outputHeight) {
        width = outputWidth;
        height = outputHeight;
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(this::setUp);
    }

    private void setUp() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "no EGL display");
            return;
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        pbuffer = EGL14.eglCreatePbufferSurface(display, config, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, pbuffer, pbuffer, context);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);

        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(tex[0]);
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.setOnFrameAvailableListener(st -> drawFrame(), handler);
        callback.onProducerSurfaceTextureAvailable(surfaceTexture);
    }

    private static int shader(int type, String source) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, source);
        GLES20.glCompileShader(s);
        return s;
    }

    private void drawFrame() {
        if (surfaceTexture == null) {
            return;
        }
        EGL14.eglMakeCurrent(display, pbuffer, pbuffer, context);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        long now = SystemClock.uptimeMillis();
        for (Consumer c : consumers.values()) {
            if (c.minIntervalMs > 0 && now - c.lastDrawMs < c.minIntervalMs) {
                continue;
            }
            c.lastDrawMs = now;
            EGL14.eglMakeCurrent(display, c.eglSurface, c.eglSurface, context);
            int[] vp = c.viewport;
            if (vp != null) {
                GLES20.glViewport(vp[0], vp[1], vp[2], vp[3]);
            } else {
                int[] size = new int[2];
                EGL14.eglQuerySurface(display, c.eglSurface, EGL14.EGL_WIDTH, size, 0);
                EGL14.eglQuerySurface(display, c.eglSurface, EGL14.EGL_HEIGHT, size, 1);
                GLES20.glViewport(0, 0, size[0], size[1]);
            }
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int texCoord = GLES20.glGetAttribLocation(program, "aTex");
            quad.position(0);
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            quad.position(2);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            EGL14.eglSwapBuffers(display, c.eglSurface);
        }
    }

    public void startConsumer(final Surface surface) {
        handler.post(() -> {
            if (consumers.containsKey(surface) || context == EGL14.EGL_NO_CONTEXT) {
                return;
            }
            Consumer c = new Consumer();
            c.eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
            consumers.put(surface, c);
        });
    }

    public void stopConsumer(final Surface surface) {
        handler.post(() -> {
            Consumer c = consumers.remove(surface);
            if (c != null) {
                EGL14.eglMakeCurrent(display, pbuffer, pbuffer, context);
                EGL14.eglDestroySurface(display, c.eglSurface);
            }
        });
    }

    /** fps 0 draws every frame. */
    public void setConsumerFramerate(final Surface surface, final int fps, final boolean dropFrames) {
        handler.post(() -> {
            Consumer c = consumers.get(surface);
            if (c != null) {
                c.minIntervalMs = fps > 0 ? 1000L / fps : 0;
            }
        });
    }

    public void setConsumerViewPort(final Surface surface, final int left, final int top, final int width, final int height) {
        handler.post(() -> {
            Consumer c = consumers.get(surface);
            if (c != null) {
                c.viewport = new int[]{left, top, width, height};
            }
        });
    }

    public void release() {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            for (Surface s : consumers.keySet().toArray(new Surface[0])) {
                EGL14.eglDestroySurface(display, consumers.remove(s).eglSurface);
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, pbuffer);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
                display = EGL14.EGL_NO_DISPLAY;
            }
        });
        thread.quitSafely();
    }
}
