/*
 * Describes one key being listened for: its key code and a one-byte flag for how it is listened
 * to. Both values are carried across processes as a Parcelable, written as an int then a byte and
 * read back in that same order.
 */
package com.ralsadex.keycustomfunctionservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *@功能描述 对所监听的按键进行描述，包括按键的keycode和监听的方式
 */
public class ListeningKey implements Parcelable {

    /**
     * keycode
     */
    public int keyCode;

    /**
     * 对监听方式的描述，1byte
     */
    public byte flag;

    public ListeningKey() {

    }

    /**
     * @param keyCode keyCode
     * @param flag    flag，监听方式，详见flag
     */
    public ListeningKey(int keyCode, int flag) {
        this.keyCode = keyCode;
        // Only the low 8 bits survive the cast, so 0x1FF is stored as -1.
        this.flag = (byte) flag;
    }

    @Override
    public String toString() {
        return "ListeningKey [keycode=" + keyCode + ", flag=" + flag + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel.
        dest.writeInt(keyCode);
        dest.writeByte(flag);
    }

    public static final Creator<ListeningKey> CREATOR = new Creator<ListeningKey>() {
        @Override
        public ListeningKey createFromParcel(Parcel in) {
            // readByte is widened to int for the constructor and cast back to byte there, so the
            // flag comes back unchanged.
            return new ListeningKey(in.readInt(), in.readByte());
        }

        @Override
        public ListeningKey[] newArray(int size) {
            return new ListeningKey[size];
        }
    };

}
