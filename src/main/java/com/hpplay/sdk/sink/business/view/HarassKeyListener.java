package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

/** BACK on the detail button of a SetHarassLayout dismisses its menu. */
public class HarassKeyListener implements android.view.View.OnKeyListener {
    private final SetHarassLayout layout;

    public HarassKeyListener(SetHarassLayout layout) {
        this.layout = layout;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || layout.callback == null) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            layout.callback.onDismiss();
        }
        return true;
    }
}
