// Stand-in for the TV's native HbbTV engine (lib com_ralsadex_hbbtv_jni.tcl): a Robolectric shadow of HbbtvServer's natives; this host has no HbbTV engine.
package com.ralsadex.hbbtv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HbbtvServer.class, isInAndroidSdk = false)
public class ShadowHbbtvServer {
    private boolean connected;

    @Implementation
    protected int init_native(int level) {
        return 0;
    }

    @Implementation
    protected boolean isExist_native() {
        return false;
    }

    @Implementation
    protected int getHbbtvState_native() {
        return -1;
    }

    @Implementation
    protected int networkStateChange_native(boolean isConn) {
        connected = isConn;
        return 0;
    }

    @Implementation
    protected int eventAddCallback_native(int needCallback) {
        return 0;
    }
}
