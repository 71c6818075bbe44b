package com.hpplay.sdk.sink.business.view;

public interface OnChangePlayerListener {
    Object onPlayerChanged(int p0);
}
