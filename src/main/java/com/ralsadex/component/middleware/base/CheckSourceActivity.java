/*
 * Applies the package check to both the launching intent and each later intent, on top of
 * BaseActivity's portrait rule.
 */
package com.ralsadex.component.middleware.base;

import android.content.Intent;
import android.os.Bundle;

import com.ralsadex.component.middleware.util.AppLogger;

/**
 * Finishes the Activity when the starting intent is not addressed to this app's own package.
 */
public class CheckSourceActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getIntent() != null) {
            AppLogger.d(TAG, "getIntent().getPackage() == " + getIntent().getPackage());
            // getPackage() is null unless the sender set a package, so intents without one also
            // finish.
            if(!getPackageName().equals(getIntent().getPackage())) {
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // super runs first, so onPostNewIntent or a relaunch may already have happened before this
        // check.
        super.onNewIntent(intent);

        if(intent != null) {
            AppLogger.d(TAG, "getIntent().getPackage() == " + intent.getPackage());
            if(!getPackageName().equals(intent.getPackage())) {
                finish();
            }
        }
    }

}
