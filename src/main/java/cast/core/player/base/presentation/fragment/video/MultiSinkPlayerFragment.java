package cast.core.player.base.presentation.fragment.video;

import cast.core.player.base.presentation.PresentationFragment;

/**
 * A video cast that can share the screen: it knows whether it is alone (single mode) and can be
 * muted from the multi-sink menu.
 */
public class MultiSinkPlayerFragment extends PresentationFragment {
    private boolean singleMode = true;
    private boolean mute;

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public boolean isMute() {
        return mute;
    }

    public void mute() {
        mute = true;
    }

    public void unMute() {
        mute = false;
    }
}
