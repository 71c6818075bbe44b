package com.ralsadex.component.middleware.base;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/** A fragment that may take the activity's key presses before the activity does. */
public class BaseFragment extends Fragment {
    /** Returns true when the key was handled here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
