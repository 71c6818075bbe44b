/*
 * Adds symbol rate and modulation to the shared frontend fields and carries all five values as
 * ints through a Parcel. The constructor reads symbolrate before modulation, and writeToParcel
 * writes them in that same order. toString prints the two the other way round, which has no effect
 * on the Parcel layout.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TDvbcFrontendSettings extends TFrontendSettings {
    public int symbolrate;
    public int modulation;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TDvbcFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TDvbcFrontendSettings[size];
                }
            };

    /**
     * super(in) consumes frontend type, standard and frequency, which leaves the read position at
     * the symbol rate.
     */
    public TDvbcFrontendSettings(Parcel in) {
        super(in);
        this.symbolrate = in.readInt();
        this.modulation = in.readInt();
    }

    @Override
    public String toString() {
        return "TDvbcFrontendSettings{" +
                "mModulation=" + modulation +
                ", mSymbolrate=" + symbolrate +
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
        dest.writeInt(this.symbolrate);
        dest.writeInt(this.modulation);
    }
}
