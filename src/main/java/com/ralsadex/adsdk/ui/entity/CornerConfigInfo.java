/*
 * Holds four int timing settings (gap, show, video start and video end) behind plain getters and
 * setters, and each one is 0 until it is set.
 */
package com.ralsadex.adsdk.ui.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written and read with standard Java serialization.
 */
public class CornerConfigInfo implements Serializable {

    private int gapTime;
    private int showTime;
    private int videoEndTime;
    private int videoStartTime;

    public int getGapTime() {
        return gapTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getVideoEndTime() {
        return videoEndTime;
    }

    public int getVideoStartTime() {
        return videoStartTime;
    }

    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setVideoEndTime(int videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public void setVideoStartTime(int videoStartTime) {
        this.videoStartTime = videoStartTime;
    }
}
