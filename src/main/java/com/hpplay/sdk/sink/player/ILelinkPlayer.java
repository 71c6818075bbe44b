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
    int getSelectedTrack(int p0);
    default void onVsyncMsg(long p0) {
    }
    void seekTo(int p0);
    void selectTrack(int p0);
    void setDataSource(OutParameters p0) throws IOException;
    void setDisplay(SurfaceHolder p0);
    void setLooping(boolean p0);
    void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener p0);
    void setOnCompletionListener(IPlayer.OnCompletionListener p0);
    void setOnErrorListener(IPlayer.OnErrorListener p0);
    void setOnInfoListener(IPlayer.OnInfoListener p0);
    void setOnPreparedListener(IPlayer.OnPreparedListener p0);
    void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener p0);
    void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener p0);
    void setScreenOnWhilePlaying(boolean p0);
    boolean setSpeed(float p0);
    void setSurface(Surface p0);
    void setVolume(float p0, float p1);
}
