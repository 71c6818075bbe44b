// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.IjkMediaPlayer of the cast SDK.
package com.hpplay.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.hpplay.sdk.sink.player.BufferingUpdateForwarder;
import com.hpplay.sdk.sink.player.CompletionForwarder;
import com.hpplay.sdk.sink.player.ErrorForwarder;
import com.hpplay.sdk.sink.player.ErrorLogForwarder;
import com.hpplay.sdk.sink.player.InfoForwarder;
import com.hpplay.sdk.sink.player.PreparedForwarder;
import com.hpplay.sdk.sink.player.SeekCompleteForwarder;
import com.hpplay.sdk.sink.player.VideoSizeForwarder;
import java.util.Map;

public class IjkMediaPlayer {
    public static int IJK_LOG_ERROR;
    public static int OPT_CATEGORY_CODEC;
    public static int OPT_CATEGORY_FORMAT;
    public static int OPT_CATEGORY_PLAYER;
    public static int SDL_FCC_RV32;
    public IjkMediaPlayer() {
    }
    public int getAudioSessionId() {
        return 0;
    }
    public Object getCurrentPosition() {
        return null;
    }
    public Object getDuration() {
        return null;
    }
    public Object getTrackInfo() {
        return null;
    }
    public int getVideoHeight() {
        return 0;
    }
    public int getVideoWidth() {
        return 0;
    }
    public boolean isLooping() {
        return false;
    }
    public boolean isPlaying() {
        return false;
    }
    public Object pause() {
        return null;
    }
    public Object prepareAsync() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object reset() {
        return null;
    }
    public Object start() {
        return null;
    }
    public Object stop() {
        return null;
    }
    public int getSelectedTrack(int p0) {
        return 0;
    }
    public float getSpeed(int p0) {
        return 0f;
    }
    public static Object native_setLogLevel(int p0) {
        return null;
    }
    public Object seekTo(int p0) {
        return null;
    }
    public Object selectTrack(int p0) {
        return null;
    }
    public Object setDataSource(String p0) {
        return null;
    }
    public Object setDisplay(SurfaceHolder p0) {
        return null;
    }
    public Object setLooping(boolean p0) {
        return null;
    }
    public Object setOnBufferingUpdateListener(BufferingUpdateForwarder p0) {
        return null;
    }
    public Object setOnCompletionListener(CompletionForwarder p0) {
        return null;
    }
    public Object setOnErrorListener(ErrorForwarder p0) {
        return null;
    }
    public Object setOnErrorLogListener(ErrorLogForwarder p0) {
        return null;
    }
    public Object setOnInfoListener(InfoForwarder p0) {
        return null;
    }
    public Object setOnPreparedListener(PreparedForwarder p0) {
        return null;
    }
    public Object setOnSeekCompleteListener(SeekCompleteForwarder p0) {
        return null;
    }
    public Object setOnVideoSizeChangedListener(VideoSizeForwarder p0) {
        return null;
    }
    public Object setScreenOnWhilePlaying(boolean p0) {
        return null;
    }
    public boolean setSpeed(float p0) {
        return false;
    }
    public Object setSurface(Surface p0) {
        return null;
    }
    public Object setVolume(float p0, float p1) {
        return null;
    }
    public Object setDataSource(Context p0, Uri p1, Map<String,String> p2) {
        return null;
    }
    public Object setOption(int p0, String p1, String p2) {
        return null;
    }
    public void setOption(int p0, String p1, boolean p2) {
    }
    public Object setOption(int p0, String p1, int p2) {
        return null;
    }
    public void setOption(int p0, String p1, long p2) {
    }
}
