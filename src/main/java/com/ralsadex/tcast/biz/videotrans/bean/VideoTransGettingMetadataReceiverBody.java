/*
 * A mutable holder of a Long session id plus one VideoParams, one AudioParams and one
 * ServerParams, with only getters, setters and toString. Every field starts null and nothing
 * checks or defaults a value, so callers must null-check each getter's result. It carries the same
 * four fields as VideoTransInitReceiverBody, without the phone-side parameters or the result code.
 */
package com.ralsadex.tcast.biz.videotrans.bean;

import com.ralsadex.tcast.biz.videotrans.bean.base.AudioParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.ServerParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.VideoParams;

public class VideoTransGettingMetadataReceiverBody {

    /**
     * Boxed Long, so an absent id stays null rather than 0, and unboxing it without a check throws
     * NullPointerException.
     */
    private Long sessionId;  // 协商之后的会话Id
    private VideoParams tvVideoParams;  // 电视支持的视频参数
    private AudioParams tvAudioParams;  // 电视支持的音频参数
    private ServerParams tvControlParams;  // 电视侧控参数

    public Long getSessionId() {
        return sessionId;
    }

    public AudioParams getTvAudioParams() {
        return tvAudioParams;
    }

    public ServerParams getTvControlParams() {
        return tvControlParams;
    }

    public VideoParams getTvVideoParams() {
        return tvVideoParams;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTvAudioParams(AudioParams tvAudioParams) {
        this.tvAudioParams = tvAudioParams;
    }

    public void setTvControlParams(ServerParams tvControlParams) {
        this.tvControlParams = tvControlParams;
    }

    public void setTvVideoParams(VideoParams tvVideoParams) {
        this.tvVideoParams = tvVideoParams;
    }

    @Override
    public String toString() {
        return "VideoTransGettingMetadataReceiverBody{" +
                "sessionId=" + sessionId +
                ", tvVideoParams=" + tvVideoParams +
                ", tvAudioParams=" + tvAudioParams +
                ", tvControlParams=" + tvControlParams +
                '}';
    }
}
