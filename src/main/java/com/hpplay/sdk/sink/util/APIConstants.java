package com.hpplay.sdk.sink.util;


import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.feature.ILogCallback;

/**
 * Process-wide values shared between the API layer and the business module.
 */
public class APIConstants {
    /** The class loader that loaded the business classes. */
    public static volatile ClassLoader sClassLoader;
    /** The app's log callback, set through option 9; SinkLog hands each line to it. */
    public static volatile ILogCallback sLogCallback;
}
