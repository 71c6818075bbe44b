/*
 * Implements CastApi by starting PrivateBG2FGService with an intent_action extra that names the
 * job to run; attach and detach do nothing.
 */
package com.ralsadex.tcast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.MultiScreenInteraction_TV.CastApi;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.tcast.service.PrivateBG2FGService;

import java.util.Map;

public class CastApiImpl implements CastApi {

    @Override
    public void attach(Application applicationContext, Map<String, String> params) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void onStartAllCastService(Context context) {
        // Each call builds a fresh explicit intent and starts the service through IntentLauncher.
        Intent intent = new Intent(context, PrivateBG2FGService.class);
        intent.putExtra("intent_action", "start_all_protocol");
        IntentLauncher.startService(context, intent);
    }

    @Override
    public void writeBluetoothInfo(Context context, String uid) {
        Intent intent = new Intent(context, PrivateBG2FGService.class);
        intent.putExtra("intent_action", "action_phone_bluetooth");
        // The uid is stored under a key equal to the action name, so the extra's key and the
        // intent_action value are the same string.
        intent.putExtra("action_phone_bluetooth", uid);
        IntentLauncher.startService(context, intent);
    }
}
