package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.bean.ADBean;

/** The ad server's answer for a position; null when there is none. */
public interface ADRequestListener {
    void onResult(String adPosition, ADBean bean);
}
