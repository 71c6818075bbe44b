/*
 * Describes this device for discovery and casting. The Context constructor gathers identity and
 * capability values (MAC addresses, device type and name, casting support flags, client type,
 * device id) from platform and config helpers, and leaves network details such as ip, name, bssid
 * and type for callers to set later. Instances move between components as a Parcelable:
 * writeToParcel writes them and the protected Parcel constructor rebuilds them, reading fields in
 * the same order. equals and hashCode cover the same set of fields, so two instances match only
 * when identity, network and capability values all agree.
 */
package com.ralsadex.tcast.biz.net;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.multiscreeninteractiontv.net.NetworkUtils;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.RotationSupport;
import com.ralsadex.tcast.common.config.AppConfig;

import java.util.Objects;

@Keep
public class NetWork implements Parcelable {
    private String protocalVersion;
    private String mac;
    private String p2pMac;
    private String deviceType;
    private String deviceName;
    private int type;
    /**
     * name holds the raw network name; ssid holds its percent-encoded form when it is set through
     * setName.
     */
    private String ip, name, bssid, clientType, dnum, tvType, ssid, functionCode, senderName;
    private boolean isConnect, supportAirplay, supportMiracast, supportCastPlus, supportRemoteConnection, isMultiSink;
    /**
     * qrtype is left out of equals, hashCode and the parcel, so it never affects equality and
     * comes back null after a parcel round trip.
     */
    private String qrtype, deviceId, qrlogo;

    public NetWork(Context context) {
        protocalVersion = String.valueOf(14);
        // The main MAC follows the connection type that NetworkUtils reports now, while p2pMac
        // passes a fixed argument to the same lookup.
        mac = NetworkUtils.getMacAddress(NetworkUtils.getConnectType(context));
        p2pMac = NetworkUtils.getMacAddress(6);
        deviceType = AppConfig.getDeviceType();
        functionCode = AppConfig.getFunctionCode();
        deviceName = DeviceSupportChecker.getDeviceName(context, false);
        supportMiracast = RotationSupport.isMiracastSupported();
        supportAirplay = RotationSupport.isAirplaySupported(context);
        // Both the device-level check and the PCM-state check must pass before this flag is true.
        supportCastPlus = DeviceInfo2.supportsHuaweiCast() && NewPcmState.isCastPlusSupported();
        // Always true here and no setter changes it, so only a parcel copy can carry false.
        supportRemoteConnection = true;
        // True only when multi-sink is both supported and currently enabled.
        isMultiSink = NewPcmState.isMultiSinkSupported() && NewPcmState.isMultiSinkEnabled();
        setTvType("1");
        isConnect = false;
        // senderName is the percent-encoded device name taken at construction; a later
        // setDeviceName does not refresh it.
        senderName = Uri.encode(deviceName, "UTF-8");
        clientType = AppConfig.getClientType(context);
        dnum = AppConfig.getDnum(context);
        // Reads the device id from a persistent system property and passes an empty string as the
        // lookup's default.
        deviceId = DeviceSupportChecker.getSystemProperty("persist.nscreen.deviceid", "");
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a NetWork.
     * The boolean fields compared through Objects.equals are autoboxed and still compare by value.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        NetWork netWork = (NetWork) obj;
        return isConnect == netWork.isConnect &&
                type == netWork.type &&
                supportAirplay == netWork.supportAirplay &&
                supportMiracast == netWork.supportMiracast &&
                supportCastPlus == netWork.supportCastPlus &&
                Objects.equals(ip, netWork.ip) &&
                Objects.equals(name, netWork.name) &&
                Objects.equals(bssid, netWork.bssid) &&
                Objects.equals(deviceName, netWork.deviceName) &&
                Objects.equals(tvType, netWork.tvType) &&
                Objects.equals(ssid, netWork.ssid) &&
                Objects.equals(mac, netWork.mac) &&
                Objects.equals(protocalVersion, netWork.protocalVersion) &&
                Objects.equals(senderName, netWork.senderName) &&
                Objects.equals(functionCode, netWork.functionCode) &&
                Objects.equals(p2pMac, netWork.p2pMac) &&
                Objects.equals(deviceType, netWork.deviceType) &&
                Objects.equals(qrlogo, netWork.qrlogo) &&
                Objects.equals(clientType, netWork.clientType) &&
                Objects.equals(dnum, netWork.dnum) &&
                Objects.equals(deviceId, netWork.deviceId) &&
                Objects.equals(supportRemoteConnection, netWork.supportRemoteConnection) &&
                Objects.equals(isMultiSink, netWork.isMultiSink);
    }

