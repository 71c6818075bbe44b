/*
 * Carries six device strings: device id, video provider, time zone, MAC, launcher id and
 * resolution. Gson maps them from snake_case JSON keys, and Android can pass the object between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the strings in
 * the same order, because a Parcel is read back by position.
 */
package com.ralsadex.tclnetplayerservice.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChannelBean implements Parcelable {
	@SerializedName("device_id")
	public String deviceId;

	@SerializedName("video_provider")
	public String videoProvider;

	@SerializedName("timezone")
	public String timeZone;

	@SerializedName("mac")
	public String mac;

	/**
	 * The JSON key is launcher_id, while the field and its accessors use launchId.
	 */
	@SerializedName("launcher_id")
	public String launchId;

	@SerializedName("resolution")
	public String resolution;

	public ChannelBean() {
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getLaunchId() {
		return launchId;
	}

	public String getMac() {
		return mac;
	}

	public String getResolution() {
		return resolution;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getVideoProvider() {
		return videoProvider;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLaunchId(String launchId) {
		this.launchId = launchId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setVideoProvider(String videoProvider) {
		this.videoProvider = videoProvider;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parceled content holds no special objects such as file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is deviceId, videoProvider, timeZone, mac, launchId, resolution. A new
		// field must go at the same position in the Parcel constructor.
		dest.writeString(deviceId);
		dest.writeString(videoProvider);
		dest.writeString(timeZone);
		dest.writeString(mac);
		dest.writeString(launchId);
		dest.writeString(resolution);
	}

	public static final Parcelable.Creator<ChannelBean> CREATOR =
			new Parcelable.Creator<ChannelBean>() {
				@Override
				public ChannelBean createFromParcel(Parcel in) {
					return new ChannelBean(in);
				}

				@Override
				public ChannelBean[] newArray(int size) {
					return new ChannelBean[size];
				}
			};

	/**
	 * Reads the strings in the order they were written. Swapping two reads would, for example, put
	 * the MAC into timeZone.
	 */
	public ChannelBean(Parcel in) {
		deviceId = in.readString();
		videoProvider = in.readString();
		timeZone = in.readString();
		mac = in.readString();
		launchId = in.readString();
		resolution = in.readString();
	}
}
