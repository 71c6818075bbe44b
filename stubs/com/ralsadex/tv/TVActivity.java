// Stand-in for the TV app's player (com.ralsadex.tv, another app on the TV), opened by a phone's input switch (command 269): by its name for a partner input, by VIEW of a passthrough channel URI for the TV's own inputs; logs the channel URI it is given.
package com.ralsadex.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class TVActivity extends Activity {
    public static final String PACKAGE = "com.ralsadex.tv";
    public static final String ACTION = Intent.ACTION_VIEW;
    public static final String DATA = "content://android.media.tv/passthrough";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Log.i("TVActivity", "tune " + intent.getAction() + " " + intent.getData());
    }
}
