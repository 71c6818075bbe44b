package com.hpplay.sdk.sink.business.preempt;

import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.preempt.PreemptCallback;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.util.DelayedCastCallback;

/**
 * The preempt rules' callback of PreemptProcessor, and the dispatcher's deferred UI start: when
 * the delay SessionTaskScheduler keeps for the cast's session is over, the screen of the
 * dispatcher's last cast opens.
 */
public class PreemptCallbackImpl implements PreemptCallback, DelayedCastCallback, Runnable {
    private final Dispatcher dispatcher;

    public PreemptCallbackImpl(PreemptProcessor processor) {
        this.dispatcher = null;
    }

    public PreemptCallbackImpl(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher != null) {
            dispatcher.launchCastActivity(dispatcher.getCurrentPlayInfo(), DeviceStore.getCustomLaunchMode() == 1);
        }
    }
}
