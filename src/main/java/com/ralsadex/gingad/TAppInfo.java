/*
 * Holds an application's id, name, service type and persist value so they can cross process
 * boundaries in an Android Parcel. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order, and CREATOR is what the framework uses to rebuild instances.
 * toString gives a one-line form for logs.
 */
package com.ralsadex.gingad;

import android.os.Parcel;
import android.os.Parcelable;

public class TAppInfo implements Parcelable {
	public String appId = "";
	public String appName = "";
	public int serviceType = 0;
	public int persist = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appId);
		dest.writeString(appName);
		dest.writeInt(serviceType);
		dest.writeInt(persist);
	}

	public static final Parcelable.Creator<TAppInfo> CREATOR = new Parcelable.Creator<TAppInfo>() {
		@Override
		public TAppInfo createFromParcel(Parcel in) {
			return new TAppInfo(in);
		}

		@Override
		public TAppInfo[] newArray(int size) {
			return new TAppInfo[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
	 * one side only shifts every later read.
	 */
	private TAppInfo(Parcel in) {
		appId = in.readString();
		appName = in.readString();
		serviceType = in.readInt();
		persist = in.readInt();
	}

	public TAppInfo() {
		appId = "";
		appName = "";
		serviceType = 0;
		persist = 0;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("GingaAppInfo[,");
		sb.append("serviceType=");
		sb.append(serviceType);

		sb.append(",");
		sb.append("appid=");
		sb.append(appId);

		sb.append(",");
		sb.append("appname=");
		sb.append(appName);

		sb.append(",");
		sb.append("persist=");
		sb.append(persist);
		sb.append("]");

		return sb.toString();
	}

}
