package com.hpplay.sdk.sink.custom;

import android.content.Context;
import android.widget.RelativeLayout;
import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.controller.PlayerMenuController;
import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.business.player.SeekConfig;
import com.hpplay.sdk.sink.custom.mi.MiMenuController;
import java.util.List;

public class CustomConfigFactory {
    /**
     * The menu a PlayerSetFragment shows in its root: the Mi-style side menu under the Mi player
     * adaptation (2), else the player menu of the primary (1) or secondary (2) items.
     */
    public static AbsMenuController createMenuController(Context context, RelativeLayout root, int menuType) {
        if (MediaControllerView.adaptation == 2) {
            return new MiMenuController(context);
        }
        return new PlayerMenuController(context);
    }
    public static SeekConfig createSeekConfig() {
        return new SeekConfig();
    }
    public static SeekConfig getSeekConfig() {
        return createSeekConfig();
    }
    /**
     * The menu items a vendor configuration adds, as parallel lists (ids, icons, titles). The
     * plain SDK build carries no vendor configuration, so the lists stay as given.
     */
    public static void loadMenuConfig(List<Integer> keys, List<String> values, List<String> subValues, Object config) {
    }

    /** The configured items of the video player menu; none in the plain SDK build. */
    public static void loadPrimaryMenu(Context context, List<Integer> keys, List<String> icons, List<String> titles, List<String> remarks) {
    }

    /** The configured items of the mirror menu; none in the plain SDK build. */
    public static void loadSecondaryMenu(Context context, List<Integer> keys, List<String> icons, List<String> titles, List<String> remarks) {
    }
}
