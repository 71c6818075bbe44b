/*
 * Bundles two mode values with a list of supported mode integers for transport through a Parcel,
 * which the Parcel constructor reads back in write order.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TMtsInfo  implements Parcelable{
	public int dualMode;
	public int stereoMode;
	public List<Integer> supportedModes;
	
	public TMtsInfo()
	{
		supportedModes = new ArrayList<Integer>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(dualMode);
		dest.writeInt(stereoMode);
		dest.writeList(supportedModes);
	}
	
	public TMtsInfo(Parcel parcel)
	{
		// The list must exist before readList, which fills a list the caller supplies rather than
		// creating one.
		supportedModes = new ArrayList<Integer>();
		dualMode = parcel.readInt();
		stereoMode = parcel.readInt();
		// int.class has no class loader, so null is passed; the Integer elements are platform
		// types that the default lookup resolves.
		parcel.readList(supportedModes,int.class.getClassLoader());
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Creator<TMtsInfo> CREATOR = new Creator() {
		
		@Override
		public Object createFromParcel(Parcel in) {
			return new TMtsInfo(in);
		}
		
		@Override
		public TMtsInfo[] newArray(int size) {
			return new TMtsInfo[size];
		}
	};
}
