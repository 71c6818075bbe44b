/*
 * Parcelable holder for server settings: a name, an AirPlay resolution and a maximum frame rate,
 * with named constant values offered for each and for display mode. The Parcel constructor reads
 * the three fields back in the order writeToParcel writes them: string, int, int.
 */
package com.ralsadex.allcast.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Server信息
 **/
public class ServerInfo implements Parcelable {

    //服务名称
    public String name;

    /**
     *airplay分辨率
     **/

    /**
     *720P
     **/
    public static final int RESOLUTION_720 = 720;

    /**
     *1080P
     **/
    public static final int RESOLUTION_1080 = 1080;

    /**
     * Plain int with no check against the resolution constants; it is 0 until assigned.
     */
    public int airplayResolution;

    /**
     *帧率
     **/

    /**
     *30帧
     **/
    public static final int FPS_30 = 30;

    /**
     *60帧
     **/
    public static final int FPS_60 = 60;

    /**
     * Like the resolution, this is unchecked and stays 0 unless set, for example to FPS_60.
     */
    public int airplayMaxFPS;

    /**
     *显示模式
     **/

    /**
     *自动
     **/
    public static final int DISPLAY_MODE_AUTO = 0;

    /**
     *全屏
     **/
    public static final int DISPLAY_MODE_FULLSCREEN = 1;


    public ServerInfo (Parcel in) {
        name = in.readString();
        airplayResolution = in.readInt();
        airplayMaxFPS = in.readInt();
    }

    /**
     * Only the name is set, so resolution and frame rate stay 0 until assigned and are parceled as
     * 0.
     */
    public ServerInfo(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "name='" + name + '\'' +
                ", airplayResolution=" + airplayResolution +
                ", airplayMaxFPS=" + airplayMaxFPS +
                '}';
    }

    /**
     * The string, int, int order must match the Parcel constructor, and flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(airplayResolution);
        dest.writeInt(airplayMaxFPS);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo> () {
        @Override
        public ServerInfo createFromParcel(Parcel in) {
            return new ServerInfo(in);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
