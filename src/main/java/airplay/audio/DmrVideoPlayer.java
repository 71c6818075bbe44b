package airplay.audio;

import android.content.Context;

/** DMR video for the system player source; reports its session to ProtocolService. */
public class DmrVideoPlayer extends SimpleVideoPlayer {
    public final String interfaceName;
    public final String remoteIP;
    public final SessionCallback sessionCallback;

    public interface SessionCallback {
        void onPlayerInitialized(String interfaceId, String remoteIP, String dmrURI, String dmrTitle);

        void onPlayerReleased(String interfaceId, String remoteIP);

        void onPlayerError(String interfaceId, String remoteIP, String error);
    }

    public DmrVideoPlayer(Context context, String interfaceName, String remoteIP, SessionCallback sessionCallback) {
        super(context);
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void init(String uri, String title, boolean seekable, boolean playMode) {
        super.init(uri, title, seekable, playMode);
        sessionCallback.onPlayerInitialized(interfaceName, remoteIP, uri, title);
    }

    @Override
    public void release() {
        if (!released) {
            sessionCallback.onPlayerReleased(interfaceName, remoteIP);
        }
        super.release();
    }

    @Override
    void onUserEvent(int event) {
        if (event == EVENT_ERROR) {
            sessionCallback.onPlayerError(interfaceName, remoteIP, "view error");
        }
        super.onUserEvent(event);
    }
}
