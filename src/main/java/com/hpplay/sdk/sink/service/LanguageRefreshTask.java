package com.hpplay.sdk.sink.service;

/**
 * Posted after the SDK's language changed: the pin code on screen is shown again in the new
 * language.
 */
public class LanguageRefreshTask implements Runnable {
    private final LelinkCastImpl owner;

    public LanguageRefreshTask(LelinkCastImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshPinCode();
    }
}
