/*
 * Holds integer codes used as keys for the option calls of the sink API, plus several small groups
 * of named int values. LelinkCast passes a number of LEBO_OPTION values as the optionCode of
 * setOption, and many of those values are marked deprecated here. The class declares only public
 * static final int fields, with no methods or state. Each value is therefore a compile-time
 * constant that is inlined into callers, so changing one requires recompiling any code that uses
 * it.
 */
package com.hpplay.sdk.sink.api;

/**
 * api 可以设置或获取的属性
 */
public class Option {
    /**
     * Each code is 0x60000 plus the option number's decimal digits read as hex. LEBO_OPTION_9 is
     * 0x60009 = 393225, while LEBO_OPTION_10 is 0x60010 = 393232. Codes therefore cannot be
     * computed by adding an index to a base.
     */
    public static final int LEBO_OPTION_1 = 0x60001;
    public static final int LEBO_OPTION_2 = 0x60002;
    public static final int LEBO_OPTION_3 = 0x60003;
    public static final int LEBO_OPTION_4 = 0x60004;
    public static final int LEBO_OPTION_5 = 0x60005;
    public static final int LEBO_OPTION_6 = 0x60006;
    public static final int LEBO_OPTION_7 = 0x60007;
    public static final int LEBO_OPTION_8 = 0x60008;
    public static final int LEBO_OPTION_9 = 0x60009;
    public static final int LEBO_OPTION_10 = 0x60010;
    public static final int LEBO_OPTION_11 = 0x60011;
    public static final int LEBO_OPTION_12 = 0x60012;
    public static final int LEBO_OPTION_13 = 0x60013;
    public static final int LEBO_OPTION_14 = 0x60014;
    public static final int LEBO_OPTION_15 = 0x60015;
    public static final int LEBO_OPTION_16 = 0x60016;
    /**
     * Deprecated, yet enableMusicUI in LelinkCast still sends this code, so removing it breaks
     * that method.
     */
    @Deprecated
    public static final int LEBO_OPTION_17 = 0x60017;
    public static final int LEBO_OPTION_18 = 0x60018;
    public static final int LEBO_OPTION_19 = 0x60019;
    public static final int LEBO_OPTION_20 = 0x60020;
    public static final int LEBO_OPTION_21 = 0x60021;
    /**
     * LEBO_OPTION_22, 23 and 24 are deprecated but are still sent by showMenu, setDLNAAliasName
     * and setPassCallback.
     */
    @Deprecated
    public static final int LEBO_OPTION_22 = 0x60022;
    @Deprecated
    public static final int LEBO_OPTION_23 = 0x60023;
    @Deprecated
    public static final int LEBO_OPTION_24 = 0x60024;
    public static final int LEBO_OPTION_25 = 0x60025;
    public static final int LEBO_OPTION_26 = 0x60026;
    public static final int LEBO_OPTION_27 = 0x60027;
    @Deprecated
    public static final int LEBO_OPTION_28 = 0x60028;
    @Deprecated
    public static final int LEBO_OPTION_29 = 0x60029;
    public static final int LEBO_OPTION_30 = 0x60030;
    public static final int LEBO_OPTION_31 = 0x60031;
    public static final int LEBO_OPTION_32 = 0x60032;
    public static final int LEBO_OPTION_33 = 0x60033;
    public static final int LEBO_OPTION_34 = 0x60034;
    public static final int LEBO_OPTION_35 = 0x60035;
    /**
     * LEBO_OPTION_36 and 37 are still sent by setFpsListener and by both harass-menu setters.
     */
    @Deprecated
    public static final int LEBO_OPTION_36 = 0x60036;
    @Deprecated
    public static final int LEBO_OPTION_37 = 0x60037;
    @Deprecated
    public static final int LEBO_OPTION_38 = 0x60038;
    public static final int LEBO_OPTION_39 = 0x60039;
    /**
     * LEBO_OPTION_40 backs both setSsdpFreq and setSSDPFreq, and LEBO_OPTION_41 backs
     * setVolumeCallback.
     */
    @Deprecated
    public static final int LEBO_OPTION_40 = 0x60040;
    @Deprecated
    public static final int LEBO_OPTION_41 = 0x60041;
    public static final int LEBO_OPTION_42 = 0x60042;
    public static final int LEBO_OPTION_43 = 0x60043;
    public static final int LEBO_OPTION_44 = 0x60044;
    @Deprecated
    public static final int LEBO_OPTION_45 = 0x60045;
    public static final int LEBO_OPTION_46 = 0x60046;
    public static final int LEBO_OPTION_47 = 0x60047;
    public static final int LEBO_OPTION_48 = 0x60048;
    public static final int LEBO_OPTION_49 = 0x60049;
    public static final int LEBO_OPTION_50 = 0x60050;
    public static final int LEBO_OPTION_51 = 0x60051;
    /**
     * LEBO_OPTION_52, 54 and 55 are still sent by setSeverTimeout, setNetConfig and showLoading.
     */
    @Deprecated
    public static final int LEBO_OPTION_52 = 0x60052;
    public static final int LEBO_OPTION_53 = 0x60053;
    @Deprecated
    public static final int LEBO_OPTION_54 = 0x60054;
    @Deprecated
    public static final int LEBO_OPTION_55 = 0x60055;

    /**
     * No constant takes 0x60056, so the sequence resumes at 57. Numbering likewise jumps over 65
     * and over 93 to 95.
     */
    public static final int LEBO_OPTION_57 = 0x60057;
    public static final int LEBO_OPTION_58 = 0x60058;
    public static final int LEBO_OPTION_59 = 0x60059;

