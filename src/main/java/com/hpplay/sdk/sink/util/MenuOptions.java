package com.hpplay.sdk.sink.util;

import java.util.ArrayList;
import java.util.List;

public class MenuOptions {
    public MenuOptions() {
    }
    public static Object loadOptions(Object p0, List<String> p1, ArrayList<String> p2) {
        return null;
    }
}
