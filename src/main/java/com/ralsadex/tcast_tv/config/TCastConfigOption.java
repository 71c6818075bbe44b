/*
 * Carries the options for a cast session: whether encryption is forced off, the name shown when
 * the device is discovered, and a function code. The no-argument constructor is private, so
 * instances come from Builder.build or from a Parcel. The Parcel constructor must read the fields
 * in the order writeToParcel writes them.
 */
package com.ralsadex.tcast_tv.config;

import android.os.Parcel;
import android.os.Parcelable;

public class TCastConfigOption implements Parcelable {

    /**
     * The default here is false, but Builder's default is true, so an option built without calling
     * isEnforceNotEncrypt ends up true.
     */
    public boolean isEnforceNotEncrypt = false;
    public String deviceName;
    public String functionCode;

    private TCastConfigOption(){}

    public TCastConfigOption(Parcel in) {
        // The flag travels as an int, written as 1 for true and 0 for false. On read, only the
        // value 1 gives true.
        isEnforceNotEncrypt = in.readInt() == 1;
        deviceName = in.readString();
        functionCode = in.readString();
    }

    public static final Creator<TCastConfigOption> CREATOR = new Creator<TCastConfigOption>() {
        @Override
        public TCastConfigOption createFromParcel(Parcel in) {
            return new TCastConfigOption(in);
        }

        @Override
        public TCastConfigOption[] newArray(int size) {
            return new TCastConfigOption[size];
        }
    };

    @Override
    public String toString() {
        return "TCastConfigOption{" +
                "isEnforceNotEncrypt='" + isEnforceNotEncrypt + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", functionCode='" + functionCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isEnforceNotEncrypt ? 1 : 0);
        dest.writeString(deviceName);
        dest.writeString(functionCode);
    }

    public static final class Builder{
        /**
         * These are the values used when the matching setter is not called: encryption forced off,
         * name "TV" and no function code.
         */
        public boolean isEnforceNotEncrypt = true;

        public String deviceName = "TV";
        public String functionCode = null;
        public Builder(){}

        public Builder isEnforceNotEncrypt(boolean isEnforceNotEncrypt){
            this.isEnforceNotEncrypt = isEnforceNotEncrypt;
            return this;
        }

        /***
         * 设置发现设别名称
         */
        public Builder deviceName(String deviceName){
            this.deviceName = deviceName;
            return this;
        }

        public Builder functionCode(String functionCode){
            this.functionCode = functionCode;
            return this;
        }

        /**
         * Copies the builder's current values into a new option. The builder can be changed and
         * reused afterwards without affecting options it already built.
         */
        public TCastConfigOption build(){
            TCastConfigOption mTCastConfigOption = new TCastConfigOption();
            mTCastConfigOption.isEnforceNotEncrypt = isEnforceNotEncrypt;
            mTCastConfigOption.deviceName = deviceName;
            mTCastConfigOption.functionCode = functionCode;
            return mTCastConfigOption;
        }
    }
}
