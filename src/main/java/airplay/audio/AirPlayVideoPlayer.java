package airplay.audio;

import android.content.Context;

import com.ralsadex.airplay.player.IAirPlayVideoPlayer;
import com.ralsadex.airplay.player.IAirPlayVideoPlayerListenerForUser;

/**
 * AirPlay video by URL (the /play request of PlaybackSession), played by the view side.
 */
public class AirPlayVideoPlayer extends SimplePlayer implements IAirPlayVideoPlayer {
    public final String interfaceName;
    public final String remoteIP;
    public final AirPlayVideoListener errorListener;
    public IAirPlayVideoPlayerListenerForUser listenerForUser;

    public interface AirPlayVideoListener {
        void onPlayerError(String interfaceId, String remoteIP, String error);
    }

    public AirPlayVideoPlayer(Context context, String interfaceName, String remoteIP, AirPlayVideoListener errorListener) {
        super(context);
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.errorListener = errorListener;
    }

    /** The tag is the URL PlaybackSession plays; the two ints are its start position. */
    @Override
    public void init(String url, int startPositionMs, int startPercent) {
        prepare(url, url);
    }

    @Override
    public void seekTo(int seekTime) {
        send(18, new String[]{String.valueOf(seekTime)});
    }

    @Override
    public void setListenerForUser(IAirPlayVideoPlayerListenerForUser listener) {
        listenerForUser = listener;
    }

    @Override
    void onUserEvent(int event) {
        if (event == EVENT_ERROR) {
            errorListener.onPlayerError(interfaceName, remoteIP, "view error");
        }
        IAirPlayVideoPlayerListenerForUser l = listenerForUser;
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
