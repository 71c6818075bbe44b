/*
 * Groups integer codes into nested interfaces, whose fields are implicitly static final, plus one
 * annotation type. A code is only meaningful together with its group, because groups reuse
 * numbers: DURATION is 13 in PresentationType but 19 in PlayerType.
 */
package com.ralsadex.allcast.sdk.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConstantUtil {
    /**业务平台*/
    @Retention(RetentionPolicy.CLASS)
    public @interface Protocol {
        /**
         * CLASS retention keeps this annotation out of runtime reflection, and its members serve
         * as plain constants. The four values are distinct bits, so a combination such as DLNA |
         * AIRPLAY = 3 decodes uniquely.
         */
        int DLNA = 1;
        int AIRPLAY = 2;
        int MIRACAST = 4;
        int TCAST = 8;
    }

    public interface IP{
        int IPV4 = 1;
        int IPV6 = 2;
    }

    public interface CastType{
        int AIRPLAY_VIDEO_FRAME = 1;
        int AIRPLAY_AUDIO = 2;
        int AIRPLAY_VIDEO = 3;
        int DMR_AUDIO = 4;
        int DMR_VIDEO = 5;
        int DMR_IMAGE = 6;
    }

    public interface ServiceConnectState{
        int STATUS_DISCONNECTED = 0;
        int STATUS_CONNECTING = 1;
        int STATUS_CONNECTED = 2;
    }

    /**播放器播放状态*/
    public interface PlayState {
        /**
         * 停止
         */
        int STOPPED = 0;
        /**
         * 播放中
         */
        int PLAYING = 1;

        /**
         * 切换中
         */
        int TRANSITIONING = 2;
        /**
         * 暂停
         */
        int PAUSED_PLAYBACK = 3;
        /**
         * seek中
         */
        int SEEKING = 4;
    }

    /**
     * Values run from 0 to 17 without gaps, and several names reappear in PlayerType with
     * different numbers.
     */
    public interface PresentationType {
        int VIEW_EXITED = 0;                // 遥控端发送的视图退出命令
        int VIEW_PREEMPT = 1;               // 遥控端发送的视图抢占命令
        int VIEW_GONE = 2;                  // Presentation自动退出
        int VIEW_PLAYING = 3;               // presentation处于播放状态

        int VIEW_PREV  = 4;
        int VIEW_NEXT  = 5;
        int VIEW_PAUSE = 6;
        int VIEW_RESUME= 7;
        int VIEW_SEEK  = 8;
        int IMAGE_LOAD_FAILED  = 9;         // 图片加载失败
        int SET_MUTE_MODE = 10;             // 设置静音模式
        int PLAY_MODE     = 11;             // 设置播放模式
        int TRANSITIONING = 12;             // 设置视频为切换播放模式

        int DURATION = 13;                  // 视频播放时长
        int CURRENT_POSITION = 14;          // 视频播放位置
        int BUFFER_PERCENTAGE = 15;         // 视频当前缓冲进度
        int QUERY_IN_PLAYBACK_STATE = 16;   // 视频当前是在播放状态
        int GET_MUTE_MODE = 17;             // 查询正在播放的视频静音模式

    }

    /**
     * VIDEO_SIZE_CHANGE is the code NativeRenderPillarBoxNotifer sends, with the width and height
     * as its two string arguments.
     */
    public interface PlayerType {
        int TERMINATED = 0;
        int ERROR      = 1;
        int PREPARE    = 2;
        int PAUSE      = 3;
        int RESUME     = 4;
        int BUFFERING_START = 5;
        int BUFFERING_END   = 6;
        int NETWORK_BANDWIDTH = 7;
        int BUFFERING_UPDATE  = 8;
        int SEEK_COMPLETE     = 9;
        int NEXT_AVAILABLE    = 10;
        int VIDEO_EXTRA_INFO  = 11;
        int AUDIO_EXTRA_INFO  = 12;
        int IMAGE_EXTRA_INFO  = 13;
        int VIDEO_SIZE_CHANGE = 14;
        int AIRPLAY_AUDIO_TEXTUAL_METADATA = 15;
        int AIRPLAY_VIDEO_FRAME_FPS = 16;
        int PLAY = 17;
        int SEEK = 18;
        int DURATION = 19;
        int CURRENT_POSITION = 20;
        int QUERY_IN_PLAYBACK_STATE = 21;
    }

    /**
     * NONE is 0, so a default-initialized int field reads as NONE.
     */
    public interface SurfaceType{
        int NONE = 0;
        int SURFACE_VIEW = 1;
        int TEXTURE_VIEW = 2;
    }

    /**
     * Every source except ERROR is a distinct bit, as in Protocol; ConfigOptions.Builder falls
     * back to a list holding only SYSTEM_PLAYER.
     */
    public interface PlayerSource {
        int ERROR = -1;
        /**系统播放器**/
        int SYSTEM_PLAYER = 1;
        /**Media Codec播放器**/
        int MEDIA_CODEC_PLAYER = 2;
        /**FFMpeg播放器*/
        int FFMPEG_PLAYER = 4;
        /**视频媒体中心*/
        int MEDIA_CENTER = 8;
    }

}
