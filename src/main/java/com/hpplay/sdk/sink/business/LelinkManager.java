package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;
import com.hpplay.sdk.sink.player.IHappyPlayer;

/**
 * Holds the business implementations that ModuleLoader creates, for the shells to take.
 */
public class LelinkManager {
    private static final LelinkManager sInstance = new LelinkManager();
    public volatile IActivity iActivity;
    public volatile IActivity iTipActivity;
    public volatile IService iService;
    public volatile IBPI iBPI;
    public volatile IHappyPlayer iPlayer;

    public static LelinkManager getInstance() {
        return sInstance;
    }
}
