package com.ralsadex.ff.component.utils.common;

import android.content.Context;

public final class SpaceUtils {
    private SpaceUtils() {
    }

    /** True when the app's data folder has at least the given bytes free. */
    public static boolean hasFreeSpace(Context context, long bytes) {
        return context.getFilesDir().getUsableSpace() >= bytes;
    }

    public static boolean hasEnoughSpace(Context context, long bytes) {
        return hasFreeSpace(context, bytes);
    }
}
