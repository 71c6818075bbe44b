/*
 * A mutable holder of a session id, an Integer timeout, a Boolean confirmation flag, and TV-side
 * and phone-side VideoParams and AudioParams. Unlike the receiver bodies, it has no ServerParams
 * field and no result code. Setters store references as given and getters return them, with no
 * validation or defaults, so every field is null until it is set.
 */
package com.ralsadex.tcast.biz.videotrans.bean;

import com.ralsadex.tcast.biz.videotrans.bean.base.AudioParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.VideoParams;

public class VideoTransInitSenderBody {
    private Long sessionId;  // 协商之后的会话Id
    /**
     * Boxed, and nothing in this class gives its unit. Null means it is unset.
     */
    private Integer timeout; // 超时时间

    /**
     * A Boolean rather than a boolean, so it has three states: true, false and null. Using
     * getNeedConfirm() directly in an if throws NullPointerException when the flag was never set.
     */
    private Boolean needConfirm; // 是否需要确认

    private VideoParams tvVideoParams;
    private AudioParams tvAudioParams;

    private VideoParams phoneVideoParams;
    private AudioParams phoneAudioParams;

    public Boolean getNeedConfirm() {
        return needConfirm;
    }

    public AudioParams getPhoneAudioParams() {
        return phoneAudioParams;
    }

    public VideoParams getPhoneVideoParams() {
        return phoneVideoParams;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public AudioParams getTvAudioParams() {
        return tvAudioParams;
    }

    public VideoParams getTvVideoParams() {
        return tvVideoParams;
    }

    public void setNeedConfirm(Boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setPhoneAudioParams(AudioParams phoneAudioParams) {
        this.phoneAudioParams = phoneAudioParams;
    }

    public void setPhoneVideoParams(VideoParams phoneVideoParams) {
        this.phoneVideoParams = phoneVideoParams;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setTvAudioParams(AudioParams tvAudioParams) {
        this.tvAudioParams = tvAudioParams;
    }

    public void setTvVideoParams(VideoParams tvVideoParams) {
        this.tvVideoParams = tvVideoParams;
    }

    @Override
    public String toString() {
        return "VideoTransInitSenderBody{" +
                "sessionId=" + sessionId +
                ", timeout=" + timeout +
                ", needConfirm=" + needConfirm +
                ", tvVideoParams=" + tvVideoParams +
                ", tvAudioParams=" + tvAudioParams +
                ", phoneVideoParams=" + phoneVideoParams +
                ", phoneAudioParams=" + phoneAudioParams +
                '}';
    }
}
