package com.ralsadex.component.middleware.util;

/** Analytics of app downloads and installs started from a cast. */
public final class StatReporter {
    private StatReporter() {
    }

    public static void reportDownload(String channel, String version, String success, String message) {
        EventTracker.onEvent("app_download", channel + "/" + version + "/" + success + "/" + message);
    }

    public static void reportInstall(String channel, String version, String success, String message) {
        EventTracker.onEvent("app_install", channel + "/" + version + "/" + success + "/" + message);
    }

    public static void reportInstallFinished(String channel, String version) {
        EventTracker.onEvent("app_install_finished", channel + "/" + version);
    }
}
