package airplay.audio;

import android.content.Context;
import android.os.RemoteException;
import android.view.Surface;

import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;

import java.util.Arrays;

/**
 * A player whose media is played by the view side: the cast is handed on through the view's
 * IPlayerListener (PLAY 17 with the uri and metadata, PAUSE 3, RESUME 4, SEEK 18 in ms, 0 to stop)
 * and the view reports back through IPresentationListener.onViewInfo (13 duration, 14 position,
 * 3 playing, 6 paused, 0 exited). The subclasses map these events onto their own user listener.
 */
public abstract class SimplePlayer implements AirPlayFramePlayer {
    static final int EVENT_READY = 0, EVENT_STARTED = 1, EVENT_PAUSE = 2, EVENT_RESUME = 3, EVENT_EXITED = 4,
            EVENT_ERROR = 5;

    public final String logPrefix = Integer.toHexString(hashCode()) + "@";
    public final Context context;
    public volatile IPlayerListener playerListener;
    public String uri;
    public String[] playArgs;
    public volatile int duration;
    public volatile int position;
    // 0 idle, 1 asked to play, 2 playing, 3 paused
    public volatile int state;
    public boolean released;

    public SimplePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    abstract void onUserEvent(int event);

    /** Keeps the uri and the PLAY arguments; the view is ready once it has a listener as well. */
    final void prepare(String uri, String... playArgs) {
        this.uri = uri;
        this.playArgs = playArgs;
        if (playerListener != null) {
            onUserEvent(EVENT_READY);
        }
    }

    final void send(int type, String[] args) {
        IPlayerListener listener = playerListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onPlayerInfo(type, args);
        } catch (RemoteException e) {
            LogUtil.e("SimplePlayer", logPrefix + "send " + type + " failed: " + e);
            close(true);
        }
    }

    @Override
    public void setPlayerListener(PlayerInfo playerInfo) {
        LogUtil.i("SimplePlayer", logPrefix + "setPlayerListener info: " + playerInfo);
        playerListener = playerInfo.playerListener;
        if (playerListener == null) {
            return;
        }
        try {
            playerListener.setCallback(presentationListener);
        } catch (RemoteException e) {
            close(true);
            return;
        }
        if (released) {
            send(0, null);
            playerListener = null;
        } else if (uri != null) {
            onUserEvent(EVENT_READY);
        }
    }

    @Override
    public void close(boolean isNeedDeleted) {
        LogUtil.i("SimplePlayer", logPrefix + "close isNeedDeleted: " + isNeedDeleted);
        if (isNeedDeleted) {
            PlayerRegistry.getInstance().removePresentationInfo(hashCode());
            onUserEvent(EVENT_ERROR);
        }
        stop();
        release();
    }

    public boolean checkPlayer() {
        return uri != null && !released;
    }

    public void start() {
        if (state == 0 && checkPlayer()) {
            state = 1;
            send(17, playArgs);
        }
    }

    public void pause() {
        send(3, null);
    }

    public void resume() {
        send(4, null);
    }

    public void stop() {
        if (state != 0) {
            state = 0;
            send(0, null);
        }
    }

    public void release() {
        released = true;
        playerListener = null;
    }

    public boolean isPlaying() {
        return state == 2;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void nextAvailable(int index, String url) {
        send(10, new String[]{String.valueOf(index), url});
    }

    public void setDisplayMode(boolean isFullMode) {
    }

    public final IPresentationListener.Stub presentationListener = new IPresentationListener.Stub() {
        @Override
        public void onPresentationSurface(boolean available, int surfaceType, Surface surface) {
        }

        @Override
        public void onPresentationSurfaceSizeChanged(Surface surface, int width, int height) {
        }

        @Override
        public void onViewInfo(int viewType, String[] infoParams) {
            LogUtil.i("SimplePlayer", logPrefix + "onViewInfo viewType: " + viewType + ", infoParams: " + Arrays.toString(infoParams));
            switch (viewType) {
                case ConstantUtil.PresentationType.DURATION:
                    duration = Integer.parseInt(infoParams[0]);
                    break;
                case ConstantUtil.PresentationType.CURRENT_POSITION:
                    position = Integer.parseInt(infoParams[0]);
                    break;
                case ConstantUtil.PresentationType.VIEW_PLAYING:
                    if (state == 1) {
                        state = 2;
                        onUserEvent(EVENT_STARTED);
                    } else if (state == 3) {
                        state = 2;
                        onUserEvent(EVENT_RESUME);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_PAUSE:
                    if (state == 2) {
                        state = 3;
                        onUserEvent(EVENT_PAUSE);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_EXITED:
                    if (state != 0) {
                        state = 0;
                        playerListener = null;
                        onUserEvent(EVENT_EXITED);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getPlayerInfoIntValue(int viewType, String[] infoParams) {
            return viewType == ConstantUtil.PresentationType.DURATION ? duration : viewType == ConstantUtil.PresentationType.CURRENT_POSITION ? position : 0;
        }

        @Override
        public boolean getPlayerInfoBoolValue(int viewType, String[] infoParams) {
            return viewType == ConstantUtil.PresentationType.QUERY_IN_PLAYBACK_STATE && isPlaying();
        }
    };
}
