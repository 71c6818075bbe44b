// Stand-in for the HiSight sink engine's negotiated session parameters (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.control.param;

import com.huawei.hisight.hisight.media.MediaConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NegotiatedParams {
    private double version;
    private int deviceType;
    private int vtpFlag;
    private int frequency;
    private String mediaCapability;
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    private int videoFps = 30;
    private int videoGop;
    private int videoCodecType;
    private int screenWidth;
    private int screenHeight;
    private int displayDpi;
    private int videoBitrate;
    private int minVideoBitrate;
    private int maxVideoBitrate;
    private int mediaCodecConfigureFlag;
    private Map<String, Integer> mediaFormatIntegerMap;
    private Map<String, Float> mediaFormatFloatMap;
    private Map<String, Long> mediaFormatLongMap;
    private Map<String, String> mediaFormatStringMap;
    private final Set<Integer> featureSet = new HashSet<>();

    public double getVersion() { return version; }
    public void setVersion(double version) { this.version = version; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getVtpFlag() { return vtpFlag; }
    public void setVtpFlag(int vtpFlag) { this.vtpFlag = vtpFlag; }
    public boolean isVtpEnabled() { return vtpFlag != 0; }
    public Set<Integer> getFeatureSet() { return featureSet; }
    public void setFrequency(int frequency) { this.frequency = frequency; }
    public String getMediaCapability() { return mediaCapability; }
    public void setMediaCapability(String mediaCapability) { this.mediaCapability = mediaCapability; }
    public void setVideoWidth(int v) { videoWidth = v; }
    public void setVideoHeight(int v) { videoHeight = v; }
    public void setVideoGop(int v) { videoGop = v; }
    public void setVideoFps(int v) { videoFps = v; }
    public void setVideoCodecType(int v) { videoCodecType = v; }
    public void setScreenWidth(int v) { screenWidth = v; }
    public void setScreenHeight(int v) { screenHeight = v; }
    public void setDisplayDpi(int v) { displayDpi = v; }
    public void setVideoBitrate(int v) { videoBitrate = v; }
    public void setMinVideoBitrate(int v) { minVideoBitrate = v; }
    public void setMaxVideoBitrate(int v) { maxVideoBitrate = v; }
    public void setMediaCodecConfigureFlag(int v) { mediaCodecConfigureFlag = v; }
    public void setMediaFormatIntegerMap(Map<String, Integer> m) { mediaFormatIntegerMap = m; }
    public void setMediaFormatFloatMap(Map<String, Float> m) { mediaFormatFloatMap = m; }
    public void setMediaFormatLongMap(Map<String, Long> m) { mediaFormatLongMap = m; }
    public void setMediaFormatStringMap(Map<String, String> m) { mediaFormatStringMap = m; }

    /** No AV-sync channel is negotiated by the stand-in. */
    public int getAvSyncPort() { return -1; }
    public int getAvSyncMode() { return 0; }

    public MediaConfig getMediaConfig() {
        return new MediaConfig(videoWidth, videoHeight, videoFps);
    }

    public String getSummary() {
        return "version " + version + ", video " + videoWidth + "x" + videoHeight + "@" + videoFps
                + ", frequency " + frequency + ", vtp " + vtpFlag + ", features " + featureSet;
    }

    @Override
    public String toString() {
        return getSummary();
    }
}
