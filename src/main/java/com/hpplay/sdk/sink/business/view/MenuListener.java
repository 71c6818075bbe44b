package com.hpplay.sdk.sink.business.view;

import android.view.View;

public interface MenuListener {
    void onDismiss();
    void onHide();
    void onShow();
    void onItemSelected(View v, int id);
}
