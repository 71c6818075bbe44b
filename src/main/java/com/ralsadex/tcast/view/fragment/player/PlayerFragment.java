package com.ralsadex.tcast.view.fragment.player;

/** A cast player shown by TCastPlayerActivity. */
public interface PlayerFragment {
    /** A newer cast replaced this player; it ends without reporting a stop of its own. */
    void setReplaced(boolean replaced);

    void release();
}
