package com.ralsadex.multiscreeninteractiontv.UI.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages that a host activity switches between; the host moves the focus into or
 * out of the page through these two calls.
 */
public abstract class BaseCastFragment extends Fragment {
    public abstract void requestFocus();

    public abstract void clearFocus();
}
