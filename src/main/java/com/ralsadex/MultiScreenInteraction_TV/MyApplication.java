/*
 * Application that turns off component and debug logging, initializes the component manager,
 * launches the middleware component, and passes itself to Utils and ApplicationHolder, all before
 * the base onCreate runs.
 */
package com.ralsadex.MultiScreenInteraction_TV;

import app.core.MultiScreenApp;
import app.component.manager.ComponentManager;
import app.log.DebugLog;

import com.ralsadex.component.middleware.MiddleWareApi;
import com.ralsadex.ff.component.utils.common.Utils;

import lib.support.common.app.context.ApplicationHolder;

public class MyApplication extends MultiScreenApp {
    public final void initComponents() {
        ComponentManager.setLogEnabled(false);
        DebugLog.setEnabled(false);
        ComponentManager.init(this);
        ComponentManager.getInstance().launchComponents(false, MiddleWareApi.class);
        Utils.init(this);
        ApplicationHolder.init(this);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so all of this setup precedes the base class's onCreate.
        initComponents();
        super.onCreate();
    }
}
