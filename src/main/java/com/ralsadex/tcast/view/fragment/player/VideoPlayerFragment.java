package com.ralsadex.tcast.view.fragment.player;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;

import java.util.ArrayList;

/** Plays the cast video (the first of its playlist) full screen. */
public class VideoPlayerFragment extends BasePlayerFragment {
    private VideoView videoView;
    private boolean prepared;

    public static VideoPlayerFragment newInstance(int businessId, ArrayList<MediaBean> playlist) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putInt("businessId", businessId);
        args.putParcelableArrayList("playlist", playlist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        videoView = new VideoView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        ArrayList<MediaBean> playlist = getArguments().getParcelableArrayList("playlist");
        if (playlist != null && !playlist.isEmpty()) {
            String url = playlist.get(0).sourceUrl;
            videoView.setOnPreparedListener(mp -> {
                prepared = true;
                notifyPrepared(2, url, mp.getDuration());
                play();
            });
            videoView.setOnCompletionListener(mp -> release());
            // a video that can't be played ends the cast, as its end does
            videoView.setOnErrorListener((mp, what, extra) -> {
                release();
                return true;
            });
            videoView.setVideoURI(Uri.parse(url));
        }
        return root;
    }

    @Override
    protected int getPlayerState() {
        return !prepared ? 1 : videoView.isPlaying() ? 3 : 2;
    }

    @Override
    protected int getDuration() {
        return prepared ? videoView.getDuration() : 0;
    }

    @Override
    protected int getCurrentPosition() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    @Override
    protected void play() {
        videoView.start();
        notifySession('S');
    }

    @Override
    protected void pause() {
        videoView.pause();
        notifySession('P');
    }

    @Override
    protected void seekTo(int position) {
        videoView.seekTo(position);
    }

    @Override
    protected void onRelease() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
