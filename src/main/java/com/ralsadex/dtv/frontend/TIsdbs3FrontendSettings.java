/*
 * Adds stream id, modulation and symbol rate to the shared frontend fields, giving a six-int
 * Parcel record in the order type, standard, frequency, stream id, modulation, symbol rate. The
 * constructor reads that order, taking the base fields through super(in), and writeToParcel writes
 * it, so the two must change together. describeContents is inherited from the base class, which
 * returns 0.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TIsdbs3FrontendSettings extends TFrontendSettings {
    public int streamId;
    public int modulation;
    public int symbolrate;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TIsdbs3FrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TIsdbs3FrontendSettings[size];
                }
            };


    /**
     * A Parcel written by TIsdbsFrontendSettings has the same six-int layout, so each of these
     * constructors would read the other's data without error.
     */
    public TIsdbs3FrontendSettings(Parcel in) {
        super(in);
        this.streamId = in.readInt();
        this.modulation = in.readInt();
        this.symbolrate = in.readInt();
    }

    @Override
    public String toString() {
        return "TIsdbs3FrontendSettings{" +
                "mStreamId=" + streamId +
                ", mModulation=" + modulation +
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
        dest.writeInt(this.streamId);
        dest.writeInt(this.modulation);
        dest.writeInt(this.symbolrate);
    }
}
