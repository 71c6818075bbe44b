/*
 * Holds switch and tuning values, mostly ints, with nested beans grouping a few related settings.
 * Field initializers supply the defaults that stay in place when nothing overwrites them. Every
 * nested bean field is created eagerly, so reading one such as mirrorheart gives a non-null object
 * unless it is replaced.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class SwitchBean {
    public int dlna = 0;
    public int lelinkfp = 0;

    public static class MirrorheartBean {
        public int csize = 50;
        public int port = 23456;
        public int duration = 5000;
        public int cdn = 60;
        public int tout = 2000;
        public int cmd = 0;
    }

    public MirrorheartBean mirrorheart = new MirrorheartBean();

    public static class YimhtBean {

        /**
         * cmd_switch : 1
         * tcp_duration : 30000
         * tcp_interval : 4000
         * tcp_switch : 1
         * tcp_timeout : 2000
         */

        public int cmd_switch = 1;
        public int tcp_duration = 30000;
        public int tcp_interval = 4000;
        public int tcp_switch = 1;
        public int tcp_timeout = 2000;
    }

    public YimhtBean yimht = new YimhtBean();
    public int datareport = 0;
    public int videologo = 0;
    public int mirrorlogo = 0;
    public int mirrorset = 0;
    public int mirror = 1;
    public int fixupdate = 0;
    public int im = 1;
    public int lelinkplayer = 0;
    public int ad = 0;
    public int kfc = 1;
    public int castControl = 1;

    public int msshow = 1;
    public int pathAdTime = 30;

    public int yim = 1;
    public int usb = 0;
    public int brsearch = 1;
    /**
     * Same default of 5 as SDKConfigDataBean.DataEntity.slimit.
     */
    public int slimit = 5;
    public int CIBNLocalControl = 0;
    public int CIBNFailControl = 0;
    public int dls = 1;
    public int player = 0;
    /**
     * Unlike the other top-level fields, this one has no initializer and starts as null.
     */
    public String douyuTVPlayer;

    public static class PlayTimeOutBean {
        public int timeout = 0;
    }

    public PlayTimeOutBean playTimeOut = new PlayTimeOutBean();

    public int wr = 1;

    /**
     * Neither field has an initializer, so both start at 0, unlike most values in this bean.
     */
    public static class InvalidDevBean {
        public int IM;
        public int preview;
    }

    public InvalidDevBean invalidDev = new InvalidDevBean();

    /**
     * These three fields also lack initializers and start at 0.
     */
    public static class CIBNCastControlBean {
        public int screenOK;
        public int voice;
        public int voiceOK;
    }

    public CIBNCastControlBean CIBN_BK = new CIBNCastControlBean();
}
