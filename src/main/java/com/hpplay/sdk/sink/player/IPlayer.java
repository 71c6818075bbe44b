package com.hpplay.sdk.sink.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.api.IReverseControl;

/**
 * Player contract shared by all playback kernels; the constants below are compared by value, so
 * their numbers must stay fixed.
 */
public interface IPlayer extends IReverseControl  {
    /**
     * Decoder selection values; 0 is the default, and 1 and 2 select hardware or software decoding
     * as named.
     */
    int DECODER_VIDEO_DEFAULT = 0;
    int DECODER_VIDEO_HARD = 1;
    int DECODER_VIDEO_SOFT = 2;

    /**
     * Info codes 1, 2, 3, 700-702, 800-805 and 900-902 use the same numbers as the MEDIA_INFO_
     * constants of android.media.MediaPlayer, so codes reported by that player compare equal to
     * these.
     */
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * 10002 is declared before 10001; only the values matter, not the declaration order.
     */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_VIDEO_DECODE_ERROR = 910;

    /** 播放内核类型*/
    int PLAYER_DEFAULT = 0;
    int PLAYER_SYSTEM = 1;
    int PLAYER_IJK = 2;
    int PLAYER_MIRROR = 3;

    /**
     * Only STATE_ERROR is negative; the other states run from 0 to 6 in declaration order.
     */
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_PLAYBACK_COMPLETED = 5;
    int STATE_STOPPED = 6;

    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_AUDIO_NOT_PLAYING = 804;
    int MEDIA_INFO_VIDEO_NOT_PLAYING = 805;
    /**
     * 0x109 is 265 in decimal, so compare against this constant rather than a decimal literal.
     */
    int MEDIA_INFO_4K_UNSUPPORTED = 0x109;
    int MEDIA_INFO_VIDEO_UNSUPPORT = 1003;

    /**
     * These two codes are far above every other info code, so they cannot collide with the
     * MediaPlayer-style values above.
     */
    int MEDIA_INFO_LETV_AUDIO_UNSUPPORT = 268374017;
    int MEDIA_INFO_LETV_VIDEO_UNSUPPORT = 268378113;

    /**
     * 0x02c0 is 704, right after MEDIA_INFO_NETWORK_BANDWIDTH (703) in the 700 range.
     */
    int MEDIA_INFO_NOSYNC_ERROR = 0x02c0;

    interface OnErrorLogListener {
        void onErrorLog(IPlayer player, String errorLog);
    }

    interface OnPreparedListener {
        void onPrepared(IPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked indicating buffering
     * status of a media resource being streamed over the network.
     */
    interface OnBufferingUpdateListener {
        /**
         * Interface definition of a callback to be invoked indicating buffering
         * status of a media resource being streamed over the network.
         *
         * @param player  the player the update pertains to
         * @param percent the percentage of the content
         *                that has been buffered or played thus far
         */
        void onBufferingUpdate(IPlayer player, int percent);
    }

    /**
     * Interface definition of a callback to be invoked indicating
     * the completion of a seek operation.
     */
    interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         *
         */
        public void onSeekComplete(IPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked when the
     * video size is first known or updated
     */
    interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size
         */
        public void onVideoSizeChanged(IPlayer player, int width, int height);
    }

    interface OnErrorListener {
        boolean onError(IPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        public boolean onInfo(IPlayer player, int what, int extra);
    }

    /** Unspecified media player error. */
    int MEDIA_ERROR_UNKNOWN = 1;
    /** Media server died. */
    int MEDIA_ERROR_SERVER_DIED = 100;
    /** The video is streamed and its container is not valid for progressive
     * playback.
     */
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    /** File or network related operation errors. */
    int MEDIA_ERROR_IO = -1004;
    /** Bitstream is not conforming to the related coding standard or file spec. */
    int MEDIA_ERROR_MALFORMED = -1007;
    /**
     * Bitstream is conforming to the related coding standard or file spec, but
     * the media framework does not support the feature. */
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    /** Some operation takes too long to complete. */
    int MEDIA_ERROR_TIMED_OUT = -110;

    /** Connection problem **/
    int MEDIA_ERROR_EXTRA_RESOURCE_UNREACHABLE = -101;

    /** Error reported by the ijk player. */
    int MEDIA_ERROR_IJK_PLAYER = -10000;

    /**
     * Extra codes reuse small numbers that also appear as MEDIA_INFO_ and MEDIA_ERROR_UNKNOWN
     * values (1, 2, 3), so read them only from the extra argument, never from what. CREATE_MUTEX
     * (1) is listed after CREATE_CONTEXT (2).
     */
    int MEDIA_ERROR_EXTRA_SUCCESS = 0;
    int MEDIA_ERROR_EXTRA_CREATE_CONTEXT = 2;
    int MEDIA_ERROR_EXTRA_CREATE_MUTEX = 1;
    int MEDIA_ERROR_EXTRA_OPEN_FILE = 3;
    int MEDIA_ERROR_EXTRA_FIND_STREAM = 4;
    int MEDIA_ERROR_EXTRA_NOT_STREAM = 5;
    int MEDIA_ERROR_EXTRA_GET_COVER = 6;
    int MEDIA_ERROR_EXTRA_GET_FRAME = 7;
    int MEDIA_ERROR_EXTRA_ABORT = 8;

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    /**
     * Returns whether the speed was applied; LelinkPlayer reports false when it holds no inner
     * player.
     */
    boolean setSpeed(float speed); //设置播放速度

    float getSpeed();

    void setVolume(float leftVolume, float rightVolume);
    int getAudioSessionId();
    void updateVolume();

    void prepareAsync() throws IllegalStateException;

    boolean isPlaying();

    @Override
    int getDuration();

    @Override
    int getCurrentPosition();

    void setScreenOnWhilePlaying(boolean screenOn);
    void setLooping(boolean looping);
    boolean isLooping();
    void selectTrack(int index);
    int getSelectedTrack(int trackType);
    Object getTrackInfo();
    void release();
    void reset();

    int getVideoWidth();
    int getVideoHeight();
    boolean canPause();
    boolean canSeek();
    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    void setOnErrorListener(OnErrorListener listener);

    /**
     * Register a callback to be invoked when an info or warning is available.
     */
    void setOnInfoListener(OnInfoListener listener);
}
