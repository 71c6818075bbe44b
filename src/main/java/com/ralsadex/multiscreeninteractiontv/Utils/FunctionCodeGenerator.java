/*
 * Builds a capability string for the TV in which each character describes one feature, and the
 * feature with code n sits at index n-1. The private constructor fills a SparseArray keyed by the
 * CODE_ constants and joins its values in ascending key order into mCode. regenerate later
 * re-evaluates only the codes in mVariableSet and patches those characters in place.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import android.util.SparseArray;

import app.core.MultiScreenApp;
import app.rx.holder.SingletonHolder;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 根据按位获得功能属性值
 * Tips: 不要改变位顺序
 */
public class FunctionCodeGenerator {

    public static final String TAG = "FunctionCodeGenerator";

    /**
     * The holder gets its instance from create, which is the only caller of the private
     * constructor.
     */
    public static final SingletonHolder<FunctionCodeGenerator> sInstance = new SingletonHolder<FunctionCodeGenerator>() {
        @Override
        public FunctionCodeGenerator create() {
            return new FunctionCodeGenerator();
        }
    };

    public static FunctionCodeGenerator getInstance() {
        return sInstance.getInstance();
    }
    /**
     * supperTguard has no initializer, so it is false when the constructor writes
     * CODE_SUPPORT_TGUARD; a true value set later reaches mCode only after regenerate.
     */
    public boolean supperTguard;
    /**
     * Codes run from 1 to 44 with no gaps. mCode is built in key order and indexed as code - 1, so
     * a gap or a renumbering would shift every later character; for example, CODE_RC, 5, is at
     * index 4.
     */
    public static final int CODE_STYLE = 1;
    public static final int CODE_GALLERY = 2;
    public static final int CODE_MUSIC = 3;
    public static final int CODE_ONLINE_SHARING = 4;
    public static final int CODE_RC = 5;
    public static final int CODE_TV_BACK = 6;
    public static final int CODE_SCREEN_FREEZE = 7;
    public static final int CODE_SD= 8;
    public static final int CODE_AUDIO_SHARE= 9;
    public static final int CODE_AIRPLAY_MIRROR= 10;
    public static final int CODE_APP_MANAGE= 11;
    public static final int CODE_PERSONAL_TV = 12;
    public static final int CODE_VIDEO_BACK = 13;
    public static final int CODE_ONLINE_TYPE = 14;
    public static final int CODE_CALL = 15;
    public static final int CODE_EXT = 16;
    public static final int CODE_SUPPORT_COLLECT_INFO = 17;
    public static final int CODE_SUPPORT_LIST_MUSIC = 18;
    public static final int CODE_LIVETV = 19;
    public static final int CODE_WPS = 20;
    public static final int CODE_RC_MOUSE = 21;
    public static final int CODE_CHROME_CAST = 22;
    public static final int CODE_TCHANNEL = 23;
    public static final int CODE_TSELECT = 24;
    public static final int CODE_TWITCH = 25;
    public static final int CODE_SUPPORT_STOP = 26;
    public static final int CODE_SUPPORT_M3U8 = 27;
    public static final int CODE_SUPPORT_MIRACAST = 28;
    public static final int CODE_SUPPORT_TCLBRAND = 29;
    public static final int CODE_SUPPORT_GAMEPAD = 30;//手环投屏
    public static final int CODE_SUPPORT_MIRACAST_CALLBACK = 31;
    public static final int CODE_SUPPORT_M3U8_PLAYBACK = 32;
    public static final int CODE_SUPPORT_LAUNCH_INTENT = 33;
    public static final int CODE_SUPPORT_CHILDREN_EDUCATION = 34;
    public static final int CODE_SUPPORT_INPUT_ASSIST = 35;
    public static final int CODE_SUPPORT_VOD_MEDIA_SESSION = 36;
    public static final int CODE_SUPPORT_SOURCE_SWITCH = 37;
    public static final int CODE_SUPPORT_BROWSER_CASTING = 38;
    public static final int CODE_SUPPORT_BAIDU_NETDISK = 39;
    public static final int CODE_SUPPORT_UNIVERSAL_DIVERSION = 40;
    public static final int CODE_SUPPORT_ENHANCED_LAUNCH_INTENT = 41;
    public static final int CODE_SUPPORT_RECENT_APPS = 42;
    public static final int CODE_VOD_VARIANT = 43;
    public static final int CODE_SUPPORT_TGUARD = 44;

