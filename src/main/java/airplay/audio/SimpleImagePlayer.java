package airplay.audio;

import android.content.Context;

import com.ralsadex.dlna.player.IDMRImagePlayer;
import com.ralsadex.dlna.player.IDMRImagePlayerListenerForUser;

/** DMR image shown by the view side (player sources without the system player bit). */
public class SimpleImagePlayer extends SimplePlayer implements IDMRImagePlayer {
    public IDMRImagePlayerListenerForUser listenerForUser;

    public SimpleImagePlayer(Context context) {
        super(context);
    }

    @Override
    public void init(String uri, String title, String name, boolean isPrev, boolean isNext) {
        prepare(uri, uri);
    }

    /** The view gives no playing state for an image, so showing it counts as started. */
    @Override
    public void start() {
        super.start();
        if (state == 1) {
            state = 2;
            onUserEvent(EVENT_STARTED);
        }
    }

    @Override
    public void setListenerForUser(IDMRImagePlayerListenerForUser listener) {
        listenerForUser = listener;
    }

    @Override
    void onUserEvent(int event) {
        IDMRImagePlayerListenerForUser l = listenerForUser;
        if (l == null) return;
        switch (event) {
            case EVENT_READY: l.onReady(); break;
            case EVENT_STARTED: l.onStarted(); break;
            case EVENT_EXITED: l.onViewExited(); break;
            case EVENT_ERROR: l.onError(); break;
            default: break;
        }
    }
}
