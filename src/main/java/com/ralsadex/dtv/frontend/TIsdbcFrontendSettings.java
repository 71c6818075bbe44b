/*
 * Settings object whose Parcel form is the three shared frontend ints followed by three zero ints;
 * its toString likewise reports bandwidth, modulation and symbol rate as 0. It has no fields of
 * its own and no public constructor, and the protected one can be reached only from this package
 * or from subclasses.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TIsdbcFrontendSettings extends TFrontendSettings {
    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TIsdbtFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TIsdbtFrontendSettings[size];
                }
            };

    protected TIsdbcFrontendSettings() {
        // Hands the base constructor a newly obtained Parcel, from which it reads the three shared
        // fields.
        super(Parcel.obtain());
    }

    @Override
    public String toString() {
        return "TIsdbtFrontendSettings{" + "mBandwidth=" + 0 + ", mModulation=" + 0 + ", mSymbolrate="
                + 0 +
                ", mFrontendType=" + this.frontendType + ", mStandard=" + this.standard +
                ", mFrequency=" + this.frequency + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frontendType);
        dest.writeInt(this.standard);
        dest.writeInt(this.frequency);
        dest.writeInt(0);
        dest.writeInt(0);
        dest.writeInt(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
