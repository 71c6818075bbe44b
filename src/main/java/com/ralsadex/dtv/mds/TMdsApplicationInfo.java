/*
 * Holds one application entry as a Parcelable of seven strings: group id, title, synopsis, two
 * logo strings, an AIT URL and a package name. writeToParcel writes them in declaration order, and
 * the Parcel constructor invoked by CREATOR reads them in the same order, so the two lists must be
 * edited together.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsApplicationInfo implements Parcelable {
    public String groupId;
    public String title;
    public String synopsis;
    public String squareLogo;
    public String defaultLogo;
    public String aitUrl;
    public String packageName;

    public TMdsApplicationInfo(){

    }

    /**
     * Every field is a string, so a swapped pair would not fail at read time; it would silently
     * put, for example, the aitUrl value into defaultLogo.
     */
    public TMdsApplicationInfo(Parcel in) {
        groupId = in.readString();
        title = in.readString();
        synopsis = in.readString();
        squareLogo = in.readString();
        defaultLogo = in.readString();
        aitUrl = in.readString();
        packageName = in.readString();
    }

    public static final Creator<TMdsApplicationInfo> CREATOR = new Creator<TMdsApplicationInfo>() {
        @Override
        public TMdsApplicationInfo createFromParcel(Parcel in) {
            return new TMdsApplicationInfo(in);
        }

        @Override
        public TMdsApplicationInfo[] newArray(int size) {
            return new TMdsApplicationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsApplicationInfo{" +
                "groupId='" + groupId + '\'' +
                ", title='" + title + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", squreLogo='" + squareLogo + '\'' +
                ", defaultLogo='" + defaultLogo + '\'' +
                ", aitUrl='" + aitUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An unset field is written as a null string and comes back as null, so recipients must
        // expect any of the seven to be null.
        dest.writeString(groupId);
        dest.writeString(title);
        dest.writeString(synopsis);
        dest.writeString(squareLogo);
        dest.writeString(defaultLogo);
        dest.writeString(aitUrl);
        dest.writeString(packageName);
    }
}
