package com.ralsadex.tcast.view.fragment.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.ui.view.MediaControlView;
import com.ralsadex.tcast.ui.view.MediaPlayView;

import java.io.IOException;
import java.util.ArrayList;

/** Plays the cast music list from the given index, with the turning disc and the music controls. */
public class AudioPlayerFragment extends BasePlayerFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private ArrayList<MediaBean> playlist;
    private int index;
    private boolean prepared;
    private MediaPlayView disc;
    private MediaControlView controls;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                controls.setCurrPosition(player.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static AudioPlayerFragment newInstance(int businessId, ArrayList<MediaBean> playlist, int index) {
        AudioPlayerFragment fragment = new AudioPlayerFragment();
        Bundle args = new Bundle();
        args.putInt("businessId", businessId);
        args.putParcelableArrayList("playlist", playlist);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        disc = new MediaPlayView(inflater.getContext());
        root.addView(disc, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        controls = new MediaControlView(inflater.getContext());
        root.addView(controls, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        playlist = getArguments().getParcelableArrayList("playlist");
        index = getArguments().getInt("index", 0);
        controls.setPrevNextVisible(playlist != null && playlist.size() > 1);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            controls.setDuration(mp.getDuration());
            notifyPrepared(1, playlist.get(index).sourceUrl, mp.getDuration());
            play();
        });
        player.setOnCompletionListener(mp -> next());
        load();
        handler.post(progress);
        return root;
    }

    private void load() {
        if (playlist == null || index < 0 || index >= playlist.size()) {
            release();
            return;
        }
        prepared = false;
        controls.resetProgress();
        try {
            player.reset();
            player.setDataSource(playlist.get(index).sourceUrl);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    protected int getPlayerState() {
        return !prepared ? 1 : player.isPlaying() ? 3 : 2;
    }

    @Override
    protected int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    protected void play() {
        if (prepared) {
            player.start();
            disc.resume();
            controls.setPlayState(true);
            notifySession('S');
        }
    }

    @Override
    protected void pause() {
        if (prepared) {
            player.pause();
            disc.pause();
            controls.setPlayState(false);
            notifySession('P');
        }
    }

    @Override
    protected void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    /** The next song, or the end of the cast after the last one. */
    @Override
    protected void next() {
        index++;
        load();
    }

    @Override
    protected void previous() {
        if (index > 0) {
            index--;
            load();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            controls.handleDpadKey(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRelease() {
        handler.removeCallbacksAndMessages(null);
        disc.stopRotating();
        prepared = false;
        player.release();
    }
}
