package com.hpplay.sdk.sink.custom.hisense;

public interface OnProgressPositionChangeListener {
    Object onPositionChanged(int p0, int p1);
}
