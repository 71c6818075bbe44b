package com.ralsadex.ff.component.utils.common;

/** Resources of the application. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getDimensionPixelSize(int id) {
        return Utils.getApp().getResources().getDimensionPixelSize(id);
    }
}
