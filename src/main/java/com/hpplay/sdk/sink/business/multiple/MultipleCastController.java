package com.hpplay.sdk.sink.business.multiple;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Several casts at once (multiple mode): each video or mirror plays in its own MultiplePlayerView,
 * laid out as a grid in one window over the screen; each audio cast plays in its own
 * MultipleAudioPlayer. The phone's commands reach them by the cast's session id, which is its key
 * in this mode.
 */
public class MultipleCastController {
    private static final String TAG = "MultipleCastController";
    private static MultipleCastController sInstance;
    private final Map<String, OutParameters> infos = new LinkedHashMap<>();
    private final Map<String, MultiplePlayerView> views = new LinkedHashMap<>();
    private final Map<String, MultipleAudioPlayer> audios = new LinkedHashMap<>();
    private FrameLayout container;

    public static synchronized MultipleCastController getInstance() {
        if (sInstance == null) {
            sInstance = new MultipleCastController();
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            for (OutParameters info : sInstance.infos.values().toArray(new OutParameters[0])) {
                sInstance.stop(info);
            }
        }
        sInstance = null;
    }

    public OutParameters getByKey(String sessionId) {
        return sessionId == null ? null : infos.get(sessionId);
    }

    private static String key(OutParameters info) {
        return info.sessionID;
    }

    public void startCast(OutParameters info) {
        String key = key(info);
        SinkLog.i(TAG, "startCast " + info.getKey());
        if (infos.containsKey(key)) {
            stop(infos.get(key));
        }
        Context context = Session.getInstance().mContext;
        infos.put(key, info);
        if (info.mimeType == Bridge.MIMETYPE_AUDIO) {
            MultipleAudioPlayer player = new MultipleAudioPlayer(context);
            audios.put(key, player);
            player.startMusicPlayer(info);
            return;
        }
        MultiplePlayerView view = createView(context, info);
        views.put(key, view);
        container(context).addView(view);
        layout();
    }

    public void play(OutParameters info) {
        MultiplePlayerView view = views.get(key(info));
        if (view != null) {
            view.start();
        }
        MultipleAudioPlayer audio = audios.get(key(info));
        if (audio != null) {
            audio.onCastControlStart(info);
        }
    }

    public void pause(OutParameters info) {
        MultiplePlayerView view = views.get(key(info));
        if (view != null) {
            view.pause();
        }
        MultipleAudioPlayer audio = audios.get(key(info));
        if (audio != null) {
            audio.pause();
        }
    }

    /** The phone sends seconds; below 1 means the start. */
    public void seek(OutParameters info) {
        int position = info.position < 1 ? 0 : (int) info.position * 1000;
        MultiplePlayerView view = views.get(key(info));
        if (view != null) {
            view.seekTo(position);
        }
        MultipleAudioPlayer audio = audios.get(key(info));
        if (audio != null) {
            audio.seekTo(position);
        }
    }

    /** The phone sends 0..100. */
    public void setVolume(OutParameters info) {
        float volume = Math.max(0, Math.min(100, info.volume)) / 100f;
        MultiplePlayerView view = views.get(key(info));
        if (view != null) {
            view.setVolume(volume);
        }
        MultipleAudioPlayer audio = audios.get(key(info));
        if (audio != null) {
            audio.setVolume(volume);
        }
    }

    public void stop(OutParameters info) {
        String key = key(info);
        SinkLog.i(TAG, "stop " + key);
        infos.remove(key);
        MultiplePlayerView view = views.remove(key);
        if (view != null) {
            view.stop();
            if (container != null) {
                container.removeView(view);
                layout();
            }
        }
        MultipleAudioPlayer audio = audios.remove(key);
        if (audio != null) {
            audio.stop();
        }
        if (views.isEmpty() && container != null) {
            ((WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(container);
            container = null;
        }
    }

    public void updateMediaAssets(OutParameters info) {
        MultipleAudioPlayer audio = audios.get(key(info));
        if (audio != null) {
            audio.updateMediaAssets(info);
        }
    }

    private FrameLayout container(Context context) {
        if (container == null) {
            container = new FrameLayout(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(container, params);
        }
        return container;
    }

    /** n casts share the screen as a grid of ceil(sqrt(n)) columns. */
    private void layout() {
        int count = views.size();
        if (container == null || count == 0) {
            return;
        }
        DisplayMetrics dm = container.getContext().getResources().getDisplayMetrics();
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        int width = dm.widthPixels / columns;
        int height = dm.heightPixels / rows;
        int i = 0;
        for (MultiplePlayerView view : views.values()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.leftMargin = (i % columns) * width;
            lp.topMargin = (i / columns) * height;
            view.setLayoutParams(lp);
            view.setDisplaySize(width, height);
            i++;
        }
    }

    /** A player view for the cast, which opens once its surface exists. */
    public static MultiplePlayerView createView(Context context, OutParameters info) {
        MultiplePlayerView view = new MultiplePlayerView(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                view.setSurface(holder.getSurface());
                view.setPlayInfo(info);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                view.setDisplaySize(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                view.releasePlayer();
            }
        });
        view.addView(surfaceView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
