/*
 * Single callback through which Android Message objects reach a listener.
 */
package com.ralsadex.adsdk.callback;

import android.os.Message;

public interface AdSDKListener {
    void onMessage(Message msg);
}
