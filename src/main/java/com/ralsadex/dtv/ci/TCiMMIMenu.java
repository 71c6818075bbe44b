/*
 * Carries one menu screen across a Parcel: a title, a subtitle, bottom text, a byte menu type and
 * a list of choice strings. writeToParcel and the Parcel constructor must keep the same field
 * order. CREATOR lets the framework rebuild instances on the receiving side.
 */
package com.ralsadex.dtv.ci;

import android.os.Parcel;
import android.os.Parcelable;

public class TCiMMIMenu implements Parcelable {
    public String title;
    public String subtitle;
    public String bottomText;
    public byte menuType;
    public String[] choices;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.bottomText);
        dest.writeByte(this.menuType);
        // choices may be null, since writeStringArray and createStringArray carry a null array
        // through as null.
        dest.writeStringArray(this.choices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TCiMMIMenu> CREATOR = new Creator<TCiMMIMenu>() {
        @Override
        public TCiMMIMenu createFromParcel(Parcel source) {
            return new TCiMMIMenu(source);
        }

        @Override
        public TCiMMIMenu[] newArray(int size) {
            return new TCiMMIMenu[size];
        }
    };

    public TCiMMIMenu() {
    }

    public TCiMMIMenu(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.bottomText = in.readString();
        this.menuType = in.readByte();
        this.choices = in.createStringArray();
    }
}
