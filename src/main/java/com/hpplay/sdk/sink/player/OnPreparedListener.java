package com.hpplay.sdk.sink.player;

public interface OnPreparedListener {
}
