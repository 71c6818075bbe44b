package media.cast.player.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.remote.server.CastBinderProvider;
import com.ralsadex.tcast.ui.activity.TCastPlayerActivity;

import java.util.ArrayList;

import media.cast.player.scene.state.MultiSinkState;

/**
 * The TV as a cast sink for the tcast CastService: it takes the presentations that the protocol
 * server asks for and plays them in TCastPlayerActivity (cast types 4 audio, 5 video, 6 image),
 * and keeps the multi-sink switch.
 */
public class MediaDeviceManager {
    private static final String TAG = "MediaDeviceManager";
    private static final MediaDeviceManager INSTANCE = new MediaDeviceManager();
    private Context context;
    private int playerOption;

    public static MediaDeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Called with false when the protocols restart; the device registers again as they come up. */
    public synchronized void setDeviceRegistered(boolean registered) {
        AppLogger.debug(TAG, "device registered: " + registered);
    }

    public synchronized void setMultiSinkEnabled(boolean enabled) {
        MultiSinkState.get(context).setActive(enabled);
    }

    /** The player source that presentations are opened with. */
    public synchronized void setPlayerOption(int option) {
        playerOption = option;
    }

    /** Accepts the presentation; false when the server is not bound. */
    public synchronized boolean requestPresentation(int castType, int businessId, int requestType, String uri) {
        return ProtocolClient.getInstance().setPresentationAsync(0, businessId, castType, playerOption,
                new PlayerListener(context, castType, businessId));
    }

    public synchronized void release() {
        if (context != null) {
            MultiSinkState.get(context).setActive(false);
        }
    }

    private static String mediaType(int castType) {
        return castType == 4 ? "Audio" : castType == 6 ? "Image" : "Video";
    }

    /**
     * Turns the server's player commands (17 play, 3 pause, 4 resume, 18 seek in ms, 0 stop) into the tcast player's,
     * and tells the server what the player does.
     */
    private static class PlayerListener extends IPlayerListener.Stub {
        private final Context context;
        private final int castType;
        private final int businessId;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable report = this::report;
        private volatile IPresentationListener presentation;
        private boolean playerSeen;
        private int registrationsAtPlay;

        PlayerListener(Context context, int castType, int businessId) {
            this.context = context;
            this.castType = castType;
            this.businessId = businessId;
        }

        @Override
        public void setCallback(IPresentationListener listener) {
            presentation = listener;
        }

        @Override
        public void onPlayerInfo(int infoType, String[] args) {
            IMediaSessionController player = CastBinderProvider.getInstance().getController();
            try {
                switch (infoType) {
                    case 17:
                        if (args != null && args.length >= 1) {
                            play(args[0]);
                        }
                        break;
                    case 3:
                        if (player != null) {
                            player.pause();
                        }
                        break;
                    case 4:
                        if (player != null) {
                            player.start();
                        }
                        break;
                    case 18:
                        if (player != null) {
                            player.seekTo(Integer.parseInt(args[0]));
                        }
                        break;
                    case 0:
                        presentation = null;
                        handler.removeCallbacks(report);
                        if (player != null) {
                            player.stop();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }

        private void play(String uri) {
            Intent intent = new Intent(context, TCastPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("businessId", businessId);
            intent.putExtra("mediaType", mediaType(castType));
            if (castType == 6) {
                ArrayList<String> images = new ArrayList<>();
                images.add(uri);
                intent.putStringArrayListExtra("playlist", images);
            } else {
                MediaBean bean = new MediaBean();
                bean.sourceUrl = uri;
                ArrayList<MediaBean> list = new ArrayList<>();
                list.add(bean);
                intent.putParcelableArrayListExtra("playlist", list);
            }
            // The player is this app's own: CheckSourceActivity finishes it unless the intent names the package.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            handler.removeCallbacks(report);
            playerSeen = false;
            registrationsAtPlay = CastBinderProvider.getInstance().getRegistrations();
            handler.postDelayed(report, 1000);
        }

        /**
         * Once a second, as the view side does: 13 duration and 14 position (ms), then 3 playing or
         * 6 paused; 0 when the player that registered with the cast service has gone.
         */
        private void report() {
            IPresentationListener listener = presentation;
            if (listener == null) {
                return;
            }
            IMediaSessionController player = CastBinderProvider.getInstance().getController();
            try {
                if (player == null) {
                    // a player that came and went before the first report (one that could not open its media) counts too
                    if (playerSeen || CastBinderProvider.getInstance().getRegistrations() != registrationsAtPlay) {
                        presentation = null;
                        listener.onViewInfo(0, null);
                        return;
                    }
                } else {
                    playerSeen = true;
                    listener.onViewInfo(13, new String[]{String.valueOf(player.getDuration())});
                    listener.onViewInfo(14, new String[]{String.valueOf(player.getCurrentPosition())});
                    int state = player.getPlayerState();
                    if (state == 3 || state == 2) {
                        listener.onViewInfo(state == 3 ? 3 : 6, null);
                    }
                }
            } catch (RemoteException e) {
                AppLogger.logException(TAG, e);
                return;
            }
            handler.postDelayed(report, 1000);
        }

        @Override
        public void onSurfaceRequested(int typeOfSurface) {
        }

        @Override
        public void onAirPlayAudioAlbumData(byte[] data) {
        }
    }
}
