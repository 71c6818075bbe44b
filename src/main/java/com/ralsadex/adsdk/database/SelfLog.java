/*
 * Logging helper that also holds constants shared across the SDK. show and showError write verbose
 * and error log lines under one fixed tag, with the caller's tag in brackets in front of the
 * message, and write nothing while sIsShow is false. The remaining fields are storage keys, result
 * codes, file paths and system property names.
 */
package com.ralsadex.adsdk.database;

import android.util.Log;

public class SelfLog {

    public static final String TAG = "TCLAd";
    /**
     * Public and mutable: setting it to false silences both show and showError for the whole
     * process.
     */
    public static boolean sIsShow = true;
    public static final String BC_STATE = "BCState";
    /**
     * Key names for values kept in storage, such as DataStorage, rather than values themselves.
     */
    public static final String LAST_UPLOAD_TIME = "last_upload_time";
    public static final String UPLOAD_TIMES = "upload_times";
    // apk启动广告上传数量
    public static final String START_UPLOAD_TIMES = "start_upload_times";

    public static final String BC_REQUEST_TIMES = "bc_request_times";

    public static final String SERVER_DATE = "server_date";
    public static final String DELETE_TIME = "delete_start_time";
    //队列最大长度
    public static final int BCQUENE_MAX = 1000;

    // 下载成功
    public static final int DOWNLOAD_SUCCESS = 112;
    //  广告全部添加进队列
    public static final int GET_AD_OVER = 101;
    // 平台上正常可显示广告播放同步失败
    public static final int GET_AD_FAILED = 102;
    // BC start up
    public static final int START_BC = 100;
    // BC uploadInfo
    public static final int BC_UPLOAD = 101;

    // 进行广告播放上报请求    初始请求
    public static final int GET_AD_START = 1;
    // 进行广告播放上报请求    请求成功
    public static final int GET_AD_SUCCESS = 0;
    // 开机广告
    public static final int BOOTAD = 103;
    // 平台正常播放广告的上报
    public static final int GET_ADINFOR_SUCCESS = 104;
    //广告内容为空
    public static final int ADCONTENT_NULL = 109;
    //当前tv不是终端客户
    public static final int TV_NOT_CLIENTTYPE = 105;
    //vip用户
    public static final int VIP_USER = 106;
    //点播广告不让播放
    public static final int VOD_AD_OFF = 107;
    //无广告数据
    public static final int ADDATA_NULL = 108;
    //广告数据错误
    public static final int ADDATA_ERROR = 111;
    //下载失败
    public static final int DOWNLOAD_FAIL = 110;
    //DATA空间容量不足
    public static final int DOWNLOAD_DATASPACENOTENOUGH = 115;
    //下载超时
    public static final int DOWNLOAD_TIMEOUT = 114;
    //下载的md5校验出错
    public static final int DOWNLOAD_MD5_ERROR = 113;
    /**
     * Result codes from 100 up share one numbering; GET_AD_OVER and BC_UPLOAD above both equal
     * 101, so a received 101 by itself does not say which one was meant.
     */
    public static final int DOWNLOAD_VOD = 116;
    //不在有效期
    public static final int DOWNLOAD_NOT_EXPIRYRIGHT = 117;
    //本地已经有本次需要下载的资源
    public static final int DOWNLOAD_LOCAL_HAS = 118;
    public static final int DOWNLOAD_DOWNLOAD_HAS = 119;
    //当前时间位于最后一次成功拉取广告5分钟内
    public static final int LASTTIME_GET_SUCCESS = 120;
    //当前跳过广告
    public static final int SKIP_BOOT_AD = 121;
    //调用接口获取数据为空
    public static final int ADDATA_GET_NULL = 122;
    //不支持下载资源
    public static final int CODE_NOT_ALLOW_DOWNLOAD_MATERIALS = 123;

    // DSP类型
    public static final int DSPTYPE_TCL = 0;
    public static final int DSPTYPE_HUAN = 1;
    //源视频udpate路径
    public static final String VIDEO_PATH = "videoPath";
    //动画资源本地更新地址
    public static final String ANIMATION_PATH = "animationPath";
    //开机动画本地更新地址
    public static final String STR_PATH = "strPath";
    //关机动画本地更新地址
    public static final String SHUTDOWN_PATH = "shutdownPath";


    /**
     * Two different success markers: 100000 for a request code and 200, the HTTP OK status, for an
     * API result.
     */
    public static final int REQUEST_CODE_SUCESS = 100000;
    public static final int API_RESULT_SUCCESS = 200;

    //开机广告状态
    public static final String SERVICE_RUNNING = "sys.bootadservice.running";
    /**
     * A value string rather than a key; the sys. and ro. names in this class follow Android system
     * property naming and can be passed to MSystemProperties.get.
     */
    public static final String SERVICE_END = "end";
    //固件类型
    public static final String CUSTOM_CODE_TAG = "ro.sita.model.CyberUI.ContentProvider";
    //服务器
    public static final String TCLSERVER = "TCL";
    public static final String HUANSERVER = "HUAN";

    public static final String USER = "login_user";

    //apk启动广告
    public static final String APKSTART = "apk_startup";

