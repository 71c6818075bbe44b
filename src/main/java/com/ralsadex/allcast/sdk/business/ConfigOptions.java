/*
 * Bundles configuration into one Parcelable object: a name, a log flag, a request timeout, the
 * accepted player sources, and three String-to-String option maps (DLNA, AirPlay, TCast) keyed by
 * the constants declared here. Instances come from the Builder, which fills in defaults, or from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor must move the seven fields in
 * the same order, because the Parcel carries no field names.
 */
package com.ralsadex.allcast.sdk.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsadex.allcast.sdk.utils.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**调用initialize时传入的参数*/
public class ConfigOptions implements Parcelable {
    /**
     * 一些初始化参数可选
     * */
    public static final String TCAST_FUNCTION_CODE = "tcast_functionCode";
    /**
     * The value is stored as text because every option map is String to String, so port 8080 goes
     * in as "8080".
     */
    public static final String DLNA_HTTP_SEVER_PORT = "dlna_http_server_port";      // 支持指定端口

    /**
     * key 可选 {@link #DLNA_HTTP_SEVER_PORT}
     * */
    public HashMap<String,String> DLNAOptions;

    /**
     * key 可选 {@link #AIRPLAY_RESOLUTION} {@link #AIRPLAY_MAX_FPS}
     * value：整形数字
     * */
    public HashMap<String,String> airPlayOptions;

    /**
     * tCastOptions.put(TCAST_FUNCTION_CODE, functionCode);
     * tCastOptions.put(TCAST_DEVICE_NAME, tCastName);                 // 用户定义的设备名
     * */
    public static final String TCAST_DEVICE_NAME = "tcast_deviceName";
    public static final String TCAST_ENFORCE_NOT_ENCRYPT = "tcast_enforce_not_encrypt";  // 强制不加密，取值: true or false
    public HashMap<String,String> tCastOptions;

    /**支持的播放器来源，默认 {@link ConstantUtil.PlayerSource#SYSTEM_PLAYER}*/
    public List<Integer> supportPlayerSourceList;

    public String name;                           /**NotRequired 名称*/
    /**
     * Only the Builder supplies the 10000 default; an instance read from a Parcel keeps whatever
     * value was written.
     */
    public int requestPresentationTimeout;        /**NotRequired 请求呈现超时时间单位 默认10000ms*/
    public boolean logEnable;                     /**NotRequired 日志写入*/

    /**
     * The resolution and FPS constants below are ints, but airPlayOptions holds strings, so they
     * must be converted first; for example, String.valueOf(RESOLUTION_720) gives "720".
     */
    public static final String AIRPLAY_RESOLUTION="airplay_resolution";  /**AirPlayOptions max resolution，{@link #RESOLUTION_1080}, {@link #RESOLUTION_720}*/
    public static final String AIRPLAY_MAX_FPS="airplay_max_fps";       /**AirPlayOptions channel max fps, {@link #FPS_30}, {@link #FPS_60}*/
    public static final int RESOLUTION_1080 = 1080;
    public static final int RESOLUTION_720 =  720;
    public static final int FPS_60 =  60;
    public static final int FPS_30 =  30;

    /**
     * Reads the name, log flag, timeout, player list and the AirPlay, DLNA and TCast maps in
     * exactly the order writeToParcel writes them; reordering either side shifts every later read
     * onto the wrong data.
     */
    public ConfigOptions(Parcel in) {
        name = in.readString();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        logEnable = in.readByte() != 0;
        requestPresentationTimeout = in.readInt();
        // The untyped Parcel reads return raw collections, so the element and entry types depend
        // on what writeToParcel put in.
        supportPlayerSourceList = in.readArrayList(ArrayList.class.getClassLoader());
        airPlayOptions = in.readHashMap(HashMap.class.getClassLoader());
        DLNAOptions = in.readHashMap(HashMap.class.getClassLoader());
        tCastOptions = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<ConfigOptions> CREATOR = new Creator<ConfigOptions>() {
        @Override
        public ConfigOptions createFromParcel(Parcel in) {
            return new ConfigOptions(in);
        }

        @Override
        public ConfigOptions[] newArray(int size) {
            return new ConfigOptions[size];
        }
    };

    /**
     * Private, so code outside the class gets instances only through the Builder or the Parcel
     * path.
     */
    private ConfigOptions(){

    }

    @Override
    public String toString() {
        return "ConfigOptions{" +
                "name='" + name + '\'' +
                ", logEnable=" + logEnable +
                ", requestPresentationTimeout=" + requestPresentationTimeout +
                ", supportPlayerList=" + supportPlayerSourceList +
                ", airPlayOptions=" + airPlayOptions +
                ", DLNAOptions=" + DLNAOptions +
                ", tCastOptions=" + tCastOptions +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (logEnable ? 1 : 0));
        dest.writeInt(requestPresentationTimeout);
        dest.writeList(supportPlayerSourceList);
        dest.writeMap(airPlayOptions);
        dest.writeMap(DLNAOptions);
        dest.writeMap(tCastOptions);
    }

    /**
     * The public fields start with defaults: logging on, a 10000 ms timeout and three empty maps,
     * while the player list stays null until build fills it.
     */
    public static final class Builder {

        public String name;
        public boolean logEnable=true;
        public int requestPresentationTimeout = 10000;

        public HashMap<String,String> airPlayOptions = new HashMap<>(4);
        public HashMap<String,String> DLNAOptions = new HashMap<>(4);
        public HashMap<String,String> tCastOptions = new HashMap<>(4);
        public List<Integer> supportPlayerSourceList;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder requestPresentationTimeout(int requestPresentationTimeout) {
            this.requestPresentationTimeout = requestPresentationTimeout;
            return this;
        }

        public Builder supportPlayerSourceList(List<Integer> supportPlayerSourceList) {
            this.supportPlayerSourceList = supportPlayerSourceList;
            return this;
        }

        /**
         * Replaces the whole map instead of merging keys, and keeps the caller's reference, so
         * later edits to that map also change options already built.
         */
        public Builder airPlayOptions(HashMap<String, String> airPlayOptions) {
            this.airPlayOptions = airPlayOptions;
            return this;
        }

        public Builder DLNAOptions(HashMap<String, String> DLNAOptions) {
            this.DLNAOptions = DLNAOptions;
            return this;
        }

        public Builder tCastOptions(HashMap<String, String> tCastOptions) {
            this.tCastOptions = tCastOptions;
            return this;
        }

        /**
         * Copies the scalar fields but hands over the list and map references themselves, so two
         * builds from one Builder share the same collections.
         */
        public ConfigOptions build() {
            ConfigOptions configOptions = new ConfigOptions();

            configOptions.name = this.name;
            configOptions.logEnable = this.logEnable;
            configOptions.requestPresentationTimeout = this.requestPresentationTimeout;

            // If no list was given, the accepted sources default to SYSTEM_PLAYER alone, i.e. [1];
            // this default is stored back into the Builder, so later builds reuse that same list.
            if (supportPlayerSourceList == null){
                supportPlayerSourceList = new ArrayList<>(4);
                supportPlayerSourceList.add(ConstantUtil.PlayerSource.SYSTEM_PLAYER);
            }

            configOptions.supportPlayerSourceList = supportPlayerSourceList;
            configOptions.airPlayOptions = this.airPlayOptions;
            configOptions.DLNAOptions = this.DLNAOptions;
            configOptions.tCastOptions = this.tCastOptions;
            return configOptions;
        }
    }

}
