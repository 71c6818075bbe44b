package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.bpi.IActivity;

/**
 * The tip and confirm screen: preempt, favourite device, connected users, trial.
 */
public class TipActivity extends ShellActivity {
    @Override
    IActivity entity() {
        return LelinkManager.getInstance().iTipActivity;
    }
}
