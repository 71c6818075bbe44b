/*
 * Carries a web client's uuid, app name and state across processes as an Android Parcelable.
 * writeToParcel writes two strings then an int, and the private constructor reached through
 * CREATOR reads them back in that order, so the two must be kept in step. toString formats them
 * for logs.
 */
package com.ralsadex.gingad;

import android.os.Parcel;
import android.os.Parcelable;

public class TWebClientInfo implements Parcelable 
{
	public String uuid = "";
    public String appName = "";
    public int state = 0;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(appName);
		dest.writeInt(state);
	}
	
	public static final Parcelable.Creator<TWebClientInfo> CREATOR = new Parcelable.Creator<TWebClientInfo>() {
		public TWebClientInfo createFromParcel(Parcel in) {
			return new TWebClientInfo(in);
		}

		public TWebClientInfo[] newArray(int size){
			return new TWebClientInfo[size];
		}
	};

	/**
	 * Parcel.readString returns null when null was written, so uuid and appName can be null after
	 * unparceling even though the defaults are empty strings.
	 */
	private TWebClientInfo(Parcel in) {
		uuid = in.readString();
		appName = in.readString();
		state = in.readInt();
	}
    public TWebClientInfo(){
    	uuid = "";
        appName = "";
        state = 0;
    }

    public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("GingaWebClientInfo[,");
				
        sb.append("uuid=");
        sb.append(uuid);

        sb.append(",");
        sb.append("appname=");
        sb.append(appName);

        sb.append(",");
        sb.append("state=");
        sb.append(state);

		sb.append("]");


		return sb.toString();
	}

}
