// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): what the sink can decode.
package com.huawei.castpluskit;

import java.util.HashMap;
import java.util.Map;

public class HiSightCapability {
    private final int videoWidth;
    private final int videoHeight;
    private final int screenWidth;
    private final int screenHeight;
    private int videoFps;
    private int mediaCodecConfigureFlag;
    private final Map<String, Integer> mediaFormatIntegerMap = new HashMap<>();
    private final Map<String, Float> mediaFormatFloatMap = new HashMap<>();
    private final Map<String, Long> mediaFormatLongMap = new HashMap<>();
    private final Map<String, String> mediaFormatStringMap = new HashMap<>();

    public HiSightCapability(int videoWidth, int videoHeight, int screenWidth, int screenHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setVideoFps(int videoFps) { this.videoFps = videoFps; }
    public void setMediaCodecConfigureFlag(int flag) { this.mediaCodecConfigureFlag = flag; }
    public void setMediaFormatInteger(String key, int value) { mediaFormatIntegerMap.put(key, value); }

    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public int getVideoFps() { return videoFps; }
    public int getVideoGop() { return 0; }
    public int getVideoCodecType() { return 0; }
    public int getDisplayDpi() { return 0; }
    public int getVideoBitrate() { return 0; }
    public int getMinVideoBitrate() { return 0; }
    public int getMaxVideoBitrate() { return 0; }
    public int getMediaCodecConfigureFlag() { return mediaCodecConfigureFlag; }
    public Map<String, Integer> getMediaFormatIntegerMap() { return mediaFormatIntegerMap; }
    public Map<String, Float> getMediaFormatFloatMap() { return mediaFormatFloatMap; }
    public Map<String, Long> getMediaFormatLongMap() { return mediaFormatLongMap; }
    public Map<String, String> getMediaFormatStringMap() { return mediaFormatStringMap; }
}
