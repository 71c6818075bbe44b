/*
 * Holds bandwidth, qam, plpMode, plpId and plpGroupId in addition to the shared frontend fields,
 * and round-trips them through a Parcel as eight ints. The constructor reads the base fields first
 * through super(in), then the five subclass fields in declaration order, and writeToParcel repeats
 * exactly that order. CREATOR builds this subclass but is declared for TFrontendSettings so it can
 * serve code that handles the base type.
 */
package com.ralsadex.dtv.frontend;

import android.os.Parcel;
import android.os.Parcelable;

public class TDvbtFrontendSettings extends TFrontendSettings {
    public int bandwidth;
    public int qam;
    public int plpMode;
    public int plpId;
    public int plpGroupId;

    public static final Parcelable.Creator<TFrontendSettings> CREATOR =
            new Parcelable.Creator<TFrontendSettings>() {
                @Override
                public TFrontendSettings createFromParcel(Parcel in) {
                    return new TDvbtFrontendSettings(in);
                }

                @Override
                public TFrontendSettings[] newArray(int size) {
                    return new TDvbtFrontendSettings[size];
                }
            };


    /**
     * The Parcel passed in must hold eight ints from a matching writeToParcel; the constructor
     * does no check that would detect a shorter or differently ordered record.
     */
    public TDvbtFrontendSettings(Parcel in) {
        super(in);
        this.bandwidth = in.readInt();
        this.qam = in.readInt();
        this.plpMode = in.readInt();
        this.plpId = in.readInt();
        this.plpGroupId = in.readInt();
    }

    @Override
    public String toString() {
        return "TDvbtFrontendSettings{" +
                "mBandwidth=" + bandwidth +
                ", mQam=" + qam +
                ", mPlpMode=" + plpMode +
                ", mPlpId=" + plpId +
                ", mPlpGroupId=" + plpGroupId +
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
        dest.writeInt(this.qam);
        dest.writeInt(this.plpMode);
        dest.writeInt(this.plpId);
        dest.writeInt(this.plpGroupId);
    }
}
