/*
 * Holds one audio preselection's attributes and moves them across a Parcel as a flat run of ints,
 * flag bytes, a char array and a string. writeToParcel and the Parcel constructor walk the fields
 * in the same fixed order, so a new field has to go in at the same position in both.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;

public class TAudioPreSelectionInfo implements Parcelable {
	public int preSelectionId;
	public int audioType;
	public boolean hasMixedAudio;
	public boolean isDefault;
	public boolean isHearingImpaired;
	public boolean isVisualImpaired;
	public boolean isSurround;
	public int numChannels;
	public char languageCode[];
	public String presentationName = "";
	public boolean hasAudioDescription = false;
	public int roleId;

	/**
	 * isSurround, hasAudioDescription and roleId keep their Java defaults here, and languageCode
	 * stays null; writeCharArray accepts null and the reader then gets null back.
	 */
	public TAudioPreSelectionInfo() {
		preSelectionId = 0;
		audioType = 0;
		hasMixedAudio = false;
		isDefault = false;
		isHearingImpaired = false;
		isVisualImpaired = false;
		numChannels = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(preSelectionId);
		dest.writeInt(audioType);
		// Each boolean is one byte, 1 or 0; the reader treats any nonzero byte as true.
		dest.writeByte((byte) (hasMixedAudio ? 1 : 0));
		dest.writeByte((byte) (isDefault ? 1 : 0));
		dest.writeByte((byte) (isHearingImpaired ? 1 : 0));
		dest.writeByte((byte) (isVisualImpaired ? 1 : 0));
		dest.writeByte((byte) (isSurround ? 1 : 0));
		dest.writeInt(numChannels);
		dest.writeCharArray(languageCode);
		// presentationName starts as "" but may come back null if null was assigned before
		// writing.
		dest.writeString(presentationName);
		dest.writeByte((byte) (hasAudioDescription ? 1 : 0));
		dest.writeInt(roleId);
	}

	public TAudioPreSelectionInfo(Parcel parcel) {
		preSelectionId = parcel.readInt();
		audioType = parcel.readInt();
		hasMixedAudio = parcel.readByte() != 0;
		isDefault = parcel.readByte() != 0;
		isHearingImpaired = parcel.readByte() != 0;
		isVisualImpaired = parcel.readByte() != 0;
		isSurround = parcel.readByte() != 0;
		numChannels = parcel.readInt();
		languageCode = parcel.createCharArray();
		presentationName = parcel.readString();
		hasAudioDescription = parcel.readByte() != 0;
		roleId = parcel.readInt();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Creator<TAudioPreSelectionInfo> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new TAudioPreSelectionInfo(in);
		}

		@Override
		public TAudioPreSelectionInfo[] newArray(int size) {
			return new TAudioPreSelectionInfo[size];
		}
	};
}
