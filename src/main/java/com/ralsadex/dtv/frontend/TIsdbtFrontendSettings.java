/*
 * Adds bandwidth, modulation and mode to the shared frontend fields and carries them through a
 * Parcel as six ints: type, standard, frequency, bandwidth, modulation, mode. super(in) reads the
 * first three, the constructor reads the rest, and writeToParcel writes them in the same order.
 * describeContents returns 0, which declares that the parcel holds no file descriptors.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TIsdbtFrontendSettings extends TFrontendSettings {
    public int bandwidth;
    public int modulation;
    public int mode;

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


    public TIsdbtFrontendSettings(Parcel in) {
        super(in);
        this.bandwidth = in.readInt();
        this.modulation = in.readInt();
        this.mode = in.readInt();
    }

    /**
     * Lists the three subclass fields first and then type, standard and frequency; it only reads
     * state.
     */
    @Override
    public String toString() {
        return "TIsdbtFrontendSettings{" +
                "mBandwidth=" + bandwidth +
                ", mModulation=" + modulation +
                ", mMode=" + mode +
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
        dest.writeInt(this.modulation);
        dest.writeInt(this.mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
