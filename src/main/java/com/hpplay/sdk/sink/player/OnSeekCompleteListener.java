package com.hpplay.sdk.sink.player;

public interface OnSeekCompleteListener {
}
