package com.hpplay.sdk.sink.business.view;

public class CustomVerticalCenterSpan {
    public CustomVerticalCenterSpan(int p0, int p1) {
    }
}
