package com.ralsadex.component.middleware.util;

/** Analytics of the home screen. */
public final class ReportManager {
    private ReportManager() {
    }

    public static void reportButtonClick(String button, String page) {
        EventTracker.onEvent("button_click", button + "@" + page);
    }

    public static void reportCardClick(Object location, String page) {
        EventTracker.onEvent("card_click", location + "@" + page);
    }

    public static void reportFirstJumpChoice(String choice) {
        EventTracker.onEvent("first_jump_choice", choice);
    }

    public static void reportStartup(String mode, String time) {
        EventTracker.onEvent("startup_" + mode, time);
    }

    public static void reportHomeCreated(String time) {
        EventTracker.onEvent("home_created", time);
    }

    public static void reportStartTime(String time) {
        EventTracker.onEvent("start_time", time);
    }
}
