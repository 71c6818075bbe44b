package cast.core.player.base.presentation;

import com.ralsadex.allcast.sdk.api.IPresentationListener;

/** A presentation that a media session can drive: its protocol listener and its player controls. */
public interface IPresentationListenerContainer {
    void setOnPlayerInfoListener(OnPlayerInfoListener listener);

    IPresentationListener getPresentationListener();

    void resume();

    void pause();

    void seekTo(int position);
}
