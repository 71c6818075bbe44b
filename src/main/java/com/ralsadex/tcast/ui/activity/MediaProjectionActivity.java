/*
 * Runs a screen-capture permission request for ScreenCaptureManager and then closes itself.
 * onCreate and onNewIntent accept only an intent addressed to this app's own package that carries
 * a capture Intent under "INTENT_EXTRA_SCREEN_CAPTRUE_INTENT". They launch that Intent with
 * request code 1; any other case finishes the activity. onActivityResult passes a granted result
 * to ScreenCaptureManager.startCapture. Running as uid 1000, it instead falls back to the
 * manager's system capture intent; otherwise it reports denial. Most other lifecycle callbacks
 * only log, and onStop finishes the activity once it is no longer visible.
 */
package com.ralsadex.tcast.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsadex.tcast.core.screen.capture.ScreenCaptureManager;

public class MediaProjectionActivity extends AppCompatActivity {

    /**
     * The identity hash in hex followed by "@", so log lines from separate instances can be told
     * apart; for example, hashCode 255 gives "ff@".
     */
    private String getLogPrefix() {
        return Integer.toHexString(hashCode()) + "@";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("MediaProjectionActivity",
                getLogPrefix() + "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode + ", resultData " + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1, the code used to launch the capture intent, is handled here.
        if (requestCode == 1) {
            // Below API 21 neither capture nor denial is reported; the activity just finishes.
            if (Build.VERSION.SDK_INT >= 21) {
                // -1 is Activity.RESULT_OK; a granted result with no data counts as a refusal.
                if (resultCode == -1 && intent != null) {
                    ScreenCaptureManager.getInstance().startCapture(getApplicationContext(), resultCode, intent, true);
                } else if (android.os.Process.myUid() == 1000) {
                    // Running as the system uid: try a capture intent supplied by the manager instead
                    Intent systemResultIntent = ScreenCaptureManager.getInstance().getSystemCaptureIntent(getApplicationContext());
                    if (systemResultIntent != null) {
                        // The system intent is passed with resultCode -1, just like a granted user
                        // result.
                        ScreenCaptureManager.getInstance().startCapture(getApplicationContext(), -1, systemResultIntent, true);
                    } else {
                        ScreenCaptureManager.getInstance().onCaptureDenied();
                    }
                } else {
                    ScreenCaptureManager.getInstance().onCaptureDenied();
                }
            }
            // Every request-code-1 result ends with the activity finishing, whatever the outcome.
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.d("MediaProjectionActivity", getLogPrefix() + "onCreate");
        super.onCreate(bundle);
        // A saved state means this is a recreated instance; it finishes instead of launching a
        // second request.
        if (bundle != null) {
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        Intent intent = getIntent();
        // Intent.getPackage is the explicit package set on the intent, so an intent without this
        // app's package set is turned away.
        if (intent == null || !getPackageName().equals(intent.getPackage())) {
            Log.w("MediaProjectionActivity", getLogPrefix() + "onCreate called from " + (intent != null ? intent.getPackage() : null));
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        Intent captureIntent = (Intent) intent.getParcelableExtra("INTENT_EXTRA_SCREEN_CAPTRUE_INTENT");
        if (captureIntent == null) {
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        try {
            // Request code 1 ties the result back to onActivityResult.
            startActivityForResult(captureIntent, 1);
        } catch (ActivityNotFoundException e) {
            // No handler for the capture intent: the activity finishes without telling the
            // manager.
            e.printStackTrace();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onNewIntent");
        super.onNewIntent(intent);
        if (isFinishing()) {
            Log.w("MediaProjectionActivity", getLogPrefix() + "onNewIntent called in finishing");
            return;
        }
        if (intent == null || !getPackageName().equals(intent.getPackage())) {
            Log.w("MediaProjectionActivity", getLogPrefix() + "onNewIntent called from " + (intent != null ? intent.getPackage() : null));
            return;
        }
        Intent captureIntent = (Intent) intent.getParcelableExtra("INTENT_EXTRA_SCREEN_CAPTRUE_INTENT");
        if (captureIntent == null) {
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        startActivityForResult(captureIntent, 1);
        // Stores the new request, so getIntent returns it from now on.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onPause");
        super.onPause();
        if (isFinishing()) {
            return;
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onPostCreate");
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onPostResume");
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onRestart");
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onRestoreInstanceState");
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onResume");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onSaveInstanceState");
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i("MediaProjectionActivity", getLogPrefix() + "onStop");
        super.onStop();
        if (isFinishing()) {
            return;
        }
        // Once stopped, the activity finishes, so no hidden instance is left behind.
        finish();
    }
}
