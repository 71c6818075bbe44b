package com.hpplay.sdk.sink.protocol;

import android.os.Parcel;

/** One episode of a cast playlist: its name, the URLs it can play from (one per quality) and when they expire. */
public class DramaInfo implements android.os.Parcelable {
    public long limitTime;
    public String name;
    public UrlBean[] urls;

    public static final Creator<DramaInfo> CREATOR = new Creator<DramaInfo>() {
        @Override
        public DramaInfo createFromParcel(Parcel in) {
            DramaInfo drama = new DramaInfo();
            drama.limitTime = in.readLong();
            drama.name = in.readString();
            int count = in.readInt();
            if (count >= 0) {
                drama.urls = new UrlBean[count];
                for (int i = 0; i < count; i++) {
                    UrlBean bean = new UrlBean();
                    bean.id = in.readString();
                    bean.category = in.readString();
                    bean.url = in.readString();
                    drama.urls[i] = bean;
                }
            }
            return drama;
        }

        @Override
        public DramaInfo[] newArray(int size) {
            return new DramaInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
    public String getName() {
        return name;
    }
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(limitTime);
        out.writeString(name);
        out.writeInt(urls == null ? -1 : urls.length);
        if (urls != null) {
            for (UrlBean bean : urls) {
                out.writeString(bean.id);
                out.writeString(bean.category);
                out.writeString(bean.url);
            }
        }
    }

    /** One URL of an episode: its id, its quality (std, high, super) and the address. */
    public static class UrlBean {
        public String id;
        public String category;
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
