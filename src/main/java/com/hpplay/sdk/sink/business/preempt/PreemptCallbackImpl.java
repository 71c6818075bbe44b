package com.hpplay.sdk.sink.business.preempt;

import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.preempt.PreemptCallback;
import com.hpplay.sdk.sink.util.DelayedCastCallback;

public class PreemptCallbackImpl implements PreemptCallback, DelayedCastCallback {
    public PreemptCallbackImpl(PreemptProcessor p0) {
    }
    public PreemptCallbackImpl(Dispatcher p0) {
    }
}
