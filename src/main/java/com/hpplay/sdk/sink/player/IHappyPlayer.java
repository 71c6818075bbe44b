package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

public interface IHappyPlayer {
    boolean canPause();
    boolean canSeek();
    IHappyPlayer createPlayer();
    int getAudioSessionId();
    int getCurrentPosition();
    int getDuration();
    int getSelectedTrack(int trackType);
    float getSpeed();
    Object getTrackInfo();
    int getVideoHeight();
    int getVideoWidth();
    boolean isLooping();
    boolean isPlaying();
    boolean pause();
    void prepareAsync();
    void release();
    void reset();
    void seekTo(int pos);
    void selectTrack(int index);
    void setDataSource(Context context, HappyDataSource source);
    void setDisplay(SurfaceHolder holder);
    void setLooping(boolean looping);
    void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener);
    void setOnCompletionListener(IPlayer.OnCompletionListener listener);
    void setOnErrorListener(IPlayer.OnErrorListener listener);
    void setOnInfoListener(IPlayer.OnInfoListener listner);
    void setOnPreparedListener(IPlayer.OnPreparedListener listener);
    void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener);
    void setScreenOnWhilePlaying(boolean screenOn);
    boolean setSpeed(float speed);
    void setSurface(Surface surface);
    void setVolume(float left, float right);
    boolean start();
    boolean stop();
    void updateVolume();
}
