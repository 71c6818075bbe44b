package com.hpplay.sdk.sink.business.widget;

public interface LayoutChangedListener {
    void onLayoutChanged(int width, int height);
}
