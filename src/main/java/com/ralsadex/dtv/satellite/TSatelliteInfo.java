/*
 * Carries one satellite's settings as plain int fields (lnbPower, satellitePos, lnbFreqType,
 * diseqcInput, tone22KHz, toneBurst, scanFreq, symbolRate, polarization and the isSelect flag)
 * plus an id and a name, and moves them across an Android Parcel. writeToParcel and the Parcel
 * constructor must stay in lockstep: both handle eleven ints followed by the name string, in an
 * order that differs from the field declarations and from toString. CREATOR is the hook Android
 * uses to rebuild instances from a Parcel.
 */
package com.ralsadex.dtv.satellite;

import android.os.Parcel;
import android.os.Parcelable;

public class TSatelliteInfo implements Parcelable {

    @Override
    public String toString() {
        return "TSatelliteInfo{" +
                "satelliteId=" + satelliteId +
                ", satelliteName='" + satelliteName + '\'' +
                ", isSelect=" + isSelect +
                ", lnbPower=" + lnbPower +
                ", lnbFreqType=" + lnbFreqType +
                ", satellitePos=" + satellitePos +
                ", diseqcInput=" + diseqcInput +
                ", tone22KHz=" + tone22KHz +
                ", toneBurst=" + toneBurst +
                ", scanFreq=" + scanFreq +
                ", symbolRate=" + symbolRate +
                ", polarization=" + polarization +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors; every field here is an int or a
        // String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format: lnbPower first, satelliteName last. Reordering, adding or
        // removing a write needs the same change in TSatelliteInfo(Parcel), or every later field
        // is read from the wrong slot.
        out.writeInt(lnbPower);
        out.writeInt(satellitePos);
        out.writeInt(lnbFreqType);
        out.writeInt(satelliteId);
        out.writeInt(isSelect);
        out.writeInt(diseqcInput);
        out.writeInt(tone22KHz);
        out.writeInt(toneBurst);
        out.writeInt(scanFreq);
        out.writeInt(symbolRate);
        out.writeInt(polarization);
        out.writeString(satelliteName);
    }

    public TSatelliteInfo(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; for example, the fifth int read becomes
        // isSelect because isSelect was the fifth int written.
        this.lnbPower = in.readInt();
        this.satellitePos = in.readInt();
        this.lnbFreqType = in.readInt();
        this.satelliteId = in.readInt();
        this.isSelect = in.readInt();
        this.diseqcInput = in.readInt();
        this.tone22KHz = in.readInt();
        this.toneBurst = in.readInt();
        this.scanFreq = in.readInt();
        this.symbolRate = in.readInt();
        this.polarization = in.readInt();
        this.satelliteName = in.readString();
    }

    /**
     * Leaves every int at 0 and satelliteName null; callers fill the public fields directly.
     */
    public TSatelliteInfo() {
    }

    public static final Parcelable.Creator<TSatelliteInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public TSatelliteInfo createFromParcel(Parcel in) {
            return new TSatelliteInfo(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new TSatelliteInfo[size];
        }
    };


    public int lnbPower;

    public int satellitePos;

    public int lnbFreqType;

    public int satelliteId;

    public String satelliteName;

    public int isSelect;

    public int diseqcInput;

    public int tone22KHz;

    public int toneBurst;

    public int scanFreq;

    public int symbolRate;

    public int polarization;
}
