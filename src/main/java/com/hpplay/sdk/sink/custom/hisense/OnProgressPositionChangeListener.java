package com.hpplay.sdk.sink.custom.hisense;

/** Told where the caliper's progress bar is drawn (its left and top). */
public interface OnProgressPositionChangeListener {
    void onPositionChanged(int left, int top);
}
