package com.hpplay.sdk.sink.business.view;

/** Told the new video decoder (0, 1, 2) when the player menu changed the mirror player. */
public interface OnChangePlayerListener {
    void onPlayerChanged(int decodeType);
}
