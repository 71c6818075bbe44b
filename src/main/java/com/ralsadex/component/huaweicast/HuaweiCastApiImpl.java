/*
 * Implements HuaweiCastApi by passing init and destroy to the HuaCastManager singleton and by
 * stopping HuaCastService directly; attach and detach do nothing.
 */
package com.ralsadex.component.huaweicast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.AppLogger;

import java.util.Map;

public class HuaweiCastApiImpl implements HuaweiCastApi {

    private static final String TAG = "HuaweiCastApiImpl";

    @Override
    public void attach(Application application, Map<String, String> map) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void init(Context context) {
        AppLogger.d(TAG, "init");
        // Passing the application context keeps the long-lived singleton from holding a
        // shorter-lived context.
        HuaCastManager.getInstance(context.getApplicationContext()).active();
    }

    @Override
    public void destroy(Context context) {
        AppLogger.d(TAG, "destroy");
        HuaCastManager.getInstance(context.getApplicationContext()).release();
    }

    @Override
    public void stopHuaCastService(Context context) {
        AppLogger.d(TAG, "stopHuaCastService");
        // stopService ends the service; its onDestroy then runs onCastDestroy, which kills the
        // process.
        context.stopService(new Intent(context, HuaCastService.class));
    }
}
