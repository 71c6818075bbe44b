/*
 * A mutable holder that pairs TV-side and phone-side VideoParams and AudioParams with a session
 * id, one ServerParams and an Integer result code. It has the fields of
 * VideoTransGettingMetadataReceiverBody plus the two phone fields and resultCode.
 * VideoTransInitSenderBody uses the same names for the four TV and phone params fields. No method
 * validates, copies or defaults anything: setters store the given reference and getters return it.
 * A caller that mutates a returned params object therefore changes this body too.
 */
package com.ralsadex.tcast.biz.videotrans.bean;

import com.ralsadex.tcast.biz.videotrans.bean.base.AudioParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.ServerParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.VideoParams;

public class VideoTransInitReceiverBody {

    private Long sessionId;  // 协商之后的会话Id
    private VideoParams tvVideoParams;  // 电视支持的视频参数
    private AudioParams tvAudioParams;  // 电视支持的音频参数
    private ServerParams tvControlParams;  // 电视侧控参数
    private VideoParams phoneVideoParams;  // 手机支持的视频参数
    private AudioParams phoneAudioParams;  // 手机支持的音频参数
    /**
     * Boxed Integer, and this class defines no meaning for its values. Null means it was never
     * set, so compare with equals or null-check it before unboxing.
     */
    private Integer resultCode;

    public AudioParams getPhoneAudioParams() {
        return phoneAudioParams;
    }

    public VideoParams getPhoneVideoParams() {
        return phoneVideoParams;
    }

    public Integer getResultCode() {
        return resultCode;
    }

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

    public void setPhoneAudioParams(AudioParams phoneAudioParams) {
        this.phoneAudioParams = phoneAudioParams;
    }

    public void setPhoneVideoParams(VideoParams phoneVideoParams) {
        this.phoneVideoParams = phoneVideoParams;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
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
        return "VideoTransInitReceiverBody{" +
                "sessionId=" + sessionId +
                ", tvVideoParams=" + tvVideoParams +
                ", tvAudioParams=" + tvAudioParams +
                ", tvControlParams=" + tvControlParams +
                ", phoneVideoParams=" + phoneVideoParams +
                ", phoneAudioParams=" + phoneAudioParams +
                ", resultCode=" + resultCode +
                '}';
    }
}
