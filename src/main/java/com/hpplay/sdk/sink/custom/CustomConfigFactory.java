package com.hpplay.sdk.sink.custom;

import android.content.Context;
import com.hpplay.sdk.sink.business.player.SeekConfig;
import java.util.List;

public class CustomConfigFactory {
    public CustomConfigFactory() {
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
