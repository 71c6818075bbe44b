package com.ralsadex.tcast.view.fragment.player;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Shows the cast pictures one at a time; left and right page through them. */
public class ImagePlayerFragment extends BasePlayerFragment {
    private ImageView imageView;
    private ArrayList<String> playlist;
    private int index;

    public static ImagePlayerFragment newInstance(int businessId, ArrayList<String> playlist) {
        ImagePlayerFragment fragment = new ImagePlayerFragment();
        Bundle args = new Bundle();
        args.putInt("businessId", businessId);
        args.putStringArrayList("playlist", playlist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playlist = getArguments().getStringArrayList("playlist");
        show();
        return imageView;
    }

    private void show() {
        if (playlist != null && index >= 0 && index < playlist.size()) {
            Glide.with(this).load(playlist.get(index)).into(imageView);
        }
    }

    @Override
    protected int getPlayerState() {
        return 3;
    }

    @Override
    protected int getDuration() {
        return 0;
    }

    @Override
    protected int getCurrentPosition() {
        return 0;
    }

    @Override
    protected void play() {
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void seekTo(int position) {
    }

    @Override
    protected void next() {
        if (playlist != null && index < playlist.size() - 1) {
            index++;
            show();
        }
    }

    @Override
    protected void previous() {
        if (index > 0) {
            index--;
            show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            next();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            previous();
            return true;
        }
        return false;
    }

    @Override
    protected void onRelease() {
    }
}
