/*
 * Represents one device announcement as colon-separated text: protocol version, timestamp, IP,
 * device name, device type and an optional extra. The no-argument constructor stamps the current
 * time in milliseconds. The String constructor parses a received message and sets valid. The
 * object can also travel as a Parcelable.
 */
package com.ralsadex.tcast_tv.confuse;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

public class IpMessage implements Parcelable
{
    public String protocolVersion = String.valueOf(14);
    public String timestamp;//毫秒数
    public String ip;

    public String deviceName = "TV";
    public int deviceType = 1;
    public String extra;
    public boolean valid;

    public IpMessage(){
        long time = new Date().getTime();
        timestamp = Long.toString(time);
    }

    public IpMessage(String data)
    {
        String[] config = data.split(":");
        // With fewer than five fields the message is marked invalid, and every other field keeps
        // its field default.
        if(config==null || config.length < 5)
        {
            valid = false;
            return;
        }
        valid = true;
        for(int i = 0;i < config.length;i++)
        {
            if(config[i].contains("&#058"))
            {
                config[i] = config[i].replace("&#058",":");
            }
        }
        protocolVersion = config[0];
        timestamp = config[1];
        ip = config[2];
        deviceName = config[3];
        // A non-numeric device type does not make the message invalid; the type just falls back to
        // 1.
        try {
            deviceType = Integer.parseInt(config[4]);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("UdpMessageProtocol", "IpMessageProtocol  e:" + e);
            deviceType = 1;
        }
        // Everything from the sixth field on is joined back with ':' into extra, so raw colons in
        // the extra survive. For "a:b:c:d:1:x:y", extra is "x:y". With exactly five fields, extra
        // is empty.
        extra = (config.length >= 6 ? config[5] : "");
        for(int i = 6;i < config.length;i++)
        {
            extra = extra + ":" + config[i];
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them, with valid stored as one byte.
     */
    public IpMessage(Parcel in) {
        protocolVersion = in.readString();
        timestamp = in.readString();
        ip = in.readString();
        deviceName = in.readString();
        deviceType = in.readInt();
        extra = in.readString();
        valid = in.readByte() != 0;
    }

    public static final Creator<IpMessage> CREATOR = new Creator<IpMessage>() {
        @Override
        public IpMessage createFromParcel(Parcel in) {
            return new IpMessage(in);
        }

        @Override
        public IpMessage[] newArray(int size) {
            return new IpMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(protocolVersion);
        dest.writeString(timestamp);
        dest.writeString(ip);
        dest.writeString(deviceName);
        dest.writeInt(deviceType);
        dest.writeString(extra);
        dest.writeByte((byte) (valid ? 1 : 0));
    }
}
