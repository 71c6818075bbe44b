/*
 * Carries satellite id, operate id, polarization, symbol rate and modulation on top of the shared
 * frontend fields, as eight ints in a Parcel. The constructor passes the first three ints to the
 * base class and reads the other five in declaration order. writeToParcel emits the same eight in
 * the same sequence. Dropping the operateId write, for example, would make the reader take
 * polarization as operateId and symbol rate as polarization.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TDvbsFrontendSettings extends TFrontendSettings {
    public int satelliteId;
    public int operateId;
    public int polarization;
    public int symbolrate;
    public int modulation;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TDvbsFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TDvbsFrontendSettings[size];
                }
            };

    public TDvbsFrontendSettings(Parcel in) {
        super(in);

        this.satelliteId = in.readInt();
        this.operateId = in.readInt();
        this.polarization = in.readInt();
        this.symbolrate = in.readInt();
        this.modulation = in.readInt();
    }

    @Override
    public String toString() {
        return "TDvbsFrontendSettings{" +
                "mSatelliteId=" + satelliteId +
                ", mOperateId=" + operateId +
                ", mPolarization=" + polarization +
                ", mSymbolrate=" + symbolrate +
                ", mModulation=" + modulation +
                ", mStandard=" + standard +
                ", mFrontendType=" + frontendType +
                ", mStandard=" + standard +
                ", mFrequency=" + frequency +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because super(in) reads these three before any satellite field.
        dest.writeInt(this.frontendType);
        dest.writeInt(this.standard);
        dest.writeInt(this.frequency);
        dest.writeInt(this.satelliteId);
        dest.writeInt(this.operateId);
        dest.writeInt(this.polarization);
        dest.writeInt(this.symbolrate);
        dest.writeInt(this.modulation);
    }
}
