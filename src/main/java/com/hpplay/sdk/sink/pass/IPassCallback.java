package com.hpplay.sdk.sink.pass;

public interface IPassCallback {
}
