/*
 * A mutable bag of public settings that configures the sink server. Most fields keep their
 * declared defaults until a caller overwrites them. The path fields are filled from ContextPath
 * when the object is built. The constructor then replaces the default feature string. clone makes
 * a shallow copy, and toString dumps every field through Utils.obj2String.
 */
package com.hpplay.sdk.sink.protocol;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.CastUtils;

import java.io.File;
import java.math.BigInteger;

public class InParameters implements Cloneable {
    private static final String TAG = "InParameters";
    public int dlna;
    public String host;
    public String domain;
    public String regType;
    public String netCastVer;
    public String uid;
    public String appInfo;
    public String deviceId;
    public String channel;
    public String deviceName;
    public String mac;
    public String packageName;
    public String ip;
    public int port;
    public String dlnaUUID;
    public String dlnaDeviceName;
    public String dlnaName;
    public String dlnaDeviceDescribe;
    public String dlnaDeviceURL;
    public String dlnaCompany;
    public String dlnaCompanyURL;
    public String dlnaUPC;
    public int dlnaLelinkSwitch;
    public int lelinkfp;
    public int permissionMode = 0;//鉴权模式 0 弹dialog，1不需要鉴权 2密码鉴权 3白名单 4黑名单
    public String permissionDid = "";//白名单鉴权关键字 空字段则不检查关键字
    public String permissionPreSN = "";//白板SN
    public String appKey;
    /**
     * This default stays only when the constructor's conversion throws; otherwise it is replaced
     * by the decimal form of CastUtils.getFeatureBinary().
     */
    public String feature = "223";
    public int fps = 30;

    @Deprecated
    public int preemptMode = 0;//抢投模式0 抢投前弹dialog，1无弹窗
    public int authMode = 0;//auth模式 0TV端生成码 1接收端生成码
    public String authPwd = null;//自定义auth码，长度为4

    public String[] txtKeys = null;//from cu开始可自定义添加字段
    public String[] txtValues = null;

    @Deprecated
    public int dlnaManufacturer = 0;//DLNA厂商，公版/小米(0公版1小米)

    public int mdnsEnable = 1;

    public int[] serverPorts;//mirror rtp ,etc

    public int width;

    public int height;

    public int videoFrameType = 0;//0 yuv  1 h264

    /**
     * Takes three steps up from the data_file path: for "/x/y/z/w" the steps give "/x/y/z", then
     * "/x/y", then "/x". If the path has fewer levels, getParentFile returns null and the
     * initializer throws, so the constructor fails.
     */
    public String packagePath = new File(ContextPath.getPath("data_file")).getParentFile().getParentFile().getParent();

    public String keyPath = ContextPath.getPath("data_file");

    public String logPath = ContextPath.getPath("sdcard_common");

    public String cachePhotoPath = ContextPath.getPath("cache_data_img");

    public String cacheAVPath = ContextPath.getPath("cache_data_av");

    public String desPath = "";

    public String buildType = "release";

    public int broadcastTimeout = 3;//超时时间

    public int sockWaitTimeOut=45;

    public int broadcastDirection=0;//0muliticast 1broadcast

    public int teleControlPort=-1;

    public int broadcastState=0;//0mdns 1bonjour

    public int logBaseState = 0;//base current 1base release

    public int mirrorSyncType=0;//1slow 2fast 0the same

    public int tunnels = 0;

    public int lelinkfp2=0;

    public int drainage = 0;//将本包行为独立上报

    public static final int MANUFACTURER_LEBO = 0;
    public static final int MANUFACTURER_XIAOMI = 1;

    @Override
    public String toString() {

        // The result has the form "InParameters{" + field dump + "}" + Object's class@hash string.
        String params = Utils.obj2String(this);
        params += "}" + super.toString();
        return "InParameters{" + params;
    }

    public InParameters() {
        try {
            // Parses the binary digit string as base 2 and stores it in decimal, so "101" becomes
            // "5". A null or non-binary string throws. The exception is caught and logged, and the
            // default feature value is kept.
            feature = new BigInteger(CastUtils.getFeatureBinary(), 2) + "";
            SinkLog.i(TAG, "InParameters " + feature);
        } catch (Exception e) {
            SinkLog.w("InParameters", e);
        }
    }

    @Override
    public InParameters clone() {
        InParameters objClone = null;
        try {
            // Object.clone copies fields one to one, so txtKeys, txtValues and serverPorts stay
            // shared between the copy and the original.
            objClone = (InParameters) super.clone();//继承于Object类的clone方法可以完成对象的克隆但是有一个前提:被克隆的类要对实现Cloneable接口
        } catch (Exception e) {
            SinkLog.w(TAG, "clone failed", e);
            // On failure the caller gets this same instance, so any change made to the "clone"
            // also changes the original.
            objClone = this;
        }
        return objClone;
    }
}
