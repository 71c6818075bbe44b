package com.ralsadex.component.hpplaycast.allcast.controller.impl;

import com.hpplay.sdk.sink.api.CastInfo;
import com.ralsadex.component.hpplaycast.allcast.CastServiceHost;
import com.ralsadex.component.middleware.manager.TclRemoteServiceManager;

/**
 * The controller on TVs with the rotating-screen service: when a cast ends, a screen that the cast
 * turned upright is turned back to landscape.
 */
public class RemoteCastController extends DefaultCastController {

    public RemoteCastController(CastServiceHost host) {
        super(host);
    }

    @Override
    protected void onCast(CastInfo info) {
        super.onCast(info);
        if (info.infoType == INFO_CAST_STOP && context != null && getCastInfo() == null) {
            TclRemoteServiceManager manager = TclRemoteServiceManager.getInstance(context);
            if (manager.isAvailable() && manager.isRotated(context)) {
                manager.resetHorizontal(context, true);
            }
        }
    }
}
