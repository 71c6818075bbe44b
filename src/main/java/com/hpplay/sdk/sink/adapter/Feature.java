package com.hpplay.sdk.sink.adapter;

import android.app.Activity;
import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class Feature {
    public static boolean FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE;
    public Feature() {
    }
    public static boolean disableSoftDecode() {
        return false;
    }
    public static int getConferenceType() {
        return 0;
    }
    public static int getMirrorAudioVideoSync() {
        return 0;
    }
    public static Object getMirrorFluencyType() {
        return null;
    }
    public static Object getWrState() {
        return null;
    }
    public static boolean isCEOHuaweiMaxHub() {
        return false;
    }
    public static boolean isChangHong() {
        return false;
    }
    public static boolean isClickInTouchScreen() {
        return false;
    }
    public static boolean isDongRuan() {
        return false;
    }
    public static boolean isFakeStandbyMode() {
        return false;
    }
    public static boolean isFullScreenEnable() {
        return false;
    }
    public static boolean isGIMICC() {
        return false;
    }
    public static boolean isHisense() {
        return false;
    }
    public static boolean isHisenseRotate() {
        return false;
    }
    public static boolean isHisenseShangxian() {
        return false;
    }
    public static boolean isHisiDongle() {
        return false;
    }
    public static boolean isHuaRenYunTong() {
        return false;
    }
    public static boolean isLeBoDongle() {
        return false;
    }
    public static boolean isLeBoDongleAM() {
        return false;
    }
    public static boolean isMemc() {
        return false;
    }
    public static boolean isMirrorMonitorViewEnable() {
        return false;
    }
    public static boolean isPlayListEnable() {
        return false;
    }
    public static boolean isPopMirrorEnable() {
        return false;
    }
    public static boolean isPreemptRestrictedEnable() {
        return false;
    }
    public static boolean isSamsungRotation() {
        return false;
    }
    public static boolean isSdkFree() {
        return false;
    }
    public static boolean isSetAudioFocusTransient() {
        return false;
    }
    public static boolean isSetCoordinate() {
        return false;
    }
    public static boolean isSharp65SUMTCCA_B() {
        return false;
    }
    public static boolean isSharpDevice() {
        return false;
    }
    public static boolean isSticky() {
        return false;
    }
    public static boolean isSupportFavoriteDevice() {
        return false;
    }
    public static boolean isSupportHistoryDevice() {
        return false;
    }
    public static boolean isSupportMenuAnimation() {
        return false;
    }
    public static boolean isSupportMirror() {
        return false;
    }
    public static boolean isSupportWr() {
        return false;
    }
    public static boolean isTCLAppID() {
        return false;
    }
    public static boolean isTVBox() {
        return false;
    }
    public static boolean isTeleControlEable() {
        return false;
    }
    public static boolean isTmallMagicBoxT17() {
        return false;
    }
    public static boolean isUseViewSize() {
        return false;
    }
    public static boolean keepPlayerWhenStop() {
        return false;
    }
    public static boolean playAdByIjk() {
        return false;
    }
    public static int sendAdvertisementsTimeout() {
        return 0;
    }
    public static boolean showAgreement() {
        return false;
    }
    public static Object tryWakeUpOnTV() {
        return null;
    }
    public static Object updateCHFeature() {
        return null;
    }
    public static Object updateConfigResetPlayerByAPI() {
        return null;
    }
    public static Object changeCHPreemptModel(Context p0) {
        return null;
    }
    public static String getForbiddenDes(int p0) {
        return null;
    }
    public static Object getMirrorLowlatencyType(Context p0) {
        return null;
    }
    public static int getPhilipsSourceType(Context p0) {
        return 0;
    }
    public static int isBrowserBlueToothEnable(Context p0) {
        return 0;
    }
    public static boolean isDropMirrorFrame(Object p0) {
        return false;
    }
    public static boolean isFlushMediaCodecCache(Object p0) {
        return false;
    }
    public static boolean isHisenseB2B(Context p0) {
        return false;
    }
    public static boolean isHisenseSceenSaveDreaming(Context p0) {
        return false;
    }
    public static boolean isMusicPlayDelay(Context p0) {
        return false;
    }
    public static boolean isNewGIMI(Context p0) {
        return false;
    }
    public static int isPublishBlueToothEnable(Context p0) {
        return 0;
    }
    public static boolean isXgimiFHD(Activity p0) {
        return false;
    }
    public static boolean isXgimiFHD(Context p0) {
        return false;
    }
    public static Object setGovernor(int p0) {
        return null;
    }
    public static Object setHisenseSource(boolean p0) {
        return null;
    }
    public static Object getFirstFrameOptimizeType(Context p0, Object p1) {
        return null;
    }
    public static Object getPTSUnit(OutParameters p0, Object p1) {
        return null;
    }
    public static boolean isMirrorReconfigure(Context p0, Object p1) {
        return false;
    }
    public static boolean isPpsspsAsFrame(OutParameters p0, Object p1) {
        return false;
    }
    public static boolean isSupportAccurateSeek(OutParameters p0, Object p1) {
        return false;
    }
    public static boolean isSupportHardwareCodec(OutParameters p0, Object p1) {
        return false;
    }
    public static boolean isSupportHevcHardwareCodec(Context p0, OutParameters p1, Object p2) {
        return false;
    }
}
