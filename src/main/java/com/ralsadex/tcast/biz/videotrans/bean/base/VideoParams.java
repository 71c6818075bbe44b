/*
 * A mutable holder of one video stream's parameters: source, width, height, format string,
 * rotation, frame rate and a nested ServerParams. It has the same shape as AudioParams, with
 * SOURCE_CAMERA and SOURCE_SCREEN as its source constants. Nothing checks ranges, so zero or
 * negative sizes and any rotation value are stored as given. Every field starts null.
 */
package com.ralsadex.tcast.biz.videotrans.bean.base;

public class VideoParams {

    public static final int SOURCE_CAMERA = 0;
    public static final int SOURCE_SCREEN = 1;
    private Integer source;
    private Integer width;
    private Integer height;
    private String format;
    /**
     * An Integer with no unit or allowed set defined in this class. Values such as 90 and 450 are
     * both stored unchanged, and no normalisation happens here.
     */
    private Integer rotate;
    private Integer frameRate;
    private ServerParams serverParams;

    public String getFormat() {
        return format;
    }

    public Integer getFrameRate() {
        return frameRate;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getRotate() {
        return rotate;
    }

    public ServerParams getServerParams() {
        return serverParams;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getWidth() {
        return width;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFrameRate(Integer frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setRotate(Integer rotate) {
        this.rotate = rotate;
    }

    public void setServerParams(ServerParams serverParams) {
        this.serverParams = serverParams;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "VideoParams{" +
                "source=" + source +
                ", width=" + width +
                ", height=" + height +
                ", format='" + format + '\'' +
                ", rotate=" + rotate +
                ", frameRate=" + frameRate +
                ", serverParams=" + serverParams +
                '}';
    }
}
