package com.hpplay.sdk.sink.business.widget;

import android.content.Context;

/**
 * An image view that remembers the url of the image it shows.
 */
public class UrlImageView extends SizeImageView {
    private String url;

    public UrlImageView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
