package com.ralsadex.tcast.utils;

/** Process-wide state of the tcast screens. */
public class AppState {
    /** The home screen was last opened by the quick-jump action. */
    public static volatile boolean isQuickJump;

    private AppState() {
    }
}
