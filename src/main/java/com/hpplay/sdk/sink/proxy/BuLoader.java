package com.hpplay.sdk.sink.proxy;

/**
 * Loads the business module and reports the result to its LoadListener.
 */
public interface BuLoader {
    void loadClass();

    boolean checkLoadable(String path);

    void release();

    void setLoadListener(LoadListener listener);
}
