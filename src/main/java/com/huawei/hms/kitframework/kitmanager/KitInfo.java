/*
 * Describes a kit (name, version, API level, dependent kits, required OS version, path, type, ABI
 * and used features) and moves it between processes as a Parcelable. Dependent kits are themselves
 * KitInfo objects, written and read as a typed list through the same CREATOR. A whole dependency
 * tree therefore nests recursively in one Parcel. The read order in the Parcel constructor must
 * match writeToParcel field for field.
 */
package com.huawei.hms.kitframework.kitmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KitInfo implements Parcelable {
    public static final Creator<KitInfo> CREATOR = new Creator() {
        public KitInfo readFromParcel(Parcel in) {
            return new KitInfo(in);
        }

        public KitInfo[] createArray(int size) {
            return new KitInfo[size];
        }

        public KitInfo createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public KitInfo[] newArray(int size) {
            return createArray(size);
        }
    };
    private String abi;
    private List<String> usesFeatures;
    private List<KitInfo> depKits;
    private String depOsVersion;
    private String kitName;
    private String kitVersion;
    private int kitApiLevel;
    private String path;
    private String type;

    /**
     * Leaves every reference field null and kitApiLevel at 0.
     */
    public KitInfo() {
    }

    /**
     * Unlike AuthStatus there is no null check, so a null Parcel throws on the first read.
     */
    protected KitInfo(Parcel in) {
        this.kitName = in.readString();
        this.kitVersion = in.readString();
        this.kitApiLevel = in.readInt();
        // Each element is rebuilt through CREATOR, which recurses into that element's own depKits.
        // A list written as null comes back as null, not as an empty list.
        this.depKits = in.createTypedArrayList(CREATOR);
        this.depOsVersion = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.abi = in.readString();
        this.usesFeatures = in.createStringArrayList();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "KitInfo{kitName='" + this.kitName + '\'' + ", kitVersion='" + this.kitVersion + '\'' + ", kitApiLevel=" + this.kitApiLevel + ", depKits=" + this.depKits + ", depOsVersion='" + this.depOsVersion + '\'' + ", path='" + this.path + '\'' + ", type='" + this.type + '\'' + ", abi='" + this.abi + '\'' + ", usesFeatures=" + this.usesFeatures + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kitName);
        dest.writeString(this.kitVersion);
        dest.writeInt(this.kitApiLevel);
        // Writes the element count followed by each KitInfo's own writeToParcel output, matching
        // createTypedArrayList.
        dest.writeTypedList(this.depKits);
        dest.writeString(this.depOsVersion);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeString(this.abi);
        dest.writeStringList(this.usesFeatures);
    }
}
