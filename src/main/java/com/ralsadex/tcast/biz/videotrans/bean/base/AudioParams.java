/*
 * A mutable holder of one audio stream's parameters: source, sample rate, channel count, bit
 * depth, format string and a nested ServerParams. All fields are boxed or references and start
 * null. Setters store values unchecked, so a source outside SOURCE_MIC and SOURCE_SPEAKER, or a
 * non-positive rate, is kept as it is. toString prints the nested ServerParams through its own
 * toString, or null when it is absent.
 */
package com.ralsadex.tcast.biz.videotrans.bean.base;

public class AudioParams {

    public static final int SOURCE_MIC = 0;
    public static final int SOURCE_SPEAKER = 1;

    /**
     * Compared against the int constants above, and unboxing a null source for such a comparison
     * throws NullPointerException.
     */
    private Integer source;
    private Integer sampleRate;
    private Integer channelCount;
    private Integer bitDepth;
    private String format;
    private ServerParams serverParams;

    public Integer getBitDepth() {
        return bitDepth;
    }

    public Integer getChannelCount() {
        return channelCount;
    }

    public String getFormat() {
        return format;
    }

    public Integer getSampleRate() {
        return sampleRate;
    }

    public ServerParams getServerParams() {
        return serverParams;
    }

    public Integer getSource() {
        return source;
    }

    public void setBitDepth(Integer bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setChannelCount(Integer channelCount) {
        this.channelCount = channelCount;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSampleRate(Integer sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setServerParams(ServerParams serverParams) {
        this.serverParams = serverParams;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "AudioParams{" +
                "source=" + source +
                ", sampleRate=" + sampleRate +
                ", channelCount=" + channelCount +
                ", bitDepth=" + bitDepth +
                ", format='" + format + '\'' +
                ", serverParams=" + serverParams +
                '}';
    }
}
