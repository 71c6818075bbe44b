package com.hpplay.sdk.sink.business.widget;

public class LayoutParams {
    public LayoutParams() {
    }
}
