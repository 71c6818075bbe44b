package com.ralsadex.commonupdate.update.listener;

/**
 * Called when a forced update ends the app.
 */
public interface IQuiteListener {
    void quitApp();
}
