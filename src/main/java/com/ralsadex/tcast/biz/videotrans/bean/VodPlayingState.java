/*
 * Pairs an action string with a state string, taken in that order by the constructor. The
 * constants list the expected values, but nothing rejects other values or null.
 */
package com.ralsadex.tcast.biz.videotrans.bean;

public class VodPlayingState {
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_PLAYING = "playing";
    public static final String STATE_FULL = "full";
    public static final String STATE_SMALL = "small";
    public String state;
    public String action;

    public VodPlayingState(String action, String state) {
        this.action = action;
        this.state = state;
    }
}
