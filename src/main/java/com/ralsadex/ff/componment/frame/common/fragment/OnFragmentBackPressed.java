package com.ralsadex.ff.componment.frame.common.fragment;

/** A fragment that may consume Back; true means it did. */
public interface OnFragmentBackPressed {
    boolean onBackPressed();
}
