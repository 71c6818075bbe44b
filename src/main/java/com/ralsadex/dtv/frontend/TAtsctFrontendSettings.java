/*
 * Parcelable settings carrying modulation and bandwidth after the shared frontend type, standard
 * and frequency. Data crosses the Parcel as five ints in one fixed order, read by the constructor
 * and written by writeToParcel, and the two lists must stay in step. CREATOR returns the base type
 * so it fits code that handles any TFrontendSettings.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TAtsctFrontendSettings extends TFrontendSettings {
    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    // Logs at debug level every time an instance is unparceled.
                    Log.d("AtsctFrontendSettings", "createFromParcel TAtscFrontendSettings");
                    return new TAtsctFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TAtsctFrontendSettings[size];
                }
            };

    public int modulation;
    public int bandwidth;

    public TAtsctFrontendSettings(Parcel in) {
        super(in);
        this.modulation = in.readInt();
        this.bandwidth = in.readInt();
    }

    @Override
    public String toString() {
        return "TAtsctFrontendSettings{" +
                ", mModulation=" + modulation +
                ", mBandwidth=" + bandwidth +
                ", mFrontendType=" + frontendType +
                ", mStandard=" + standard +
                ", mFrequency=" + frequency +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first to match super(in), which consumes them before the modulation
        // read.
        dest.writeInt(this.frontendType);
        dest.writeInt(this.standard);
        dest.writeInt(this.frequency);
        dest.writeInt(this.modulation);
        dest.writeInt(this.bandwidth);
    }
}
