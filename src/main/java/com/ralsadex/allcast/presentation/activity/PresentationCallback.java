package com.ralsadex.allcast.presentation.activity;

import cast.core.player.base.presentation.PresentationFragment;

/** What a presentation fragment tells the activity that shows it. */
public interface PresentationCallback {
    void onFragmentTerminated(PresentationFragment fragment, long delayTime);

    void onSetRequestedOrientation(int requestedOrientation);
}
