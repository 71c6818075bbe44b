/*
 * Parcelable settings with modulation and symbol rate after the shared frontend fields. The Parcel
 * constructor and writeToParcel agree on a five-int layout: type, standard, frequency, modulation,
 * symbol rate. Any new field must be added at the same position on both sides.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TAtsccFrontendSettings extends TFrontendSettings {
    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    // Each rebuild from a Parcel emits a debug log line under this tag.
                    Log.d("TAtsccFrontendSettings", "createFromParcel TAtscFrontendSettings");
                    return new TAtsccFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TAtsccFrontendSettings[size];
                }
            };


    public int modulation;
    public int symbolrate;

    /**
     * super(in) must come first because the base class reads the leading three ints; reading
     * modulation before it would pick up the frontend type instead.
     */
    public TAtsccFrontendSettings(Parcel in) {
        super(in);
        this.modulation = in.readInt();
        this.symbolrate = in.readInt();
    }

    @Override
    public String toString() {
        return "TAtsccFrontendSettings{" +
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
        dest.writeInt(this.modulation);
        dest.writeInt(this.symbolrate);
    }
}
