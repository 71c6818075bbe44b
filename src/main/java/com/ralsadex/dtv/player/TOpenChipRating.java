/*
 * Represents a rating region with a version and its dimensions, each dimension carrying its own
 * levels. Parceling nests: writeTypedList here calls TOpenChipDimension.writeToParcel, which in
 * turn writes its TOpenChipLevel list. The Parcel constructor rebuilds the same tree through the
 * matching CREATORs.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TOpenChipRating implements Parcelable {

	public String region;
	public int version;
	public List<TOpenChipDimension> dimensions;

	public TOpenChipRating() {
		dimensions = new ArrayList<TOpenChipDimension>();
	}

	@Override
	public String toString() {
		// A null or empty dimension list yields null rather than an empty string, so callers that
		// print the result must handle null.
		if (dimensions == null || dimensions.size() == 0)
			return null;

		String r = "{Region: " + region + ",Version: " + version
				+ ",dimension: \n";
		// Numbers dimensions from 0 in the output, so the second dimension prints index: 1.
		int i = 0;
		for (TOpenChipDimension dimension : dimensions) {
			r += "\n{ index: " + i + ",dimensiontext: " + dimension.text
					+ ",isGrad: " + dimension.isGrad + ",Levels:\n";

			// Logs every level, null entries included, before the text is built; the null check
			// matters because levels can be null after reading from a Parcel.
			if (dimension.levels != null) {
				for (int j = 0; j < dimension.levels.size(); j++) {
					Log.d("TvOpenChipDimension", "in getLevels():Level[" + j
							+ "]=" + dimension.levels.get(j));
				}
			}

			if (dimension.levels != null && dimension.levels.size() != 0) {
				for (TOpenChipLevel level : dimension.levels) {
					// Null levels are left out of the text even though they were logged above.
					if (level == null)
						continue;
					r += "{levelText: " + level.text + "," + "levelAbbreviation:"
							+ level.abbreviation + "," + "level.mBlock:"
							+ level.block + "}\n";
				}
			}
			i++;
		}
		return r;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(region);
		dest.writeInt(version);
		dest.writeTypedList(dimensions);

	}

	public TOpenChipRating(Parcel parcel) {
		region = parcel.readString();
		version = parcel.readInt();
		dimensions = parcel.createTypedArrayList(TOpenChipDimension.CREATOR);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Creator<TOpenChipRating> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel in) {
			return new TOpenChipRating(in);
		}

		@Override
		public TOpenChipRating[] newArray(int size) {
			return new TOpenChipRating[size];
		}
	};
}
