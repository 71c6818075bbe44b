/*
 * Carries one kit's authorization status (device, system and kit status, policy, kit name and
 * description) between processes as a Parcelable. The Parcel constructor and writeToParcel must
 * keep the same field order: four ints (device, system, kit, policy), then two strings. If either
 * side changes order alone, every field after the change is read into the wrong place.
 */
package com.huawei.hms.kitframework.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthStatus implements Parcelable {
    /**
     * Both framework callbacks hand off to the creator's own helpers: readFromParcel builds from
     * the Parcel and createArray sizes the array.
     */
    public static final Creator<AuthStatus> CREATOR = new Creator() {
        public AuthStatus readFromParcel(Parcel in) {
            return new AuthStatus(in);
        }

        public AuthStatus[] createArray(int size) {
            return new AuthStatus[size];
        }

        public AuthStatus createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public AuthStatus[] newArray(int size) {
            return createArray(size);
        }
    };
    private String description;
    private int deviceStatus;
    private String kitName;
    private int kitStatus;
    private int authPolicy;
    private int systemStatus;

    public AuthStatus() {
        // Passing null skips every read in the Parcel constructor, so the ints stay 0 and the
        // strings stay null.
        this(null);
    }

    protected AuthStatus(Parcel in) {
        if (in != null) {
            this.deviceStatus = in.readInt();
            this.systemStatus = in.readInt();
            this.kitStatus = in.readInt();
            this.authPolicy = in.readInt();
            this.kitName = in.readString();
            this.description = in.readString();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The text includes only the kit name and the four ints; description is left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(this.kitName);
        sb.append(": deviceStatus='");
        sb.append(this.deviceStatus);
        sb.append(", kitStatus='");
        sb.append(this.kitStatus);
        sb.append(", systemStatus='");
        sb.append(this.systemStatus);
        sb.append(", authPolicy='");
        sb.append(this.authPolicy);
        sb.append("}");
        return sb.toString();
    }

    /**
     * A null dest writes nothing, and the order here mirrors the reads in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeInt(this.deviceStatus);
            dest.writeInt(this.systemStatus);
            dest.writeInt(this.kitStatus);
            dest.writeInt(this.authPolicy);
            dest.writeString(this.kitName);
            dest.writeString(this.description);
        }
    }
}
