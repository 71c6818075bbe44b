package com.hpplay.sdk.sink.business.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** Saved marquee offset and running flag of an AutoScrollTextView. */
public class ScrollState extends View.BaseSavedState {
    public float scrollX;
    public boolean scrolling;

    public ScrollState(Parcelable superState) {
        super(superState);
    }

    private ScrollState(Parcel in) {
        super(in);
        scrollX = in.readFloat();
        scrolling = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(scrollX);
        out.writeInt(scrolling ? 1 : 0);
    }

    public static final Parcelable.Creator<ScrollState> CREATOR = new Parcelable.Creator<ScrollState>() {
        @Override
        public ScrollState createFromParcel(Parcel in) {
            return new ScrollState(in);
        }

        @Override
        public ScrollState[] newArray(int size) {
            return new ScrollState[size];
        }
    };
}
