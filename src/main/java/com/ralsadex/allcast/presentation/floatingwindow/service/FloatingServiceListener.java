package com.ralsadex.allcast.presentation.floatingwindow.service;

import android.view.WindowManager;

import com.ralsadex.allcast.presentation.floatingwindow.BaseFloatingWindow;

/**
 * What a floating window asks of the service that shows it: to be removed (after a delay that
 * times the service's own finish) or to be laid out again.
 */
public interface FloatingServiceListener {
    void dismiss(BaseFloatingWindow floatingWindow, long delayToFinish);

    void updateLayout(BaseFloatingWindow floatingWindow, WindowManager.LayoutParams layoutParams);
}
