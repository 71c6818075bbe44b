package com.hpplay.sdk.sink.business.view;

/** The timed hide of a BaseToastView. */
public class DismissRunnable implements java.lang.Runnable {
    private final BaseToastView view;

    public DismissRunnable(BaseToastView view) {
        this.view = view;
    }

    public void run() {
        view.dismiss();
    }
}
