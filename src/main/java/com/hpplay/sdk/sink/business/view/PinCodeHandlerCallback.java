package com.hpplay.sdk.sink.business.view;

import android.os.Message;

public class PinCodeHandlerCallback implements android.os.Handler.Callback {
    public PinCodeHandlerCallback(PinCodeManager p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
