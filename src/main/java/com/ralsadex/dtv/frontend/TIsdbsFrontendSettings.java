/*
 * Parcelable settings holding stream id, modulation and symbol rate after the shared frontend
 * type, standard and frequency. Data travels as six ints: super(in) consumes the first three, the
 * constructor then reads the subclass fields in declaration order, and writeToParcel mirrors that
 * order. CREATOR is declared against the base type so it fits code that handles TFrontendSettings
 * generally.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TIsdbsFrontendSettings extends TFrontendSettings {
    public int streamId;
    public int modulation;
    public int symbolrate;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TIsdbsFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TIsdbsFrontendSettings[size];
                }
            };


    public TIsdbsFrontendSettings(Parcel in) {
        super(in);
        this.streamId = in.readInt();
        this.modulation = in.readInt();
        this.symbolrate = in.readInt();
    }

    @Override
    public String toString() {
        return "TIsdbsFrontendSettings{" +
                "mStreamId=" + streamId +
                ", mModulation=" + modulation +
                ", mSymbolrate=" + symbolrate +
                ", mFrontendType=" + frontendType +
                ", mStandard=" + standard +
                ", mFrequency=" + frequency +
                '}';
    }

    /**
     * Keep this order in step with the constructor; moving streamId after modulation, for
     * instance, would make the reader swap the two values.
     */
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
