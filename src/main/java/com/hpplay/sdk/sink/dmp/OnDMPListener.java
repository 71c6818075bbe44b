package com.hpplay.sdk.sink.dmp;

public interface OnDMPListener {
}
