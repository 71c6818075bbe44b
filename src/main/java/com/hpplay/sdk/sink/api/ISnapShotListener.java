package com.hpplay.sdk.sink.api;

public interface ISnapShotListener {
    Object onSnapShot(int p0, Object p1);
    Object onSnapShot(int p0, byte[] p1);
}
