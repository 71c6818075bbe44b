/*
 * Holds one device's network identity as public mutable fields: an IP string, three MAC strings
 * and an array of broadcast addresses. It crosses Android component or process boundaries through
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * four strings, then the address array.
 */
package com.ralsadex.tcast_tv.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.util.Arrays;

public class NetInfo implements Parcelable {

    public String ip;
    public String mac;
    public String p2pMac;
    public String activeMac;
    public InetAddress[] broadcastAddresses;

    public NetInfo(String ip, String mac, String p2pMac, String activeMac, InetAddress[] broadcastAddresses) {
        this.ip = ip;
        this.mac = mac;
        this.p2pMac = p2pMac;
        this.activeMac = activeMac;
        this.broadcastAddresses = broadcastAddresses;
    }

    public NetInfo(){}

    /**
     * CREATOR calls this constructor. It reads fields strictly in the order writeToParcel wrote
     * them, so any added field must be changed in both places at once.
     */
    public NetInfo(Parcel in) {
        ip = in.readString();
        mac = in.readString();
        p2pMac = in.readString();
        activeMac = in.readString();
        // The address array travels through Java serialization as a single object rather than
        // element by element, so it comes back as one value that must be cast.
        broadcastAddresses = (InetAddress[]) in.readSerializable();
    }

    public static final Creator<NetInfo> CREATOR = new Creator<NetInfo>() {
        @Override
        public NetInfo createFromParcel(Parcel in) {
            return new NetInfo(in);
        }

        @Override
        public NetInfo[] newArray(int size) {
            return new NetInfo[size];
        }
    };

    @Override
    public String toString() {
        return "NetInfo{" +
                "ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", p2pMac='" + p2pMac + '\'' +
                ", activeMac='" + activeMac + '\'' +
                ", broadcastAddresses=" + Arrays.toString(broadcastAddresses) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(mac);
        dest.writeString(p2pMac);
        dest.writeString(activeMac);
        dest.writeSerializable(broadcastAddresses);
    }
}
