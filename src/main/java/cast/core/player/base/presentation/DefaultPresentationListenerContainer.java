package cast.core.player.base.presentation;

import com.ralsadex.allcast.sdk.api.IPresentationListener;

/** Stands for a presentation that has no player to drive: it has no listener and ignores controls. */
public class DefaultPresentationListenerContainer implements IPresentationListenerContainer {
    @Override
    public void setOnPlayerInfoListener(OnPlayerInfoListener listener) {
    }

    @Override
    public IPresentationListener getPresentationListener() {
        return null;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(int position) {
    }
}
