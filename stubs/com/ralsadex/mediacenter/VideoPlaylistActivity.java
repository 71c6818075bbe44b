// Stand-in for the media-center app's video player (com.ralsadex.ui_mediaCenter, another app on the TV, opened by VIEW with the video playlist type): logs each playlist that it is handed.
package com.ralsadex.mediacenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaylistActivity extends Activity {
    public static final String PACKAGE = "com.ralsadex.ui_mediaCenter";
    public static final String ACTION = Intent.ACTION_VIEW;
    public static final String TYPE = "application/vnd.tcl.playlist-video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        List<String> items = new ArrayList<>();
        ArrayList<Parcelable> playlist = intent.getParcelableArrayListExtra("playlist");
        for (Parcelable item : playlist == null ? new ArrayList<Parcelable>() : playlist) {
            // the cast service passes each address as the bean's artist
            MediaBean bean = item instanceof MediaBean ? (MediaBean) item : null;
            items.add(bean == null ? String.valueOf(item) : bean.title + " " + (bean.sourceUrl != null ? bean.sourceUrl : bean.artist));
        }
        Log.i("VideoPlaylistActivity", "play " + intent.getAction() + " " + intent.getType() + " playApp="
                + intent.getIntExtra("playApp", -1) + " index=" + intent.getIntExtra("index", -1) + " playlist=" + items);
    }
}
