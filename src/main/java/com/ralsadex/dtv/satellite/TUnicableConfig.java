/*
 * Parcelable record of four ints, isSupported, available, pincode and inUse, parceled as four ints
 * in that order and rebuilt by the Parcel constructor through CREATOR.
 */
package com.ralsadex.dtv.satellite;

import android.os.Parcel;
import android.os.Parcelable;

public class TUnicableConfig implements Parcelable {

    /**
     * Leaves all four ints at 0.
     */
    public TUnicableConfig() {
    }

    @Override
    public String toString() {
        return "TSatelliteUbInfo{isSupported=" +
                isSupported +
                ", available=" +
                available +
                ", pincode=" +
                pincode +
                ", inUse=" +
                inUse +
                '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format; TUnicableConfig(Parcel) reads isSupported, available,
        // pincode and inUse in the same sequence, and a mismatch would shift every later value.
        out.writeInt(isSupported);
        out.writeInt(available);
        out.writeInt(pincode);
        out.writeInt(inUse);
    }

    public TUnicableConfig(Parcel in) {
        this.isSupported = in.readInt();
        this.available = in.readInt();
        this.pincode = in.readInt();
        this.inUse = in.readInt();
    }

    public static final android.os.Parcelable.Creator<TUnicableConfig> CREATOR = new android.os.Parcelable.Creator() {
        public TUnicableConfig createFromParcel(Parcel in) {
            return new TUnicableConfig(in);
        }

        public TUnicableConfig[] newArray(int size) {
            return new TUnicableConfig[size];
        }
    };

    public int isSupported;

    public int available;

    public int pincode;

    public int inUse;

}
