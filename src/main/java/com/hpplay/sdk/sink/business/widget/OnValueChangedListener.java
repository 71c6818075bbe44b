package com.hpplay.sdk.sink.business.widget;

public interface OnValueChangedListener {
}
