// Stand-in for the alpha-video animation player's view: no decoder or renderer here, it checks the file and reports start and config (no frames).
package com.ralsadex.ff.component.animation.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class AnimView extends View {
    private com.ralsadex.ff.component.animation.animplayer.l.a listener;
    private boolean running;

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(com.ralsadex.ff.component.animation.animplayer.l.a listener) {
        this.listener = listener;
    }

    /** Whether a video plays. */
    public boolean j() {
        return running;
    }

    /** Stops playing. */
    public void o() {
        running = false;
    }

    /** Plays the file. */
    public void n(File file) {
        if (listener == null) {
            return;
        }
        if (file == null || !file.isFile()) {
            listener.onFailed(-1, "file not found: " + file);
            return;
        }
        running = true;
        listener.onVideoStart();
        listener.onVideoConfigReady(new a(0, 0));
    }
}
