package com.ralsadex.component.middleware.manager;

/** The stages a DownloadTask goes through, each handed to its onEvent as well. */
public final class DownloadEvents {
    public static final int WAITING = 0;
    public static final int PREPARE_FAILED = 1;
    public static final int STARTED = 2;
    public static final int SUCCEEDED = 3;
    public static final int FAILED = 4;
    public static final int INSTALLING = 5;
    public static final int INSTALLED = 6;
    public static final int INSTALL_FAILED = 7;

    private DownloadEvents() {
    }

    public static class Event {
        public final int type;
        public final int code;
        public final String message;

        Event(int type, int code, String message) {
            this.type = type;
            this.code = code;
            this.message = message;
        }
    }
}
