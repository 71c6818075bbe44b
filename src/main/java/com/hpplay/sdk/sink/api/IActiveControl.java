package com.hpplay.sdk.sink.api;

public interface IActiveControl {
    void complete(String sessionID);
    void pause(String sessionID);
    void start(String sessionID);
    void updateVolume(String sessionID);
    void seekComplete(String sessionID, int position);
    void seekStart(String sessionID, int position);
    void setCurrentPosition(String sessionID, int position);
    void setDuration(String sessionID, int duration);
    void stop(String sessionID, boolean force);
    void setError(String sessionID, int what, int extra);
    void setInfo(String sessionID, int what, int extra);
}
