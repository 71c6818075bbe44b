package com.hpplay.sdk.sink.feature;

public interface IInteractionListener {
    void onInteractionStopped();
}
