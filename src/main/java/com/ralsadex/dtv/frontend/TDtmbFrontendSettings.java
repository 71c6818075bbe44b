/*
 * Extends the common frontend settings with a single bandwidth value, parceled as a four-int
 * record: frontend type, standard, frequency, bandwidth. The constructor reads through the base
 * class first and then reads the bandwidth, mirroring writeToParcel, so both must change together.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TDtmbFrontendSettings extends TFrontendSettings {
    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TDtmbFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TDtmbFrontendSettings[size];
                }
            };

    public int bandwidth;

    public TDtmbFrontendSettings(Parcel in) {
        super(in);
        this.bandwidth = in.readInt();
    }

    /**
     * Prints bandwidth first and the shared fields after it; it only reads fields and changes no
     * state.
     */
    @Override
    public String toString() {
        return "TDtmbFrontendSettings{" +
                "mBandwidth=" + bandwidth +
                ", mFrontendType=" + frontendType +
                ", mStandard=" + standard +
                ", mFrequency=" + frequency +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frontendType);
        dest.writeInt(this.standard);
        dest.writeInt(this.frequency);
        dest.writeInt(this.bandwidth);
    }
}
