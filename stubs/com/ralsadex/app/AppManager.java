// Stands in for the TV middleware's app manager; only its screenshot service is called.
package com.ralsadex.app;

import com.ralsadex.app.screenshot.Screenshot;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Screenshot screenshot = new Screenshot();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Screenshot getScreenshot() {
        return screenshot;
    }
}
