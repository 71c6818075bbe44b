package com.ralsadex.component.middleware.base;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Background service that forwards its start intent to the foreground service given
 * by EXTRA_COMPONENT (a component of this app's own package) or, if absent, by the
 * type argument T, and then stops itself.
 */
public class BaseBG2FGService<T extends BaseForegroundService> extends BaseService
{
    public static final String EXTRA_COMPONENT = "EXTRA_COMPONENT";

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        if(intent == null) {
            AppLogger.d(TAG, "intent == null");
        }

        ComponentName component = null;
        if(intent != null) {
            component = (ComponentName) intent.getParcelableExtra(EXTRA_COMPONENT);
        }
        // An extra that names another package is dropped, and the type argument is used instead.
        if(component != null && !getPackageName().equals(component.getPackageName())) {
            AppLogger.w(TAG, "ignore component outside own package: " + component);
            component = null;
        }

        Intent differentIntent;
        if(intent == null) {
            differentIntent = new Intent();
        } else {
            // The copy keeps the action, data and extras. A null start intent still starts the
            // target, with no extras.
            differentIntent = new Intent(intent);
        }

        if(component != null) {
            differentIntent.setComponent(component);
        } else {
            // resolve the foreground service class from the generic type argument
            Type superClass = getClass().getGenericSuperclass();
            // This requires the runtime class to extend BaseBG2FGService directly with a concrete
            // argument, e.g. extends BaseBG2FGService<MyFgService>. A raw or indirect subclass
            // fails this cast with ClassCastException.
            Type actualType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            Class<T> clazz = (Class<T>) actualType;

            differentIntent.setComponent(new ComponentName(getApplicationContext(), clazz));
        }
        IntentLauncher.startServiceCompat(getApplicationContext(), differentIntent);// Start the target foreground service

        AppLogger.d(TAG, "stopSelf");
        // The service stops right after forwarding, so each instance serves a single command.
        stopSelf();

        return START_NOT_STICKY;// Don't start again after destruction
    }
}
