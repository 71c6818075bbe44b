/*
 * Describes a dialog request as an Android Parcelable: its type, owning application id and name, a
 * data string, a timeout and a user-control value. The field order written by writeToParcel is
 * mirrored by the private constructor that CREATOR calls, so both must change together. The public
 * constructor gives zero and empty-string defaults, and toString lists every field for logging.
 */
package com.ralsadex.gingad;

import android.os.Parcel;
import android.os.Parcelable;

public class TDialogInfo implements Parcelable 
{
	public int dialogType = 0;
    public String appId = "";
    public String appName = "";
    public String data = "";
    public int timeout = 0;
    public int userControl = 0;
    
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dialogType);
		dest.writeString(appId);
		dest.writeString(appName);
		dest.writeString(data);
		dest.writeInt(timeout);
		dest.writeInt(userControl);
	}
	
	public static final Parcelable.Creator<TDialogInfo> CREATOR = new Parcelable.Creator<TDialogInfo>() {
		public TDialogInfo createFromParcel(Parcel in) {
			return new TDialogInfo(in);
		}

		public TDialogInfo[] newArray(int size){
			return new TDialogInfo[size];
		}
	};

	/**
	 * Reads in the same sequence as writeToParcel: an int, three strings, then two ints. A
	 * mismatch would misread every later field, for example reading a string where timeout was
	 * written.
	 */
	private TDialogInfo(Parcel in) {
		dialogType = in.readInt();
		appId = in.readString();
		appName = in.readString();
		data = in.readString();
		timeout = in.readInt();
		userControl = in.readInt();
	}
    public TDialogInfo(){
    	dialogType = 0;
        appId = "";
        appName = "";
        data = "";
        timeout = 0;
        userControl = 0;
    }

    public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("GingaAppTDialogInfo[,");
				
        sb.append("eDialogType=");
        sb.append(dialogType);

        sb.append(",");
        sb.append("appid=");
        sb.append(appId);

        sb.append(",");
        sb.append("appname=");
        sb.append(appName);

		sb.append(",");
		sb.append("data=");
        sb.append(data);
		
        sb.append(",");
        sb.append("timeout=");
        sb.append(timeout);
		
        sb.append(",");
        sb.append("userControl=");
		sb.append(userControl);
		sb.append("]");


		return sb.toString();
	}

}
