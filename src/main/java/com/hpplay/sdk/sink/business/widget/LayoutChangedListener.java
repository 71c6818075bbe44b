package com.hpplay.sdk.sink.business.widget;

public interface LayoutChangedListener {
    default Object onLayoutChanged(int p0, int p1) {
        return null;
    }
}
