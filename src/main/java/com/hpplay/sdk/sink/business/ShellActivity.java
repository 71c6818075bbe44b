package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * An activity whose body is an IActivity of the business module: every callback is handed on.
 * Without the module the activity closes at once.
 */
abstract class ShellActivity extends Activity {
    private IActivity mEntity;

    /** The body this activity runs, taken from LelinkManager. */
    abstract IActivity entity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntity = entity();
        if (mEntity == null) {
            SinkLog.w(getClass().getSimpleName(), "no business module, finish");
            finish();
            return;
        }
        mEntity.setActivity(this);
        mEntity.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mEntity != null) {
            mEntity.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEntity != null) {
            mEntity.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEntity != null) {
            mEntity.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mEntity != null) {
            mEntity.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEntity != null) {
            mEntity.onDestroy();
            mEntity.setActivity(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (mEntity != null) {
            mEntity.onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mEntity != null) {
            mEntity.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (mEntity != null) {
            mEntity.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mEntity != null) {
            mEntity.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mEntity != null) {
            mEntity.onLowMemory();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mEntity != null && mEntity.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEntity != null && mEntity.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (mEntity != null) {
            mEntity.onBackPressed();
        }
        super.onBackPressed();
    }
}
