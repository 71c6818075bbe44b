package com.hpplay.sdk.sink.ad;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;

public interface IADControl {
    void loadAD();
    void release();
    boolean handleKeyEvent(KeyEvent p0);
    void setADStatusCallback(IADStatusCallback p0);
    void onADEnd(ProcessDataReport p0, int p1);
    void onADLoad(ProcessDataReport p0, int p1);
    void onADStart(ProcessDataReport p0, int p1);
    default void config(String p0, Context p1, RelativeLayout p2) {
    }
}
