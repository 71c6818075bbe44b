/*
 * Callback pair around an ad load, where the end call carries a result code and an extra value.
 */
package com.ralsadex.adsdk.ui.base;

public interface IADLoadCallBack {
    void loadADStart();

    void loadADEnd(int resultCode, int extra);
}
