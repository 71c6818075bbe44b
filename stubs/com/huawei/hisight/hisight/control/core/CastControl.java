// Stand-in for the HiSight sink engine's control channel to the phone (vendor engine, not rebuilt): on start the
// phone's side accepts the sink's own proposal, answered on the caller's looper after the current message.
package com.huawei.hisight.hisight.control.core;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hisight.hisight.control.ModuleEventListener;
import com.huawei.hisight.hisight.control.param.NegotiatedParams;

public class CastControl {
    private static final int MODULE_MEDIA = 1001;

    private final ModuleEventListener listener;
    private NegotiatedParams localParams;
    private boolean tornDown = true;

    public CastControl(ModuleEventListener listener) {
        this.listener = listener;
    }

    public void setLocalParams(NegotiatedParams params) {
        this.localParams = params;
    }

    public void start(String localIp, String remoteIp, int port, byte[] sessionKey) {
        tornDown = false;
        new Handler(Looper.myLooper()).post(() -> {
            if (!tornDown) {
                listener.notifyNegotiationResult(localParams, listener.getRemotePort(MODULE_MEDIA), -1);
            }
        });
    }

    public void teardown() {
        tornDown = true;
    }

    public boolean isTornDown() {
        return tornDown;
    }

    public void startDetection() {
    }

    public void notifyFeatureEvent(int feature) {
    }

    public void sendPlay(int vtpKey) {
    }

    public void sendPause() {
    }

    public void sendModuleEvent(int moduleId, int mediaType, String timestamps) {
    }

    public void sendCustomParams(String customParams) {
    }
}
