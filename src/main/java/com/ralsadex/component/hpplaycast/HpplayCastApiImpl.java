/*
 * Implements the cast component by turning each call into a service Intent. Most go to the
 * AirPlayBG2FGService relay, while stop targets AirPlayService directly; attach and detach do
 * nothing.
 */
package com.ralsadex.component.hpplaycast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.hpplaycast.allcast.AirPlayBG2FGService;
import com.ralsadex.component.hpplaycast.allcast.AirPlayService;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.IntentLauncher;

import java.util.Map;

public class HpplayCastApiImpl implements HpplayCastApi {

    private static final String TAG       = "HpplayCastApiImpl";
    /**
     * AirPlayService reads this same key, with a default of true when the extra is absent.
     */
    public static final String EXTRA_SHOULD_CHECK_VALIDATION = "EXTRA_SHOULD_CHECK_VALIDATION";

    @Override
    public void attach(Application app, Map<String, String> config) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void setPhoneBluetooth(Context context, String phoneAddress) {
        AppLogger.debug(TAG, "setPhoneBluetooth");
        Intent intent = new Intent(context, AirPlayBG2FGService.class);
        // AirPlayService matches intent_action case-insensitively. This intent carries no
        // validation extra, so that flag reads as true there when these extras arrive.
        intent.putExtra("intent_action", "action_phone_address");
        intent.putExtra("action_phone_address", phoneAddress);
        IntentLauncher.startService(context, intent);
    }

    @Override
    public void startHpplayService(Context context, boolean shouldCheckValidation) {
        AppLogger.debug(TAG, "onStartHpplayService");
        Intent intent = new Intent(context, AirPlayBG2FGService.class);
        intent.putExtra(EXTRA_SHOULD_CHECK_VALIDATION, shouldCheckValidation);
        // AirPlayService gives this action no special branch, so it takes the normal start path.
        intent.setAction("ACTION_START_SERVICE");
        intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
        IntentLauncher.startService(context, intent);
    }

    @Override
    public void stopHpplayService(Context context) {
        AppLogger.debug(TAG, "onStopHpplayService");
        // Stopping AirPlayService ends in its onDestroy, which kills the process.
        Intent intent = new Intent(context, AirPlayService.class);
        IntentLauncher.stopService(context, intent);
    }

    @Override
    public void terminateHpplayProcess(Context context) {
        AppLogger.debug(TAG, "terminateHpplayProcess");
        Intent intent = new Intent(context, AirPlayBG2FGService.class);
        // Matched first in AirPlayService.onStartCommand, which then releases the cast and stops
        // itself.
        intent.setAction("ACTION_TERMINATE_PROCESS");
        intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
        IntentLauncher.startService(context, intent);
    }

}
