package com.hpplay.sdk.sink.business.view;

import android.os.Parcel;
import android.os.Parcelable;

public class ScrollState implements android.os.Parcelable {
    public float scrollX;
    public boolean scrolling;
    public ScrollState(Parcelable p0) {
    }
    public int describeContents() {
        return 0;
    }
    public Parcelable getSuperState() {
        return null;
    }
    public void writeToParcel(Parcel p0, int p1) {
    }
}
