package com.hpplay.sdk.sink.multiple;

public interface IMultipleActiveControl {
    void complete(String key);
    int getCurrentPosition(String key);
    int getDuration(String key);
    float getPlayerVolume(String key);
    void pause(String key);
    void start(String key);
    void updateVolume(String key);
    void seekComplete(String key, int position);
    void seekStart(String key, int position);
    void setCurrentPosition(String key, int position);
    void setDuration(String key, int duration);
    void setPlayerVolume(String key, float volume);
    void stop(String key, boolean force);
    void setError(String key, int what, int extra);
    void setInfo(String key, int what, int extra);
}
