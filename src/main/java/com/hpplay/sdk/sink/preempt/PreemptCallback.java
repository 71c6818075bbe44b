package com.hpplay.sdk.sink.preempt;

public interface PreemptCallback {
}
