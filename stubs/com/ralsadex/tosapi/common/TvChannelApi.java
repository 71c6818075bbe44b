// Stands in for the TV OS channel API: no background music channel runs here.
package com.ralsadex.tosapi.common;

public class TvChannelApi {
    private static final TvChannelApi INSTANCE = new TvChannelApi();

    public static TvChannelApi getInstance() {
        return INSTANCE;
    }

    public boolean getSystemBGMStatus() {
        return false;
    }
}
