package com.ralsadex.ff.component.tpermission.rx;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

/** Permission checks for one activity. */
public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
