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
    public int startPositionMs;
    public int startPercent;

    public interface AirPlayVideoListener {
        void onPlayerError(String interfaceId, String remoteIP, String error);
    }

    public AirPlayVideoPlayer(Context context, String interfaceName, String remoteIP, AirPlayVideoListener errorListener) {
        super(context);
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.errorListener = errorListener;
    }

    /**
     * The tag is the URL PlaybackSession plays; the two ints are its start position (ms, else a
     * percent of the duration), sought once the view reports playing.
     */
    @Override
    public void init(String url, int startPositionMs, int startPercent) {
        this.startPositionMs = startPositionMs;
        this.startPercent = startPercent;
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
        if (event == EVENT_STARTED) {
            // The view reports the duration before playing, so a start percent can be turned into ms.
            int start = startPositionMs > 0 ? startPositionMs : (int) ((long) getDuration() * startPercent / 100);
            if (start > 0) {
                seekTo(start);
            }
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
