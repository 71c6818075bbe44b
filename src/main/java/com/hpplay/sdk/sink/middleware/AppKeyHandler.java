package com.hpplay.sdk.sink.middleware;

import android.content.Context;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** The hosting app's hooks on the player screen: its key handling and its controller view. */
public class AppKeyHandler {
    /** The app takes no keys away from the player; they all go to the player's own handling. */
    public static boolean handleKey(KeyEvent event) {
        return false;
    }

    public static MediaControllerView createControllerView(Context context, OutParameters playInfo) {
        return new MediaControllerView(context);
    }
}
