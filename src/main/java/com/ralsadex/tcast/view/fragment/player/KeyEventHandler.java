package com.ralsadex.tcast.view.fragment.player;

import android.view.KeyEvent;

/** A player that takes the remote's keys before the activity does. */
public interface KeyEventHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