    public String getBssid() {
        return bssid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getP2pMac() {
        return p2pMac;
    }

    public String getProtocalVersion() {
        return protocalVersion;
    }

    public String getQrlogo() {
        return qrlogo;
    }

    public String getQrtype() {
        return qrtype;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTvType() {
        return tvType;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal instances get equal hashes. A
        // field added to one method needs the same change in the other.
        return Objects.hash(isConnect, type, ip, name, bssid, deviceName, tvType, ssid, mac,
                protocalVersion, senderName, functionCode, p2pMac, deviceType, supportAirplay,
                supportMiracast, supportCastPlus, qrlogo, clientType, dnum, deviceId,
                supportRemoteConnection, isMultiSink);
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isSupportAirplay() {
        return supportAirplay;
    }

    public boolean isSupportCastPlus() {
        return supportCastPlus;
    }

    public boolean isSupportMiracast() {
        return supportMiracast;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Also sets ssid to the percent-encoded name, so the call order matters: setSsid afterwards
     * overrides it, and setName after setSsid discards the custom ssid. For example, a name
     * containing a space gives an ssid with %20 in its place.
     */
    public void setName(String name) {
        this.ssid = Uri.encode(name, "UTF-8");
        this.name = name;
    }

    public void setP2pMac(String p2pMac) {
        this.p2pMac = p2pMac;
    }

    public void setProtocalVersion(String protocalVersion) {
        this.protocalVersion = protocalVersion;
    }

    public void setQrlogo(String qrlogo) {
        this.qrlogo = qrlogo;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained right after construction.
     */
    public NetWork setQrtype(String qrtype) {
        this.qrtype = qrtype;
        return this;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSupportAirplay(boolean supportAirplay) {
        this.supportAirplay = supportAirplay;
    }

    public void setSupportCastPlus(boolean supportCastPlus) {
        this.supportCastPlus = supportCastPlus;
    }

    public void setSupportMiracast(boolean supportMiracast) {
        this.supportMiracast = supportMiracast;
    }

    public void setTvType(String tvType) {
        this.tvType = tvType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The framework uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<NetWork> CREATOR = new Creator<NetWork>() {
        @Override
        public NetWork createFromParcel(Parcel in) {
            return new NetWork(in);
        }

        @Override
        public NetWork[] newArray(int size) {
            return new NetWork[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order is the wire format. The Parcel constructor reads the same fields in the
        // same sequence, so any insertion, removal or reordering here must be mirrored there, or
        // later fields are read from the wrong positions. isConnect goes out as a byte, while the
        // later booleans use ints.
        parcel.writeByte(this.isConnect ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.type);
        parcel.writeString(this.ip);
        parcel.writeString(this.name);
        parcel.writeString(this.bssid);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.tvType);
        parcel.writeString(this.ssid);
        parcel.writeString(this.mac);
        parcel.writeString(clientType);
        parcel.writeString(dnum);
        parcel.writeString(deviceId);
        parcel.writeString(this.protocalVersion);
        parcel.writeString(this.senderName);
        parcel.writeString(this.functionCode);
        parcel.writeString(this.p2pMac);
        parcel.writeString(this.deviceType);
        // Each flag is written as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(supportAirplay ? 1 : 0);
        parcel.writeInt(supportMiracast ? 1 : 0);
        parcel.writeInt(supportCastPlus ? 1 : 0);
        parcel.writeInt(supportRemoteConnection ? 1 : 0);
        parcel.writeInt(isMultiSink ? 1 : 0);
        parcel.writeString(qrlogo);
    }

    /**
     * Runs none of the platform lookups of the Context constructor. Every value, including
     * supportRemoteConnection, comes from the parcel, and qrtype stays null.
     */
    protected NetWork(Parcel in) {
        // Any non-zero byte reads as connected.
        this.isConnect = in.readByte() != 0;
        this.type = in.readInt();
        this.ip = in.readString();
        this.name = in.readString();
        this.bssid = in.readString();
        this.deviceName = in.readString();
        this.tvType = in.readString();
        this.ssid = in.readString();
        this.mac = in.readString();
        this.clientType = in.readString();
        this.dnum = in.readString();
        this.deviceId = in.readString();
        this.protocalVersion = in.readString();
        this.senderName = in.readString();
        this.functionCode=in.readString();
        this.p2pMac=in.readString();
        this.deviceType=in.readString();
        this.supportAirplay = in.readInt() == 1;
        this.supportMiracast = in.readInt() == 1;
        this.supportCastPlus = in.readInt() == 1;
        this.supportRemoteConnection = in.readInt() == 1;
        this.isMultiSink = in.readInt() == 1;
        this.qrlogo = in.readString();
    }
}
