package com.ralsadex.adsdk.ui.base;

/**
 * The default bodies of MaterialLoadTool.LoadToolListener's onTime and onCompletion, for
 * listeners that take no action on them.
 */
public final class LoadToolCallbacks {

    private LoadToolCallbacks() {
    }

    public static void onTime(MaterialLoadTool.LoadToolListener listener, int time) {
    }

    public static void onCompletion(MaterialLoadTool.LoadToolListener listener) {
    }

    public static void notifyTime(MaterialLoadTool.LoadToolListener listener, int time) {
    }

    public static void notifyCompletion(MaterialLoadTool.LoadToolListener listener) {
    }
}
