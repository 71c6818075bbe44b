/*
 * GLSurfaceView that draws through a ShaderRenderer on an OpenGL ES 2 context, with an 8-bit RGBA
 * surface placed above the window, and writes setter values straight into the renderer's fields.
 */
package com.dranorio.animer.monitor.shader;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lib.animer.core.monitor.shader.ShaderRenderer;

public class ShaderSurfaceView extends GLSurfaceView {
  public ShaderRenderer renderer;

  public ShaderSurfaceView(Context context) {
    super(context);
    setRenderer(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Consumes every touch event without acting on it.
    return true;
  }

  private void setRenderer(Context context) {
    renderer = new ShaderRenderer(context);
    setEGLContextClientVersion(2);
    setZOrderOnTop(true);
    setEGLConfigChooser(8, 8, 8, 8, 16,0);
    getHolder().setFormat(PixelFormat.RGBA_8888);
    super.setRenderer(renderer);
    // Mode 0 is RENDERMODE_WHEN_DIRTY, so frames draw only when a render is requested.
    setRenderMode(0);
  }

  public void setValueAt(float value, int index) {
    // index must lie within the renderer's values array.
    renderer.values[index] = value;
  }

  public ShaderRenderer getRenderer() {
    return renderer;
  }

  public void setCurveMode(float curveMode) {
    renderer.curveMode = curveMode;
  }

  public void setDuration(float duration) {
    renderer.duration = duration;
  }

  public ShaderSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setRenderer(context);
  }
}
