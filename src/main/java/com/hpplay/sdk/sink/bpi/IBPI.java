package com.hpplay.sdk.sink.bpi;

import android.content.Context;

import com.hpplay.sdk.sink.api.IAPI;

/**
 * The business implementation behind the API: initialised with the app key, then given the native
 * library path.
 */
public interface IBPI extends IAPI {
    void init(Context context, String appKey, String appSecret);

    void setPath(Context context, String path, String type);
}
