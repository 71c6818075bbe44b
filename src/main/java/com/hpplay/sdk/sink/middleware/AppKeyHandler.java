package com.hpplay.sdk.sink.middleware;

import android.content.Context;
import android.view.KeyEvent;
import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class AppKeyHandler {
    public AppKeyHandler() {
    }
    public static boolean handleKey(KeyEvent p0) {
        return false;
    }
    public static MediaControllerView createControllerView(Context p0, OutParameters p1) {
        return null;
    }
}
