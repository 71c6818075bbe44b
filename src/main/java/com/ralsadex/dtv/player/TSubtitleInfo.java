/*
 * Describes the subtitle tracks of a program: a count, an enabled flag, and each track's type and
 * language. The outer object writes its count, the flag as one byte and then the typed track list.
 * Each TSubtitleTrackInfo writes its own type and language code, and reading mirrors this order
 * through the nested CREATOR.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TSubtitleInfo implements Parcelable {
	public static class TSubtitleTrackInfo implements Parcelable {
		public int subtitleType;
		public char languageCode[];

		/**
		 * Allocates a three-char language buffer so that toString can index it straight away.
		 */
		public TSubtitleTrackInfo() {
			languageCode = new char[3];
		}

		/**
		 * Concatenates the first three chars of languageCode, so it requires languageCode to hold
		 * at least three chars; an array read from a Parcel has whatever length was written.
		 */
		@Override
		public String toString() {
			return "mSubtitleType:" + subtitleType + ", mLanguageCode:"
					+ languageCode[0] + languageCode[1] + languageCode[2];
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(subtitleType);
			dest.writeCharArray(languageCode);
		}

		public TSubtitleTrackInfo(Parcel parcel) {
			subtitleType = parcel.readInt();
			languageCode = parcel.createCharArray();
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public static final Creator<TSubtitleTrackInfo> CREATOR = new Creator() {
			@Override
			public Object createFromParcel(Parcel in) {
				return new TSubtitleTrackInfo(in);
			}

			@Override
			public TSubtitleTrackInfo[] newArray(int size) {
				return new TSubtitleTrackInfo[size];
			}
		};
	}

	/**
	 * Parceled separately from tracks, so nothing here keeps it equal to tracks.size().
	 */
	public int subtitleCount;
	public boolean enabled;
	public List<TSubtitleTrackInfo> tracks;

	public TSubtitleInfo() {
		tracks = new ArrayList<TSubtitleTrackInfo>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(subtitleCount);
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeTypedList(tracks);

	}

	public TSubtitleInfo(Parcel parcel) {
		subtitleCount = parcel.readInt();
		// Any nonzero byte is read as enabled.
		enabled = parcel.readByte() != 0;
		tracks = parcel.createTypedArrayList(TSubtitleTrackInfo.CREATOR);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Creator<TSubtitleInfo> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel in) {
			return new TSubtitleInfo(in);
		}

		@Override
		public TSubtitleInfo[] newArray(int size) {
			return new TSubtitleInfo[size];
		}
	};
}
