package com.hpplay.sdk.sink.util;

import java.util.ArrayList;
import java.util.List;

public class MenuOptions {

    /**
     * The options (texts and keys) of a configured player menu item. They come with a vendor's menu
     * configuration, which the plain SDK build does not carry (CustomConfigFactory), so the lists
     * stay as given.
     */
    public static void loadOptions(Object itemId, List<String> options, ArrayList<String> keys) {
    }
}
