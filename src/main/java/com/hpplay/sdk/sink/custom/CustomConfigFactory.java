package com.hpplay.sdk.sink.custom;

import android.content.Context;
import android.widget.RelativeLayout;
import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.controller.PlayerMenuController;
import com.hpplay.sdk.sink.business.player.SeekConfig;
import java.util.List;

public class CustomConfigFactory {
    public CustomConfigFactory() {
    }
    /** The menu a PlayerSetFragment shows in its root: the player menu of the primary (1) or secondary (2) items. */
    public static AbsMenuController createMenuController(Context context, RelativeLayout root, int menuType) {
        return new PlayerMenuController(context);
    }
    public static SeekConfig createSeekConfig() {
        return new SeekConfig();
    }
    public static SeekConfig getSeekConfig() {
        return createSeekConfig();
    }
    public static Object loadMenuConfig(List<Integer> p0, List<String> p1, List<String> p2, Object p3) {
        return null;
    }
    public static Object loadPrimaryMenu(Context p0, List<Integer> p1, List<String> p2, List<String> p3, List<String> p4) {
        return null;
    }
    public static Object loadSecondaryMenu(Context p0, List<Integer> p1, List<String> p2, List<String> p3, List<String> p4) {
        return null;
    }
}
