package com.ralsadex.ff.component.tpermission;

import androidx.fragment.app.FragmentActivity;

import com.ralsadex.ff.component.tpermission.rx.RxPermissions;

public final class TPermission {
    private TPermission() {
    }

    public static RxPermissions withRx(FragmentActivity activity) {
        return new RxPermissions(activity);
    }
}
