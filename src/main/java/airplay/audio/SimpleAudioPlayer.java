package airplay.audio;

import android.content.Context;

import com.ralsadex.dlna.player.IDMRAudioPlayer;
import com.ralsadex.dlna.player.IDMRAudioPlayerListenerForUser;

/** DMR audio played by the view side (player sources without the system player bit). */
public class SimpleAudioPlayer extends SimplePlayer implements IDMRAudioPlayer {
    public IDMRAudioPlayerListenerForUser listenerForUser;

    public SimpleAudioPlayer(Context context) {
        super(context);
    }

    @Override
    public void init(String uri, String title, String artist, String album, String albumArtUri, boolean hasNext,
                     boolean hasPrevious) {
        prepare(uri, uri, title, artist, album, title);
    }

    @Override
    public void seekTo(int positionInSec) {
        send(18, new String[]{String.valueOf(positionInSec * 1000L)});
    }

    @Override
    public void setListenerForUser(IDMRAudioPlayerListenerForUser listener) {
        listenerForUser = listener;
    }

    @Override
    void onUserEvent(int event) {
        IDMRAudioPlayerListenerForUser l = listenerForUser;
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
