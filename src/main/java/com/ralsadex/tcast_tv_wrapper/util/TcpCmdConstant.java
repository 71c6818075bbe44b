package com.ralsadex.tcast_tv_wrapper.util;

/**
 * Integer codes naming commands; each value must stay unique, and declaration order is not numeric
 * order, so check the whole class before taking a number.
 */
public class TcpCmdConstant {

    // audio/video: 129-148
    public static final int MEDIA_STOP = 129; // audio/video
    public static final int MEDIA_SET_VOLUME = 130; // audio
    public static final int MEDIA_SET_MUTE = 131; // audio
    public static final int MEDIA_SEEK = 132; // audio
    public static final int MEDIA_PREPARE_PLAY = 133; // video
    public static final int MEDIA_PLAY = 134; // video
    public static final int MEDIA_PAUSE = 135; // video

    // 获取
    public static final int MEDIA_GET_VOLUME = 136; // audio
    /**
     * 137 is not assigned in this class.
     */
    public static final int MEDIA_GET_PLAY_STATUS = 138; // video
    public static final int MEDIA_GET_PLAY_STATE = 139; // video
    public static final int MEDIA_GET_MUTE = 140; // audio
    public static final int MEDIA_GET_MEDIA_DURATION = 141; // video
    public static final int MEDIA_GET_CUR_PLAY_POSITION = 142; // video
    public static final int MEDIA_GET_CURRENT_TRANSPORT_ACTIONS = 143; // audio
    /**
     * SET_ counterparts of the GET_ codes above, in the same order: 138→144, 139→145, 141→146,
     * 142→147, 143→148.
     */
    public static final int MEDIA_SET_PLAY_STATUS = 144; // audio
    public static final int MEDIA_SET_PLAY_STATE = 145; // video
    public static final int MEDIA_SET_MEDIA_DURATION = 146; // video
    public static final int MEDIA_SET_CUR_PLAY_POSITION = 147; // video
    public static final int MEDIA_SET_CURRENT_TRANSPORT_ACTIONS = 148; // audio

    // 键值信息复写遥控器的指令
    public static final int KEY = 149; //复写遥控器按键的key值
    public static final int IS_ONLINE = 150; // 是否有网络文本
    public static final int MOUSE = 151; // 鼠标操作消息
    public static final int INPUT_STR = 155; // 输入的文本字符串
    public static final int AIWI_GAME = 156; // 游戏指令
    public static final int SAVE_PIC = 158; // 保存图片
    public static final int HANDLE_CHANGE = 159;// 屏幕手写变化
    /**
     * Declared last in this group, but 157 sits numerically between INPUT_STR (155) and SAVE_PIC
     * (158).
     */
    public static final int VOICE_INPUT = 157;// 语音输入状态

    // tv bond active connect
    public static final int PERSONAL_TV_ACTIVE_CONN = 160; // activity进行跳转连接

    //audio: 176 - 183
    public static final int MEDIA_PLAY_PREVIOUS = 176; // audio
    public static final int MEDIA_PLAY_NEXT = 177; // audio
    public static final int MEDIA_PLAY_FIRST = 178; // audio
    public static final int MEDIA_PLAY_LAST = 179; // audio
    public static final int MEDIA_PICTURE_ROTATE = 180; // pic
    public static final int MEDIA_SET_PICTURE_SLIDE_SHOW = 181; // pic
    public static final int MEDIA_SET_MUSIC_PLAY_MODE = 182; // audio

    // personal TV
    public static final int PERSONAL_TV_SHAKE = 191; // shake

    // 扩展指令集
    public static final int EX_UNKNOWN_PLAY = 224; // only for mobile, video play only obtained by tv side
    public static final int SCREEN_CAPTURE = 225; // screen capture

