/*
 * Holds analog tuning parameters on top of the common frontend type, standard and frequency, and
 * moves them through a Parcel. The constructor first lets the base class read its three ints, then
 * reads video mode, audio mode, color system and fine tune. writeToParcel writes the same seven
 * ints in the same order, so changing either side alone shifts every later field.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TAnalogFrontendSettings extends TFrontendSettings {
    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TAnalogFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TAnalogFrontendSettings[size];
                }
            };

    public int audioMode = 0;
    public int videoMode = 2;
    public int colorSystem = 2;
    public int fineTune = -1;

    public TAnalogFrontendSettings(Parcel in) {
        super(in);
        videoMode = in.readInt();
        audioMode = in.readInt();
        colorSystem = in.readInt();
        fineTune = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frontendType);
        dest.writeInt(standard);
        dest.writeInt(frequency);
        // videoMode comes before audioMode here even though the fields are declared the other way
        // round; only this write order has to match the constructor's read order.
        dest.writeInt(videoMode);
        dest.writeInt(audioMode);
        dest.writeInt(colorSystem);
        dest.writeInt(fineTune);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
