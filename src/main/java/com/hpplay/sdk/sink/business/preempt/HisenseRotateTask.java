package com.hpplay.sdk.sink.business.preempt;

/** After the rotating Hisense screen had time to turn, starts the player app with the params. */
public class HisenseRotateTask implements Runnable {
    private final PreemptProcessor owner;
    private final String params;

    public HisenseRotateTask(PreemptProcessor owner, String params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        owner.startHisenseApp(params);
    }
}
