/*
 * Callback taking the HTTP code, monitor URL and upload type.
 */
package com.ralsadex.adsdk.callback;

public abstract class AdPVListener {
    public abstract void onResponse(int httpCode, String monitorUrl, int uploadType);
}
