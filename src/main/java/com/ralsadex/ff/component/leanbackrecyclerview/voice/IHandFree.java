package com.ralsadex.ff.component.leanbackrecyclerview.voice;

/**
 * A view that shows a spoken-selection number ("hand free" mode) next to itself.
 */
public interface IHandFree {
    void showHandFree(int index);

    void hideHandFree(boolean forceHidden);
}
