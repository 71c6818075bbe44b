package com.hpplay.sdk.sink.conference;

import android.media.projection.MediaProjection;
import com.hpplay.nanohttpd.protocols.http.IHTTPSession;
import com.hpplay.nanohttpd.protocols.http.response.Response;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * A conference client: the engine that serves a meeting room's casts over the receiver's HTTP
 * server. ConferenceClient wraps the engine the factory builds.
 */
public interface ThreadCount {
    String getInfo();

    boolean isRunning();

    void pause();

    void release();

    void resume();

    void start();

    void applyParameters(OutParameters parameters);

    Response handleRequest(IHTTPSession session);

    void onStatus(String key);

    void setMediaProjection(MediaProjection projection);

    void setMode(int mode);

    void setParameters(OutParameters parameters);

    void updateParameters(OutParameters parameters);

    void configure(OutParameters parameters, int fun);

    void notifyServiceInfo(String action, ConferenceServiceInfo service);
}
