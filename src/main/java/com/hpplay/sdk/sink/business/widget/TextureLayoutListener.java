package com.hpplay.sdk.sink.business.widget;

public class TextureLayoutListener implements LayoutChangedListener {
    public TextureLayoutListener(DynamicSurfaceView p0) {
    }
}
