package com.ralsadex.ff.component.utils.common;
import android.view.Window;
public class WindowUtils {
    public static void release(Window w) { }
}
