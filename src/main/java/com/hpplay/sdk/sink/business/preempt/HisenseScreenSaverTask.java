package com.hpplay.sdk.sink.business.preempt;

/** After the Hisense screen saver had time to close, starts the player app with the params. */
public class HisenseScreenSaverTask implements Runnable {
    private final PreemptProcessor owner;
    private final String params;

    public HisenseScreenSaverTask(PreemptProcessor owner, String params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        owner.startHisenseApp(params);
    }
}
