package com.hpplay.sdk.sink.business.widget;

public interface OnSizeChangedListener {
    default void onSizeChanged(int width, int height) {
    }
}
