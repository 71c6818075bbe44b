package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.view.SurfaceHolder;

public class SurfaceHelper {
    public SurfaceHelper() {
    }
    public static Object setSurfaceState(SurfaceHolder p0, int p1, int p2) {
        return null;
    }
}
