/*
 * Holds one rating dimension: a text label, a grad flag and an ordered list of TOpenChipLevel
 * entries, each serialized by its own CREATOR. text is written before isGrad, unlike the field
 * order, and the Parcel constructor reads them in that written order.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TOpenChipDimension implements Parcelable {
	public boolean isGrad;
	public String text;
	/**
	 * Set to null, then replaced by an empty list in the default constructor; after reading from a
	 * Parcel it is null only if a null list was written.
	 */
	public List<TOpenChipLevel> levels = null;

	public TOpenChipDimension() {
		levels = new ArrayList<TOpenChipLevel>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeByte((byte) (isGrad ? 1 : 0));
		dest.writeTypedList(levels);

	}

	public TOpenChipDimension(Parcel parcel) {
		text = parcel.readString();
		isGrad = parcel.readByte() != 0;
		levels = parcel.createTypedArrayList(TOpenChipLevel.CREATOR);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Creator<TOpenChipDimension> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel in) {
			return new TOpenChipDimension(in);
		}

		@Override
		public TOpenChipDimension[] newArray(int size) {
			return new TOpenChipDimension[size];
		}
	};
}
