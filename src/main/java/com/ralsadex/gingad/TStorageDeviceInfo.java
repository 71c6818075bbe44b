/*
 * Carries a storage device's mount path, read-only value, type and state across processes as an
 * Android Parcelable. CREATOR rebuilds it through the private constructor, which reads fields in
 * the order writeToParcel writes them, and toString prints them for logs.
 */
package com.ralsadex.gingad;

import android.os.Parcel;
import android.os.Parcelable;

public class TStorageDeviceInfo implements Parcelable 
{
	public String mountPath = "";
	/**
	 * Starts at 1 rather than 0, and the no-arg constructor sets 1 again, so a new instance
	 * reports read-only until a caller changes it.
	 */
	public int readonly = 1;
    public int type = 0;
    public int state = 0;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mountPath);
		dest.writeInt(readonly);
		dest.writeInt(type);
		dest.writeInt(state);
	}
	
	public static final Parcelable.Creator<TStorageDeviceInfo> CREATOR = new Parcelable.Creator<TStorageDeviceInfo>() {
		public TStorageDeviceInfo createFromParcel(Parcel in) {
			return new TStorageDeviceInfo(in);
		}

		public TStorageDeviceInfo[] newArray(int size){
			return new TStorageDeviceInfo[size];
		}
	};

	private TStorageDeviceInfo(Parcel in) {
		mountPath = in.readString();
		readonly = in.readInt();
		type = in.readInt();
		state = in.readInt();
	}
    public TStorageDeviceInfo(){
    	mountPath = "";
        readonly = 1;
        type = 0;
        state = 0;
    }

    public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TStorageDeviceInfo[,");
				
        sb.append("sMountpath=");
        sb.append(mountPath);

        sb.append(",");
        sb.append("nReadonly=");
        sb.append(readonly);

        sb.append(",");
        sb.append("eType=");
        sb.append(type);

		sb.append(",");
		sb.append("eState=");
		sb.append(state);
		
		sb.append("]");


		return sb.toString();
	}

}
