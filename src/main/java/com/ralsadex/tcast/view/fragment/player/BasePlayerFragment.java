package com.ralsadex.tcast.view.fragment.player;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralsadex.component.middleware.media.IMediaSessionCallback;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.media.MediaInfo;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.viewmodel.PlayerViewModel;

import cast.remote.aidl.IRemoteService;

/**
 * The common part of the cast players: it marks itself active while it plays, and registers its
 * controls with the cast service so that the media session (remote keys, voice) can drive it.
 */
public abstract class BasePlayerFragment extends Fragment implements PlayerFragment, KeyEventHandler {
    protected final String TAG = getClass().getSimpleName();
    protected PlayerViewModel viewModel;
    protected boolean replaced;
    private boolean released;
    private IMediaSessionCallback sessionCallback;
    private IRemoteService service;

    /** Player state as the media session reads it: 1 stopped, 2 paused, 3 playing. */
    protected abstract int getPlayerState();

    protected abstract int getDuration();

    protected abstract int getCurrentPosition();

    protected abstract void play();

    protected abstract void pause();

    protected abstract void seekTo(int position);

    protected void next() {
    }

    protected void previous() {
    }

    private final IMediaSessionController.Stub controller = new IMediaSessionController.Stub() {
        @Override public void start() { runOnUi(BasePlayerFragment.this::play); }
        @Override public void pause() { runOnUi(BasePlayerFragment.this::pause); }
        @Override public void stop() { runOnUi(BasePlayerFragment.this::release); }
        @Override public void seekTo(int position) { runOnUi(() -> BasePlayerFragment.this.seekTo(position)); }
        @Override public void playNext() { runOnUi(BasePlayerFragment.this::next); }
        @Override public void playPrevious() { runOnUi(BasePlayerFragment.this::previous); }
        @Override public int getDuration() { return BasePlayerFragment.this.getDuration(); }
        @Override public int getCurrentPosition() { return BasePlayerFragment.this.getCurrentPosition(); }
        @Override public int getPlayerState() { return BasePlayerFragment.this.getPlayerState(); }
        @Override public MediaInfo getMediaInfo() { return null; }
        @Override public void registerMediaSessionCallback(IMediaSessionCallback callback) { sessionCallback = callback; }
    };

    private void runOnUi(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        viewModel.onFragmentActive(this, true);
        viewModel.remoteService.observe(this, remote -> {
            service = remote;
            if (remote != null) {
                try {
                    remote.registerController(controller);
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
            }
        });
    }

    /** Tells the media session what the player did: 'S' started, 'P' paused, 'E' ended. */
    protected void notifySession(char event) {
        IMediaSessionCallback callback = sessionCallback;
        if (callback == null) {
            return;
        }
        try {
            if (event == 'S') {
                callback.onStart();
            } else if (event == 'P') {
                callback.onPause();
            } else {
                callback.onStop();
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    protected void notifyPrepared(int type, String url, int duration) {
        IMediaSessionCallback callback = sessionCallback;
        if (callback != null) {
            try {
                callback.onMediaPrepared(type, url, duration);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    @Override
    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }

    /** Stops playing once; the player stays on screen until the activity removes or replaces it. */
    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        onRelease();
        if (!replaced) {
            notifySession('E');
        }
        if (service != null) {
            try {
                service.unregisterController(controller);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
        if (viewModel != null) {
            viewModel.onFragmentActive(this, false);
        }
    }

    protected abstract void onRelease();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (getPlayerState() == 3) {
                    pause();
                } else {
                    play();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                seekTo(Math.max(getCurrentPosition() - 10_000, 0));
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                seekTo(Math.min(getCurrentPosition() + 10_000, Math.max(getDuration(), 0)));
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
