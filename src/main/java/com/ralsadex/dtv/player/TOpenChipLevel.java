/*
 * Holds one level's text, abbreviation and block flag, and serializes them as two strings followed
 * by one byte that the reader restores in the same order.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;

public class TOpenChipLevel implements Parcelable {
	public String text;
	public String abbreviation;
	public boolean block = false;

	/**
	 * Leaves both strings null; writeString accepts null and readString returns it, so an empty
	 * level survives a round trip.
	 */
	public TOpenChipLevel() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(abbreviation);
		dest.writeByte((byte) (block ? 1 : 0));
	}

	public TOpenChipLevel(Parcel parcel) {
		text = parcel.readString();
		abbreviation = parcel.readString();
		block = parcel.readByte() != 0;

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Creator<TOpenChipLevel> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel in) {
			return new TOpenChipLevel(in);
		}

		@Override
		public TOpenChipLevel[] newArray(int size) {
			return new TOpenChipLevel[size];
		}
	};
}
