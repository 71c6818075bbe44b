package com.hpplay.sdk.sink.feature;

public interface IInteractionListener {
    Object onInteractionStopped();
}
