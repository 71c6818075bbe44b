/*
 * Base implementation of the IActivity callbacks that stores a host Activity. Nearly every
 * lifecycle, menu, key and touch hook here is empty or returns false or null, so a subclass
 * overrides only the hooks it needs. The hooks that do act keep screen measurements current.
 * setActivity, onConfigurationChanged and onPictureInPictureModeChanged refresh the cached screen
 * width from the stored activity, so setActivity has to run before the other two can use a real
 * activity. updateScreenSize, when Feature.isUseViewSize is on, attaches a global layout listener
 * and a system UI visibility listener to a given content view.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;

public class BaseActivity implements IActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Set only through setActivity; it is null until then and can be set back to null.
     */
    private Activity activity;

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the stored field, not a fresh reference, so it refreshes from whatever setActivity
        // last stored.
        Utils.updateScreenWidth(activity);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void setContentView(View contentView) {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
    }

    @Override
    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
    }

    @Override
    public CharSequence onCreateDescription() {
        return null;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public HashMap<String, Object> onRetainNonConfigurationChildInstances() {
        return null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering or leaving picture-in-picture changes the window size, so the width is
        // refreshed the same way as on a configuration change.
        Utils.updateScreenWidth(activity);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return null;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return false;
    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void setActivity(Activity activity) {

        // The field is assigned before the null check, so passing null clears the stored activity
        // and skips both cache updates.
        this.activity = activity;

        if (activity == null) {
            return;
        }

        // Width update and Resource.cacheScreenSize run only for a non-null activity, in this order.
        Utils.updateScreenWidth(activity);

        Resource.cacheScreenSize(activity);
    }

    /**
     * Package-private and final, so only this package calls it and subclasses cannot override it.
     * Each call registers a new listener and nothing here removes it, so repeated calls on the
     * same view add further listeners.
     */
    final void observerRootViewSize(View content, boolean dialog) {
        ViewTreeObserver treeObserver = content.getViewTreeObserver();
        // The listener gets this instance, the view and the dialog flag; updateScreenSize always
        // passes false.
        RootViewLayoutListener rootViewLayoutListener = new RootViewLayoutListener(this, content, dialog);
        treeObserver.addOnGlobalLayoutListener(rootViewLayoutListener);
    }

    public void updateScreenSize(View content) {
        // With the feature off, neither listener is attached and the view's size is not tracked.
        if (!Feature.isUseViewSize()) {
            return;
        }
        // Errors from registration are logged and swallowed. A null content throws at
        // getViewTreeObserver, and if the first step fails the system UI listener is never set.
        try {
            observerRootViewSize(content, false);
            content.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, content));
        } catch (Exception e) {
            SinkLog.w(TAG, "updateScreenSize error:" + e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This and the other boolean input hooks below return false unless a subclass overrides
        // them.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return false;
    }
}
