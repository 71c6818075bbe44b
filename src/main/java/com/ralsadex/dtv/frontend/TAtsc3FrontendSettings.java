/*
 * Adds modulation, bandwidth and demodulator output format to the common frontend fields and
 * round-trips them through a Parcel as six ints. The base constructor consumes frontendType,
 * standard and frequency first, which is why writeToParcel writes those three before the subclass
 * fields. CREATOR is typed to the base class so that code working with TFrontendSettings can use
 * it.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TAtsc3FrontendSettings extends TFrontendSettings {
    public int modulation;
    public int bandwidth;
    public int demodOutputFormat;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TAtsc3FrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TAtsc3FrontendSettings[size];
                }
            };

    public TAtsc3FrontendSettings(Parcel in) {
        super(in);
        this.modulation = in.readInt();
        this.bandwidth = in.readInt();
        this.demodOutputFormat = in.readInt();
    }

    /**
     * Of the base fields, only frequency is printed here; frontend type and standard are left out.
     */
    @Override
    public String toString() {
        return "TAtsc3FrontendSettings{" +
                "freq=" + frequency +
                "mModulation=" + modulation +
                ", mBandwidth=" + bandwidth +
                ", mDemodOutputFormat=" + demodOutputFormat +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frontendType);
        dest.writeInt(this.standard);
        dest.writeInt(this.frequency);
        dest.writeInt(this.modulation);
        dest.writeInt(this.bandwidth);
        dest.writeInt(this.demodOutputFormat);
    }
}
