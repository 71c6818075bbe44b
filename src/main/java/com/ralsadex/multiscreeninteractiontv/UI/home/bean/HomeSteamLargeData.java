/*
 * Mutable holder of the QR string and drawable id that a large card draws from; they start as null
 * and 0.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

public class HomeSteamLargeData {
    public String qrCode;
    public int resId;

    public String getQrCode() {
        return qrCode;
    }

    public int getResId() {
        return resId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
