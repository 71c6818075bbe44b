/*
 * Shared constants for the update flow: integer codes for the update modes that
 * UpdateBean.getUpdateType returns, string keys for request parameters, and integer failure codes.
 */
package com.ralsadex.commonupdate.utils;

public class CommonParameters {
    // 升级类型：强制
    public static final int UPDATE_TYPE_FORCE = 1;
    // 升级类型：可选
    public static final int UPDATE_TYPE_CHOICE = 2;
    // 升级类型：静默
    public static final int UPDATE_TYPE_SILENCE = 3;
    // 升级类型未知
    public static final int UPDATE_UNKONW = -100;

    // 对比版本：ROM版本
    public static final String SYSVERSION = "sysVersion";
    /**
     * Only the string values are data here; the Java names can change freely, but editing the text
     * changes the key itself.
     */
    public static final String VERSION_NAME = "versionName";
    public static final String VERSION_CODE = "versionCode";
    // 发送请求时包名
    public static final String PACKAGE_NAME = "packageName";
    // 发送请求时，机器标识
    public static final String MAC = "mac";
    // 扩展参数
    public static final String EXT = "ext";

    public static final String LAUNCHER_ID = "launcher_id";

    public static final String DEVICE_ID = "deviceId";

    /**
     * The dnum and client_type keys follow the underscore style of launcher_id rather than the
     * camel case of versionName.
     */
    public static final String DNUM = "dnum";
    public static final String CLIENT_TYPE = "client_type";

    // 下载失败
    public static final int DOWNLOAD_FAILED = 1010;
    // 下载超时
    public static final int DOWNLOAD_TIMEOUT = 1011;
    // 启动service失败
    public static final int START_INSTALL_SERVICE_FAILED = 1012;
    // 获取升级信息失败 或者是 获取到的信息类型不属于升级类型
    public static final int GET_UPDATE_INFO_FAILED = 1013;
    // 获取请求回来的参数与所需的不一致
    public static final int GET_UPDATE_INFO_NOT_COMPLETE = 1014;
    // 签名MD5验证失败
    public static final int CERTIFY_SIGN_MD5_FAILED = 1015;
    // 下载目标盘可用空间不足
    public static final int NO_ENOUGH_MEMORY = 1016;

}