    // 视频播放网页控制
    public static final int GET_STATUS_PLAY_ONLY = 230; // 单纯获取状态
    public static final int SET_PLAY_ONLY = 231; // 单纯设置播放
    public static final int VOICE_LANGUAGE = 233; // 传安卓的声音语言
    public static final int GET_PLAY_MODE = 234; // 是否连续播放
    public static final int SET_PLAYING_INDEX = 235; // 网页通知播放曲目
    public static final int SET_IMAGE_SCALE = 236; // tcp宽高比
    public static final int MEDIA_PICTURE_MOVE = 237; // 网页通知一起动

    public static final int CALLING = 238; //来电中

    public static final int TV_MANAGE = 239; //电视管理
    public static final int BOND_BLUETOOTH = 241; // 蓝牙配对设备
    public static final int ONLINE_VIDEO_PLAY_STATUS = 242; // 点播播放和状态控制
    public static final int PLAY_ONLINE_VIDEO = 243; // 点播视频播放
    public static final int GET_USER_CENTER_INFO = 245; // 获取所有用户
    public static final int GET_VIDEO_HISTORY = 246; // 获取观影记录

    /**
     * Still holds 232 while deprecated, so 232 stays taken and cannot go to a new command.
     */
    @Deprecated
    public static final int PICTURE_ZOOM = 232; // 照片放大缩小 已经整合进了 MEDIA_PICTURE_MOVE
    public static final int TV_GUARD = 247; // 检测当前电视的应用运行信息
    public static final int TV_CLEAN = 248;  // 清理应用
    /**
     * 223 sits just below EX_UNKNOWN_PLAY (224), not among the 239-278 codes declared around it.
     */
    public static final int MANAGE_APP = 223; // EX_UNKNOWN_PLAY和MANAGE_APP： 只针对移动端，tv 端播放只由tv发起 安装/卸载app
    public static final int SET_BLUETOOTH_OR_TCHANNEL = 251;//设置蓝牙、T渠道接口
    public static final int GET_BLUETOOTH_OR_TV_RECOMMEND = 252;//获取蓝牙  T渠道、电视机推荐列表
    public static final int TV_BLUETOOTH = 253;//根据各项信息给出总体评分
    public static final int PACKAGE_EXIT = 254;//包名退出包名
    public static final int TV_ID_INFO = 255;//获取电视机唯一标识
    public static final int CONST_PRELOADING_IMAGE = 256;//预加载图片
    public static final int CONST_GET_PLAY_URL = 257; // 获取视频播放的url
    public static final int TV_ALLCAST_HPPLAY = 258;//拉去u盘投屏
    public static final int MIRACAST_CONTROL = 260; // miracast 控制
    public static final int CONST_GAME_PAD = 262; //游戏手柄
    public static final int LAUNCH_INTENT = 263; //拉起intent接口
    public static final int VIDEO_TRANS_INIT = 264;// video trans the entrance.
    public static final int VIDEO_TRANS_GETTING_METADATA = 265;// video trans get meta data which is url ,name,duration etc.
    public static final int VIDEO_TRANS_NOTIFY = 266;
    public static final int INPUT_ASSIST = 267;//tv端同步last input点击确认接收到的文本发往mobile端
    public static final int TV_SOURCE_HANDLE = 269;// connect to tv to retrieve the last input.
    public static final int TV_BROWSER_HANDLE = 270; // tv部分处理多屏协作的out 或者 http unicast方式推送
    /**
     * 268 falls between INPUT_ASSIST (267) and TV_SOURCE_HANDLE (269), though it is declared after
     * 270.
     */
    public static final int VOD_MEDIA_SESSION = 268; //电视点播和移动端媒体通道的透传。
    public static final int UNIVERSAL_DIVISION = 271; //多国家多运营商
    public static final int ENHANCED_LAUNCH_INTENT = 272; //媒体侧拉起E会员充值页
    public static final int RECENT_APPS = 273; // 返回三个最近应用
    public static final int UPDATE_FUNCTION_CODE = 274;
    public static final int OVERSEA_TGUARD = 275;
    public static final int EXTENSION_SCREEN = 276;
    public static final int GET_VOD_CP = 277;
    /**
     * Highest code in this class is 278.
     */
    public static final int FF_KARAOkE = 278;
}
