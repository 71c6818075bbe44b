// Stand-in for the voice app's recognition service (com.ralsadex.voicecontrol, another app on the TV): logs each request and the size of the recording it is handed.
package com.ralsadex.naturelanguage.nlp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

public class VoiceRecService extends Service {
    public static final String PACKAGE = "com.ralsadex.voicecontrol";
    /** Started by its component name only. */
    public static final String ACTION = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String value = intent.getStringExtra("value");
            File recording = value == null ? null : new File(value);
            Log.i("VoiceRecService", "request actiontype=" + intent.getIntExtra("actiontype", -1) + " audiosource="
                    + intent.getStringExtra("audiosource") + " value=" + value
                    + (recording != null && recording.isFile() ? " (" + recording.length() + " bytes)" : ""));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
