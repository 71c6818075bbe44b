/*
 * Wraps one pv tpm string that starts empty, with a getter, a setter and a toString that prints it
 * quoted.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

public class AdSpotPvtpm implements Serializable {
    private String mAdPvtpm = "";
    public String getAdPvtpm() {
        return mAdPvtpm;
    }

    public void setAdPvtpm(String adPvtpm) {
        this.mAdPvtpm = adPvtpm;
    }

    @Override
    public String toString() {
        return "AdSpotPvtpm{" +
                "mAdPvtpm='" + mAdPvtpm + '\'' +
                '}';
    }
}
