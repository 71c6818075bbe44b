package com.hpplay.sdk.sink.protocol;

import android.os.Parcel;

public class DramaInfo implements android.os.Parcelable {
    public Object limitTime;
    public String name;
    public UrlBean[] urls;
    public DramaInfo() {
    }
    public int describeContents() {
        return 0;
    }
    public String getName() {
        return name;
    }
    public void writeToParcel(Parcel p0, int p1) {
    }
    public static class UrlBean {
        public String id;
        public String category;
        public UrlBean() {
        }
        public String getUrl() {
            return null;
        }
    }
}
