package com.hpplay.sdk.sink.conference;

public interface IConferenceCallback {
}
