package com.ralsadex.component.middleware.util;

/** Whether the TV platform offers its rotating-screen service. */
public final class RotationSupport {
    private RotationSupport() {
    }

    public static boolean isSupported() {
        try {
            Class.forName("com.ralsadex.rotatingscreen.TclRotatingScreen");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
