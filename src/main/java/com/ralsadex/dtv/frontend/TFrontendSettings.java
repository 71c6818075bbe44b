/*
 * Base class for the frontend settings family, holding three ints: frontend type, standard and
 * frequency. Every subclass constructor reads these first through super(in), and every subclass
 * writeToParcel writes them first. The Parcel layout is therefore a fixed prefix of these three
 * ints followed by subclass fields. writeToParcel itself writes no type marker, so the reader must
 * pick the matching CREATOR.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TFrontendSettings implements Parcelable {

    public int frontendType;
    public int standard;
    public int frequency;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TFrontendSettings[size];
                }
            };

    public TFrontendSettings(Parcel in) {
        this.frontendType = in.readInt();
        this.standard = in.readInt();
        this.frequency = in.readInt();
    }

    @Override
    public String toString() {
        // Always reports id as 0 and labels the frequency in kHz; no state beyond the three fields
        // is read.
        StringBuilder builder = new StringBuilder(256);
        builder.append("TvFrontendSettings {")
                .append("id=")
                .append(0)
                .append(", type=")
                .append(frontendType)
                .append(", version=")
                .append(standard)
                .append(", freq(khz)=")
                .append(frequency)
                .append("}");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frontendType);
        dest.writeInt(this.standard);
        dest.writeInt(this.frequency);
    }
}
