package com.ralsadex.multiscreeninteractiontv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ralsadex.ttvs.core.TTVSCoreService;

/**
 * Joins what Android would bind on a TV: the TTVS system app (its stand-in).
 */
public final class ProtocolTestSupport {
    private ProtocolTestSupport() {
    }

    public static void registerTtvs(Application app) {
        Intent intent = new Intent(TTVSCoreService.ACTION).setPackage(TTVSCoreService.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(TTVSCoreService.PACKAGE, TTVSCoreService.class.getName()),
                new TTVSCoreService().onBind(intent));
    }
}
