/*
 * Identifies one peer either by a business id or by IP and port, and can travel as a Parcelable.
 * equals and hashCode decide when two instances count as the same peer.
 */
package com.ralsadex.tcast_tv.tcp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ConnectionInfo implements Parcelable{

    /**
     * The value -1 means no business id, and equals skips the id comparison while it stays -1.
     */
    public int businessId = -1;
    public String ip;
    public int port;

    public ConnectionInfo(){}

    public ConnectionInfo(String ip , int port){
        this.ip = ip;
        this.port = port;
    }

    public ConnectionInfo(int businessId){
        this.businessId = businessId;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, ip, then port.
     */
    public ConnectionInfo(Parcel in) {
        businessId = in.readInt();
        ip = in.readString();
        port = in.readInt();
    }

    public static final Creator<ConnectionInfo> CREATOR = new Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel in) {
            return new ConnectionInfo(in);
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if(!(o instanceof ConnectionInfo)){
            return false;
        }

        ConnectionInfo mConnectionInfo = (ConnectionInfo) o;
        // A matching businessId other than -1 alone counts as equal even when ip and port
        // differ; instances both left at -1 are compared by ip and port.
        if(businessId != -1 && mConnectionInfo.businessId == businessId){
            return true;
        }

        // An empty or null ip on the other object never matches. So two distinct instances with id
        // -1 and no ip are unequal, while the same instance is still equal to itself through the
        // identity check above.
        return !TextUtils.isEmpty(mConnectionInfo.ip) && mConnectionInfo.ip.equals(ip) && mConnectionInfo.port == port;
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(ip) ? businessId : (ip.hashCode() + port ) * 31;
    }

    @Override
    public String toString() {
        return "ConnectionInfo{" +
                "businessId=" + businessId +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(businessId);
        dest.writeString(ip);
        dest.writeInt(port);
    }
}
