package com.hpplay.sdk.sink.custom.skyworth;

import android.os.CountDownTimer;

/** Counts the dialog's seconds down on its text and closes it at the end. */
public class CountDownHelper extends CountDownTimer {
    private final SkyworthCountDownDialog owner;

    public CountDownHelper(SkyworthCountDownDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.updateCountText((int) ((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        owner.dismiss();
    }
}