    public static final int LEBO_OPTION_60 = 0x60060;
    public static final int LEBO_OPTION_61 = 0x60061;
    public static final int LEBO_OPTION_62 = 0x60062;
    public static final int LEBO_OPTION_63 = 0x60063;
    public static final int LEBO_OPTION_64 = 0x60064;

    public static final int LEBO_OPTION_66 = 0x60066;
    public static final int LEBO_OPTION_67 = 0x60067;
    public static final int LEBO_OPTION_68 = 0x60068;
    public static final int LEBO_OPTION_69 = 0x60069;
    public static final int LEBO_OPTION_70 = 0x60070;
    public static final int LEBO_OPTION_71 = 0x60071;
    public static final int LEBO_OPTION_72 = 0x60072;
    public static final int LEBO_OPTION_73 = 0x60073;
    public static final int LEBO_OPTION_74 = 0x60074;
    public static final int LEBO_OPTION_75 = 0x60075;
    public static final int LEBO_OPTION_76 = 0x60076;
    public static final int LEBO_OPTION_77 = 0x60077;
    public static final int LEBO_OPTION_78 = 0x60078;
    public static final int LEBO_OPTION_79 = 0x60079;
    public static final int LEBO_OPTION_80 = 0x60080;
    public static final int LEBO_OPTION_81 = 0x60081;
    public static final int LEBO_OPTION_82 = 0x60082;
    public static final int LEBO_OPTION_83 = 0x60083;
    public static final int LEBO_OPTION_84 = 0x60084;
    public static final int LEBO_OPTION_85 = 0x60085;
    public static final int LEBO_OPTION_86 = 0x60086;
    public static final int LEBO_OPTION_87 = 0x60087;
    public static final int LEBO_OPTION_88 = 0x60088;
    /**
     * Still sent by setLoadingImage, which passes an image URL and a timeout together under this
     * one code.
     */
    @Deprecated
    public static final int LEBO_OPTION_89 = 0x60089;
    public static final int LEBO_OPTION_90 = 0x60090;
    public static final int LEBO_OPTION_91 = 0x60091;
    public static final int LEBO_OPTION_92 = 0x60092;

    public static final int LEBO_OPTION_96 = 0x60096;
    public static final int LEBO_OPTION_97 = 0x60097;
    public static final int LEBO_OPTION_98 = 0x60098;
    public static final int LEBO_OPTION_99 = 0x60099;
    public static final int LEBO_OPTION_100 = 0x60100;
    /**
     * Still sent by setPlayerCallback.
     */
    @Deprecated
    public static final int LEBO_OPTION_101 = 0x60101;
    public static final int LEBO_OPTION_102 = 0x60102;
    public static final int LEBO_OPTION_103 = 0x60103;
    public static final int LEBO_OPTION_104 = 0x60104;
    public static final int LEBO_OPTION_105 = 0x60105;
    public static final int LEBO_OPTION_106 = 0x60106;
    public static final int LEBO_OPTION_107 = 0x60107;
    public static final int LEBO_OPTION_108 = 0x60108;
    public static final int LEBO_OPTION_109 = 0x60109;
    public static final int LEBO_OPTION_110 = 0x60110;
    public static final int LEBO_OPTION_111 = 0x60111;
    public static final int LEBO_OPTION_112 = 0x60112;

    /**
     * PIN_ALL is 100 rather than 3, so the group is neither a contiguous range nor a bit mask:
     * PIN_CLOUD | PIN_LOCAL is 3, not PIN_ALL.
     */
    public static final int PIN_NONE  = 0;
    public static final int PIN_CLOUD = 1;
    public static final int PIN_LOCAL = 2;
    public static final int PIN_ALL   = 100;


    /**
     * This group starts at 1, so 0 matches none of its constants.
     */
    public static final int PERMISSION_MODE_PRESN = 1;
    public static final int PERMISSION_MODE_SN    = 2;
    public static final int PERMISSION_MODE_IP    = 3;
    public static final int PERMISSION_MODE_CLOUD_LICENSE    = 4;


    public static final int DID_TYPE_DEFAULT  = 0;
    public static final int DID_TYPE_WIFI     = 1;
    public static final int DID_TYPE_ETHERNET = 2;
    public static final int DID_TYPE_CPUID    = 3;
    public static final int DID_TYPE_OPTION   = 4;

    public static final int DISPLAY_MODE_POP_MIRROR_WINDOW = 1;//弹出小窗口显示

    /**
     * CUSTOMLAUNCH_MODE_DISABLE and MENU_SHOW_BY_NORMAL are both 0, so an int alone does not tell
     * which group a value came from.
     */
    public static final int CUSTOMLAUNCH_MODE_DISABLE = 0;
    public static final int CUSTOMLAUNCH_MODE_ENABLE  = 1;
    public static final int MENU_SHOW_BY_NORMAL          = 0;
    public static final int MENU_SHOW_BY_TCL_ROTATE_SCREEN = 1;

    /**
     * This group starts at 1, and 0 matches none of its constants.
     */
    public static final int USB_MIRROR_FUNCTION     = 1;
    public static final int DING_MIRROR_FUNCTION   = 2;

    /**
     * Here ETH_IP_TYPE is 0 and WIFI_IP_TYPE is 1, whereas in the DID_TYPE group Wi-Fi is 1 and
     * Ethernet is 2. Values from the two groups are therefore not interchangeable.
     */
    public static final int WIFI_IP_TYPE      = 1;
    public static final int ETH_IP_TYPE       = 0;

}
