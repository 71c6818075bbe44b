package com.hpplay.sdk.sink.multiple;

public interface IMultipleActiveControl {
    void complete(String p0);
    int getCurrentPosition(String p0);
    int getDuration(String p0);
    float getPlayerVolume(String p0);
    void pause(String p0);
    void start(String p0);
    void updateVolume(String p0);
    void seekComplete(String p0, int p1);
    void seekStart(String p0, int p1);
    void setCurrentPosition(String p0, int p1);
    void setDuration(String p0, int p1);
    void setPlayerVolume(String p0, float p1);
    void stop(String p0, boolean p1);
    void setError(String p0, int p1, int p2);
    void setInfo(String p0, int p1, int p2);
}
