package com.hpplay.sdk.sink.custom.skyworth;

public class CountDownHelper extends android.os.CountDownTimer {
    public CountDownHelper(long p0, long p1) {
        super(p0, p1);
    }
    public void onFinish() {
    }
    public void onTick(long p0) {
    }
}
