package com.hpplay.sdk.sink.api;

public interface IActivityClearAnimationListener {
    Object onClearAnimationNotify();
}
