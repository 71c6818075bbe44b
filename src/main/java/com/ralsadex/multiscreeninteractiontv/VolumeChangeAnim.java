package com.ralsadex.multiscreeninteractiontv;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Moves the TV volume step by step: down while the phone rings or the assistant listens, and back
 * to the volume saved before (TVUtils.beforeCallingVolume).
 */
public class VolumeChangeAnim {
    /** The volume a ringing phone turns the TV down to. */
    public static final int CALLING_VOLUME = 5;
    private static final long STEP_MS = 50;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void changeVolume(Context context, boolean resume) {
        katnissChangeVolume(context, resume, CALLING_VOLUME);
    }

    public static void katnissChangeVolume(Context context, boolean resume, int volume) {
        if (!resume) {
            TVUtils.setCallingVolume(context);
        }
        sHandler.removeCallbacksAndMessages(null);
        step(context.getApplicationContext(), resume ? TVUtils.beforeCallingVolume
                : Math.min(volume, TVUtils.getVolume(context.getApplicationContext())));
    }

    private static void step(final Context context, final int target) {
        int current = TVUtils.getVolume(context);
        if (current == target) {
            return;
        }
        TVUtils.setVolume(current + (target > current ? 1 : -1), context, AudioManager.FLAG_SHOW_UI);
        sHandler.postDelayed(() -> step(context, target), STEP_MS);
    }
}
