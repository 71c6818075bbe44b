package com.hpplay.sdk.sink.ad;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;

/**
 * The ads a host player shows around a cast: it gives the cast's key and a container (config),
 * asks for the ad before the video (loadAD) and passes keys on; the callback follows the ads.
 */
public interface IADControl {
    void config(String key, Context context, RelativeLayout container);

    void loadAD();

    void release();

    boolean handleKeyEvent(KeyEvent event);

    void setADStatusCallback(IADStatusCallback callback);

    void onADEnd(ProcessDataReport report, int type);

    void onADLoad(ProcessDataReport report, int type);

    void onADStart(ProcessDataReport report, int type);
}
