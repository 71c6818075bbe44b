package com.hpplay.sdk.sink.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import com.hpplay.sdk.sink.protocol.OutParameters;
import java.io.IOException;

public interface ILelinkPlayer extends com.hpplay.sdk.sink.player.IPlayer {
    boolean canPause();
    boolean canSeek();
    int getAudioSessionId();
    int getCurrentPosition();
    int getDuration();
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
    boolean start();
    boolean stop();
    void updateVolume();
    int getSelectedTrack(int trackType);
    default void onVsyncMsg(long timeUs) {
    }
    void seekTo(int msec);
    void selectTrack(int index);
    void setDataSource(OutParameters playInfo) throws IOException;
    void setDisplay(SurfaceHolder holder);
    void setLooping(boolean looping);
    void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener);
    void setOnCompletionListener(IPlayer.OnCompletionListener listener);
    void setOnErrorListener(IPlayer.OnErrorListener listener);
    void setOnInfoListener(IPlayer.OnInfoListener listener);
    void setOnPreparedListener(IPlayer.OnPreparedListener listener);
    void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener);
    void setScreenOnWhilePlaying(boolean screenOn);
    boolean setSpeed(float speed);
    void setSurface(Surface surface);
    void setVolume(float leftVolume, float rightVolume);
}
