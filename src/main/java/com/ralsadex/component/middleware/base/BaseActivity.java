/*
 * Base for the app's activities that logs its lifecycle callbacks under a per-instance tag. In
 * onCreate and onResume it finishes any activity not registered for portrait use when the remote
 * service reports a vertical screen. It releases window resources unless on the secondary screen,
 * and reports page start and end to the analytics agent. The static portrait registry is shared by
 * all subclasses and read on create and resume, so a class must be registered before it starts.
 */
package com.ralsadex.component.middleware.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.SystemUtils;
import com.ralsadex.component.middleware.manager.TclRemoteServiceManager;
import com.ralsadex.ff.component.utils.common.WindowUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity
{
    /** Defines TAG used for logging */
    protected final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Holds exact classes: contains compares this.getClass(), so registering a base class does not
     * exempt its subclasses.
     */
    private static final Set<Class<?>> sPortraitActivitiesSet = new HashSet<>();

    public static void addPortraitActivity(Class<?> clazz)
    {
        sPortraitActivitiesSet.add(clazz);
    }

    /**
     * Off by default, so onNewIntent neither forwards to onPostNewIntent nor relaunches unless a
     * subclass turns it on.
     */
    private boolean bNeedRelaunchIntentWhenFinish = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        AppLogger.d(TAG, "onConfigurationChanged: " + newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLogger.d(TAG, "Lifecycle: onCreate");

        // in portrait mode only the registered portrait activities may stay open
        if(TclRemoteServiceManager.getInstance(this).isAvailable() &&
                TclRemoteServiceManager.getInstance(this).isVerticalScreen(this)) {
            // finish() only schedules the close. onCreate still returns normally, and subclass
            // code after super.onCreate still runs.
            if(!sPortraitActivitiesSet.contains(this.getClass())) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppLogger.d(TAG, "Lifecycle: onDestroy");

        if(!SystemUtils.isSecondaryScreen()) {
            WindowUtils.release(getWindow());
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        AppLogger.d(TAG, "Lifecycle: onNewIntent");

        if(bNeedRelaunchIntentWhenFinish) {
            // A finishing instance would drop the intent, so a copy is started from the
            // application context. That context is not an activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is needed.
            if(isFinishing()) {
                AppLogger.w(TAG, "start a new activity by replacing due to old activity encounters finishing (Recommended use onPostNewIntent())");
                getApplication().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                onPostNewIntent(intent);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AppLogger.d(TAG, "Lifecycle: onPause");

        // When finishing, the window is released here rather than waiting for onDestroy. onDestroy
        // releases it as well.
        if(isFinishing() && !SystemUtils.isSecondaryScreen()) {
            WindowUtils.release(getWindow());
        }

        MobclickAgent.onPause(this);
        // Uses the simple class name as the page name, matching onPageStart in onResume so that
        // start and end pair up.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        AppLogger.d(TAG, "Lifecycle: onPostCreate");
    }

    /**
     * Hook that onNewIntent calls only when relaunch handling is enabled and the activity is not
     * finishing. The default only logs.
     */
    protected void onPostNewIntent(Intent intent)
    {
        AppLogger.d(TAG, "Lifecycle: onPostNewIntent");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        AppLogger.d(TAG, "Lifecycle: onRestoreInstanceState");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppLogger.d(TAG, "Lifecycle: onResume");

        // in portrait mode only the registered portrait activities may stay open
        if(TclRemoteServiceManager.getInstance(this).isAvailable() &&
                TclRemoteServiceManager.getInstance(this).isVerticalScreen(this)) {
            // Repeats the onCreate check so the portrait rule also applies when an existing
            // activity returns to the foreground.
            if(!sPortraitActivitiesSet.contains(this.getClass())) {
                finish();
            }
        }

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        AppLogger.d(TAG, "Lifecycle: onSaveInstanceState");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        AppLogger.d(TAG, "Lifecycle: onStart");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        AppLogger.d(TAG, "Lifecycle: onStop");
    }

    protected void setNeedRelaunchIntentWhenFinish(boolean needRelaunchIntentWhenFinish)
    {
        bNeedRelaunchIntentWhenFinish = needRelaunchIntentWhenFinish;
    }

}
