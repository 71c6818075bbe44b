package com.hpplay.sdk.sink.player;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class PlayerSelector {
    public PlayerSelector() {
    }
    public static Object selectPlayer(OutParameters p0) {
        return null;
    }
    public static int getPlayerLevel(Context p0, OutParameters p1) {
        return 0;
    }
    public static int select(Context p0, OutParameters p1) {
        return 0;
    }
    public static boolean shouldUseVariablePlayer(Context p0, OutParameters p1) {
        return false;
    }
    public static boolean canUseGLSurface(Context p0, int p1, int p2) {
        return false;
    }
}
