/*
 * Describes a failure in the cast service as an integer type code plus a message, and can travel
 * as a Parcelable. It does not extend Exception, so it is passed to the listener callbacks rather
 * than thrown.
 */
package com.ralsadex.tcast_tv.tcp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TCastException implements Parcelable{
    /**
     * The type codes are grouped by range: 0x01 to 0x07 cover closing a client connection,
     * including write failures and failed reads of a length or of bytes. 0x14 to 0x16 cover the
     * TCP server, and 0x17 to 0x19 cover UDP.
     */
    public static final int TCAST_CLIENT_CLOSE_EXCEPTION = 0x01;
    public static final int TCAST_CLOSE_WRITE_IO_EXCEPTION = 0x02;

    public static final int TCAST_CLOSE_READ_LEN_EOF_EXCEPTION = 0x03;
    public static final int TCAST_CLOSE_READ_LEN_NUMBER_FORMAT_EXCEPTION = 0x04;
    public static final int TCAST_CLOSE_READ_LEN_IO_EXCEPTION = 0x05;
    public static final int TCAST_CLOSE_READ_LEN_EXCEPTION = 0x06;
    public static final int TCAST_CLOSE_READ_BYTE_IO_EXCEPTION = 0x07;

    public static final int TCAST_TCP_BIND_SOCKET_EXCEPTION = 0x14;
    public static final int TCAST_TCP_BIND_IO_EXCEPTION = 0x15;
    public static final int TCAST_TCP_RECEIVE_IO_EXCEPTION = 0x16;

    public static final int TCAST_UDP_BIND_IO_EXCEPTION = 0x17;
    public static final int TCAST_UDP_RECEIVE_EXCEPTION = 0x18;
    public static final int TCAST_UDP_RECEIVE_PACKET_EXCEPTION = 0x19;

    /**
     * Holds one of the constants above; the constructor does not check the value.
     */
    public int type;
    public String msg;

    public TCastException(int type , String msg){
        this.type = type;
        this.msg = msg;
    }

    /**
     * Reads type and then msg, the same order writeToParcel uses.
     */
    public TCastException(Parcel in) {
        type = in.readInt();
        msg = in.readString();
    }

    public static final Creator<TCastException> CREATOR = new Creator<TCastException>() {
        @Override
        public TCastException createFromParcel(Parcel in) {
            return new TCastException(in);
        }

        @Override
        public TCastException[] newArray(int size) {
            return new TCastException[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(msg);
    }
}
