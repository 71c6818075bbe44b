package com.hpplay.sdk.sink.api;

public interface IRedirectListener {
}
