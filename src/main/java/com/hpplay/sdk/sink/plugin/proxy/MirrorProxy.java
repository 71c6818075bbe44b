package com.hpplay.sdk.sink.plugin.proxy;

import android.content.Context;

import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.plugin.loader.PluginManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The SDK's side of a cloud mirroring plugin (type, name). The plugin engines themselves are not
 * part of this product: without a loaded plugin the server cannot start, which its listener is
 * told, and every other call has nothing to act on.
 */
public class MirrorProxy {
    private static final String TAG = "MirrorProxy";
    private final String type;
    private final String name;
    private OnMirrorServerListener listener;
    private boolean running;

    public MirrorProxy(Context context, String type, String name) {
        this.type = type;
        this.name = name;
    }

    public void setServerListener(OnMirrorServerListener listener) {
        this.listener = listener;
    }

    public void init(Context context, String pluginPath) {
        SinkLog.i(TAG, "init " + name + " " + pluginPath);
    }

    public void initServer(Context context, String pluginPath) {
        init(context, pluginPath);
    }

    public void setExtraParams(Object[] params) {
    }

    private boolean available() {
        return PluginManager.getInstance().getLoadedPlugin(type, name) != null;
    }

    /** 0 when started, -1 without the plugin. */
    public int startServer(Object[] values) {
        if (!available()) {
            SinkLog.w(TAG, "startServer no plugin " + name);
            if (listener != null) {
                listener.onServerError(-1);
            }
            return -1;
        }
        running = true;
        if (listener != null) {
            listener.onServerStart();
        }
        return 0;
    }

    public void stopServer(Object[] values) {
        if (running) {
            running = false;
            if (listener != null) {
                listener.onServerStop();
            }
        }
    }

    public void release() {
        stopServer(null);
        listener = null;
    }

    /** The code phones enter to mirror here; "" while no server runs. */
    public String getCastCode(String ip) {
        return "";
    }

    public long getFrameSize(int type) {
        return 0;
    }

    public void logout(String roomId) {
    }

    public void loginRoom(Object roomId, Object isMeeting, Object userId, Object sourceUserId, Object isWaitingCloudMirror,
                          Object token, Object neteaseUid) {
        if (!available() && listener != null) {
            listener.onServerError(-1);
        }
    }

    public void handleUrl(Object uri, Object suid, Object ms) {
    }

    public Object buildAction(int action, Object[] values) {
        return null;
    }

    public void performAction(Object action) {
    }

    public void setMultiChannel(Object[] values) {
    }

    public void setSurface(Object surface, int mimeType) {
    }

    public void startRender(String sessionId, int mimeType) {
    }

    public void stopRender(String sessionId, int mimeType) {
    }
}
