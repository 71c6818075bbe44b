// Stand-in for the HiSight sink engine's media callback (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.media;

public interface MediaListener {
    void onConnectedSuccess();

    void onConnectedFail();

    void onDisconnected();

    void onDataError();

    void onMediaFormatChange(int videoWidth, int videoHeight);

    void onTaskInfo(int taskId, int width);

    void onDisplayInfo(int[] displayInfo);

    void onPolygonCoordinate(byte[] polygonCoordinate);

    void onAudioFormatChange(int audioCodecType, int audioSampleRate, int audioChannelNum);

    void onRtpExpandDisplayInfoChange(int displayMode, int videoWidth, int videoHeight, int rotation, boolean isPipMinimum);

    void onModuleEvent(int mediaType, String timestamps);

    void onEncoderInfo(String venc);

    void onMediaError(int errorCode);
}
