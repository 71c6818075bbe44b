package com.hpplay.sdk.remote;

public interface OnRemoteListener {
}
