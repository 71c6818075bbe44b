package com.hpplay.sdk.sink.business.view;

/** Counts down the USB trial of a MirrorTipView, showing m:ss and the trial dialog at the end. */
public class RemainTimer extends android.os.CountDownTimer {
    private final MirrorTipView owner;

    public RemainTimer(MirrorTipView owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    public void onFinish() {
        owner.remainTime = 0;
        owner.showTrailDialog();
    }

    public void onTick(long millisUntilFinished) {
        owner.remainTime = millisUntilFinished;
        if (owner.remainTimeView != null) {
            long seconds = millisUntilFinished / 1000;
            owner.remainTimeView.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
        }
    }
}
