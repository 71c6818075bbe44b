package com.hpplay.sdk.sink.api;

/**
 * The SDK's call surface: options are set and read by code, actions are performed by code.
 */
public interface IAPI {
    Object getOption(int option, Object... values);

    Object performAction(int action, Object... values);

    Object setOption(int option, Object... values);
}
