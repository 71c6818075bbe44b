package com.hpplay.sdk.sink.business.widget;

public interface OnValueChangedListener {
    void onValueChanged(SwitchView view, String text, String value);
}
