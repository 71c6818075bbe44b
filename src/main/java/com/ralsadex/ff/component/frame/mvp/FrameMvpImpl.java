/*
 * On attach, stores the Application in ApplicationHolder, where the base activities and fragments
 * read it back; the context map is ignored.
 */
package com.ralsadex.ff.component.frame.mvp;

import android.app.Application;

import frame.base.app.common.core.ApplicationHolder;

import java.util.Map;

public class FrameMvpImpl implements FrameMvpApi {

    @Override
    public void attach(Application application, Map<String, String> context) {
        ApplicationHolder.setApplication(application);
    }

    public void detach() {
    }

}
