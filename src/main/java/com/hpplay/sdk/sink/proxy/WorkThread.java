package com.hpplay.sdk.sink.proxy;

import android.os.HandlerThread;

/**
 * Named worker thread of the module loader.
 */
class WorkThread extends HandlerThread {
    WorkThread(String name) {
        super(name);
    }
}
