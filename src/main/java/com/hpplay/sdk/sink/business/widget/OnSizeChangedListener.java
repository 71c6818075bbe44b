package com.hpplay.sdk.sink.business.widget;

public interface OnSizeChangedListener {
    default Object onSizeChanged(int p0, int p1) {
        return null;
    }
}