    /**
     * Two separate storage keys, so data saved under one is never seen when reading the other.
     */
    public static final String ADSINFO_JSON = "adsInfoJson";
    public static final String ADSINFO_JSON_NEW = "adsInfoJson_new";
    public static final String AD_CONFIG = "config";

    public static final String AD_VIDEO = "ad_video";
    public static final String AD_VIDEO_CP = "adsdkVideoCp";


    public static final String ADID_AI = "ai_voice";

    //  apk启动广告播放页面name
    public static final String ACTIVITY_NAME_PICTUREVIEWER = "activity_name_pictureviewer";
    public static final String ACTIVITY_NAME_MEDIAPLAYER = "activity_name_mediaplayer";
    public static final String ACTIVITY_NAME_BROWSER = "activity_name_browser";

    //  用户id
    public static final String HUAN_ID = "huanid";

    //  开机广告存放的路径
    public static final String  BOOT_VIDEO_FOLDER = "/bootvideo";
    /**
     * Relative fragments with a leading slash, meant to be appended to a base directory: for
     * example, the files directory path plus CACHE_PATH gives a cache folder inside it.
     */
    public static final String  CACHE_PATH = "/cache";
    public static final String CLICK_SAVE_PNG = "/tcl_click_event_picture.jpg";
    public static final String CLICK_SAVE_GIF = "/tcl_click_event_picture.gif";
    /**
     * Unlike the fragments above, this is an absolute path, and the animation files below live
     * inside it.
     */
    public static final String DATA_PATH = "/data/local";
    public static final int MAX_RETRY_TIME = 30;


    //  公钥
    public static final String PUBLIC_KEY_TCL = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBaEzDthWuws89oULHSO8sucKVKlzgVDttAEwqCphClz8oSyxxiCnVdkOhFHU9RC8xql0ES7N72ADONA9/+PnLWw/q3EV6GiO4P0/0SrYuqWO7Flrd3Y7eTcN6Z41iorbUq6HP53mZZOI/HYnEUOwm0B0lQ6TGy/3xF5zZrrIiAwIDAQAB";
    /**
     * The adjacent literals form one constant expression, so the key is a single String value.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCynlBz33m"
            + "6AOP3-3Fwv4mw9_UuLrMDpfJVjh7LO_iaA5dITiYfQDg"
            + "LGBYfWA4hdThOhnjyXXdtTzYeGceEuzIQJkp117IUYFX"
            + "O3bm9u54-V4EXuCOLboE6ok5xEguQnsXiC5K5n-XHmlv"
            + "oT1yky1f42_uxyAywm4fIYlsnSZG2LwIDAQAB";

    /**
     * Client type numbers 1 to 4, held in public non-final statics, so any code can reassign them
     * at run time.
     */
    public static int sCLIENT_TYPE_TV = 1;
    public static int sCLIENT_TYPE_MOBILE = 2;
    public static int sCLIENT_TYPE_OTT = 3;
    public static int sCLIENT_TYPE_ABROAD = 4;

    public static final String SDK_PACKAGE_NAME = "com.ralsadex.adsdk";

    //厂家
    public static final String FACTURE_NAME = "ro.sita.cfg.model.Products.MANUFACTURER_NAME";

    /**
     * Request kind numbers; REQUEST_AD is 2, DOWNLOAD_AD is 3 and VOD_DOWNLOAD is 4.
     */
    public static final int DOWNLOAD_AD = 3;
    public static final int VOD_DOWNLOAD = 4;
    public static final int REQUEST_AD = 2;

    public static final String VODSWITCH = "vodSwitch";

    public static final String KAIJI = "kaiji";
    public static final String STRKAIJI = "str-kaiji";
    public static final String GUANJI = "guanji";

    //开机广告
    public static final String BOOT_ADTYPE = "boot";
    //开机前广告
    public static final String STRBOOT_ADTYPE = "strstart";

    //关机广告
    public static final String SHUTDOWN_ADTYPE = "strend";

    //app广告
    public static final String APP_ADTYPE = "app";

    //文件的后缀
    public static final String FILE_GIF = ".gif";

    //开机视频（fifteen，thirty）
    public static final String FIFTEEN_SKIP_DURATION = "fifteenDuration";
    public static final String THIRTY_SKIP_DURATION = "thirtyDuration";
    /**
     * Each animation has a zip file and a folder with the same base name under /data/local.
     */
    public static final String BOOT_ANIMATION_FILE = "/data/local/bootanimation.zip";
    public static final String BOOT_ANIMATION_FOLDER = "/data/local/bootanimation";


    //开机前动画
    public static final String STRBOOT_ANIMATION_FILE = "/data/local/onanimation.zip";
    public static final String STRBOOT_ANIMATION_FOLDER = "/data/local/onanimation";

    //关机动画
    public static final String SHUTDOWN_ANIMATION_FILE = "/data/local/offanimation.zip";
    public static final String SHUTDOWN_ANIMATION_FOLDER = "/data/local/offanimation";


    /**
     * Callers build msg before the call, so the string concatenation still costs time even when
     * output is off.
     */
    public static void show(String value, String msg) {
        if (sIsShow) {
            Log.v(TAG, "[" + value + "]" + msg);
        }
    }

    /**
     * Same format and switch as show, but logged at error level.
     */
    public static void showError(String value, String msg) {
        if (sIsShow) {
            Log.e(TAG, "[" + value + "]" + msg);
        }
    }
}
