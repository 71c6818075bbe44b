package com.hpplay.sdk.sink.business.view;

public class RemainTimer extends android.os.CountDownTimer {
    public RemainTimer(long p0, long p1) {
        super(p0, p1);
    }
    public void onFinish() {
    }
    public void onTick(long p0) {
    }
}