    /**
     * Holds the codes whose values can change after construction; regenerate recomputes only
     * these.
     */
    public final Set<Integer> mVariableSet;

    /**
     * Maps each code to its current character; the constructor relies on SparseArray keeping its
     * keys sorted when it joins the values.
     */
    public final SparseArray<Character> mCodeArray;

    public String mCode;

    /**
     * Returns the last built string without refreshing it; call regenerate first to pick up
     * package or flag changes.
     */
    public String getCode() {
        Logger.d(TAG, " getCode = " + mCode);
        return mCode;
    }

    /**
     * 刷新属性
     * @return
     */
    public String regenerate() {
        // Only the four variable codes are recomputed, so CODE_SUPPORT_LIST_MUSIC and
        // CODE_CHROME_CAST keep the values read at construction.
        mCodeArray.put(CODE_RC, getCodeRC());
        // Whether a package is installed picks the character: '1' or '0' here, and '3' or '2' for
        // CODE_ONLINE_TYPE.
        mCodeArray.put(CODE_PERSONAL_TV,  TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.ralsadex.personaltv")?'1':'0');
        mCodeArray.put(CODE_ONLINE_TYPE, TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.ralsadex.kodi")?'3':'2');
        mCodeArray.put(CODE_SUPPORT_TGUARD, supperTguard ?'1' :'0');
        StringBuilder codeBuilder = new StringBuilder(mCode);
        // Each variable code overwrites its character at index code - 1 when it differs; if
        // CODE_ONLINE_TYPE, 14, turns from '2' to '3', only index 13 changes.
        for (int codeType : mVariableSet) {
            // Comparing the boxed Character with the boxed char from mCode uses value equality, so
            // an unchanged character is left alone.
            if (!mCodeArray.get(codeType).equals(mCode.charAt(codeType - 1))) {
                codeBuilder.setCharAt(codeType - 1, mCodeArray.get(codeType));
            }
        }
        mCode = codeBuilder.toString();
        return mCode;
    }

    /**
     * Checks in priority order: '3' when the voice-control package is installed, otherwise '1'
     * when either of the two other listed packages is, otherwise '2'.
     */
    private char getCodeRC() {
        char codeRC ;
        if (TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.ralsadex.voicecontrol")) {
            codeRC = '3';
        } else if (TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.iflytek.xiri") || TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.google.android.katniss")) {
            codeRC = '1';
        } else {
            codeRC = '2';
        }
        return codeRC;
    }

    /**
     * Every code from 1 to 44 needs an entry here, because a missing key would shift all later
     * characters in mCode, and regenerate would then patch the wrong index.
     */
    private FunctionCodeGenerator() {
        mCodeArray = new SparseArray<>(50);
        mVariableSet = new HashSet<Integer>(10);

        mCodeArray.put(CODE_STYLE, '1');// 样式工程
        mCodeArray.put(CODE_GALLERY, '1');// 图库
        mCodeArray.put(CODE_MUSIC, '1');// 音乐
        mCodeArray.put(CODE_ONLINE_SHARING, '7'); // 在线分享
        mCodeArray.put(CODE_RC, getCodeRC()); // 语控
        mCodeArray.put(CODE_TV_BACK, '1'); // 电视背景 0位原生图标 1位-动态资源
        mCodeArray.put(CODE_SCREEN_FREEZE, '1'); // 画面冻结
        mCodeArray.put(CODE_SD, '0'); // Audio（Speak）+scene
        mCodeArray.put(CODE_AUDIO_SHARE, '1'); // 音频共享
        mCodeArray.put(CODE_AIRPLAY_MIRROR, '0'); // airplay镜像（图片）
        mCodeArray.put(CODE_APP_MANAGE, '1'); // APP管理
        mCodeArray.put(CODE_PERSONAL_TV, TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.ralsadex.personaltv")?'1':'0'); // 标记是否为原生TV
        mCodeArray.put(CODE_VIDEO_BACK, '1'); // 视频背景标记
        mCodeArray.put(CODE_ONLINE_TYPE, TVUtils.isAppInstalled(MultiScreenApp.appContext, "com.ralsadex.kodi")?'3':'2');
        mCodeArray.put(CODE_CALL, '1'); // 接打电话功能
        mCodeArray.put(CODE_EXT, '0'); // 0x00-0xFF 自由设定扩展字段
        mCodeArray.put(CODE_SUPPORT_COLLECT_INFO, '1');//支持收集用户信息的获取
        mCodeArray.put(CODE_SUPPORT_LIST_MUSIC, TVUtils.isSupportlistMusic(MultiScreenApp.appContext)? '1': '0');
        mCodeArray.put(CODE_LIVETV, '1');//直播
        mCodeArray.put(CODE_WPS, '0');//wps文档，zero不显示
        mCodeArray.put(CODE_RC_MOUSE, '0');//mouse not show
        mCodeArray.put(CODE_CHROME_CAST, TVUtils.isSupportChromeCast(MultiScreenApp.appContext)? '1': '0');
        mCodeArray.put(CODE_TCHANNEL, '1');
        mCodeArray.put(CODE_TSELECT, '1');
        mCodeArray.put(CODE_TWITCH, '1');
        mCodeArray.put(CODE_SUPPORT_STOP, '1');//支持stop
        mCodeArray.put(CODE_SUPPORT_M3U8, '1');//支持HLS协议的直播投屏
        mCodeArray.put(CODE_SUPPORT_MIRACAST, '0');//支持miracast
        mCodeArray.put(CODE_SUPPORT_TCLBRAND, '1');//只支持TCL品牌投屏
        mCodeArray.put(CODE_SUPPORT_GAMEPAD, '0');//暂不支持手环投屏
        mCodeArray.put(CODE_SUPPORT_MIRACAST_CALLBACK, '0');//暂不支持miracast投屏回调
        mCodeArray.put(CODE_SUPPORT_M3U8_PLAYBACK, '1');//支持HLS协议的国内点播投屏
        mCodeArray.put(CODE_SUPPORT_LAUNCH_INTENT, '0');
        mCodeArray.put(CODE_SUPPORT_CHILDREN_EDUCATION, '0');//暂不支持青少年模式
        mCodeArray.put(CODE_SUPPORT_INPUT_ASSIST, '0');//暂不支持音频输入
        mCodeArray.put(CODE_SUPPORT_VOD_MEDIA_SESSION, '0');//不支持国内点播通知栏
        mCodeArray.put(CODE_SUPPORT_SOURCE_SWITCH, '1');//支持切换输入源
        mCodeArray.put(CODE_SUPPORT_BROWSER_CASTING, '1');//支持browser投屏
        mCodeArray.put(CODE_SUPPORT_BAIDU_NETDISK, '0');//支持百度网盘
        mCodeArray.put(CODE_SUPPORT_UNIVERSAL_DIVERSION, '0');//暂不支持通用分流
        mCodeArray.put(CODE_SUPPORT_ENHANCED_LAUNCH_INTENT, '0');//暂不支持增强launch intent
        mCodeArray.put(CODE_SUPPORT_RECENT_APPS, '0');
        mCodeArray.put(CODE_VOD_VARIANT, '0');
        mCodeArray.put(CODE_SUPPORT_TGUARD, supperTguard ?'1' :'0');

        // Only these codes are refreshed by regenerate; a computed code put in the constructor
        // without being listed here stays fixed.
        mVariableSet.add(CODE_RC);
        mVariableSet.add(CODE_PERSONAL_TV);
        mVariableSet.add(CODE_ONLINE_TYPE);
        mVariableSet.add(CODE_SUPPORT_TGUARD);

        StringBuilder codeBuilder = new StringBuilder();
        // valueAt walks the keys in ascending order, so the string holds the characters for codes
        // 1, 2, 3 and onward, 44 characters in all.
        for (int index = 0; index < mCodeArray.size(); index++) {
            codeBuilder.append(mCodeArray.valueAt(index));
        }
        mCode = codeBuilder.toString();
    }
}
