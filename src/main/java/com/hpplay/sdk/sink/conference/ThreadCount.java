package com.hpplay.sdk.sink.conference;

import android.media.projection.MediaProjection;
import com.hpplay.nanohttpd.protocols.http.IHTTPSession;
import com.hpplay.nanohttpd.protocols.http.response.Response;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;

public interface ThreadCount {
    default String getInfo() {
        return null;
    }
    default boolean isRunning() {
        return false;
    }
    default void pause() {
    }
    default void release() {
    }
    default void resume() {
    }
    default void start() {
    }
    default void applyParameters(OutParameters p0) {
    }
    default com.hpplay.nanohttpd.protocols.http.response.Response handleRequest(IHTTPSession p0) {
        return null;
    }
    default void onStatus(String p0) {
    }
    default void setMediaProjection(MediaProjection p0) {
    }
    default void setMode(int p0) {
    }
    default void setParameters(OutParameters p0) {
    }
    default void updateParameters(OutParameters p0) {
    }
    default void configure(OutParameters p0, int p1) {
    }
    default void notifyServiceInfo(String p0, ConferenceServiceInfo p1) {
    }
}
