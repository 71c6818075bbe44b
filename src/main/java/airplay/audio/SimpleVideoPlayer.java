package airplay.audio;

import android.content.Context;

import com.ralsadex.dlna.player.IDMRVideoPlayer;
import com.ralsadex.dlna.player.IDMRVideoPlayerListenerForUser;

/** DMR video played by the view side (player sources without the system player bit). */
public class SimpleVideoPlayer extends SimplePlayer implements IDMRVideoPlayer {
    public IDMRVideoPlayerListenerForUser listenerForUser;

    public SimpleVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void init(String uri, String title, boolean seekable, boolean playMode) {
        prepare(uri, uri);
    }

    @Override
    public void seekTo(int positionInSec) {
        send(18, new String[]{String.valueOf(positionInSec * 1000L)});
    }

    @Override
    public void setListenerForUser(IDMRVideoPlayerListenerForUser listener) {
        listenerForUser = listener;
    }

    @Override
    void onUserEvent(int event) {
        IDMRVideoPlayerListenerForUser l = listenerForUser;
        if (l == null) return;
        switch (event) {
            case EVENT_READY: l.onReady(); break;
            case EVENT_STARTED: l.onStarted(); break;
            case EVENT_PAUSE: l.onViewPause(); break;
            case EVENT_RESUME: l.onViewResume(); break;
            case EVENT_EXITED: l.onViewExited(); break;
            default: l.onError(); break;
        }
    }
}
