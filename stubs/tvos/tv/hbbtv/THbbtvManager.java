// Stands in for the TV firmware's HbbTV manager: this platform has no HbbTV engine.
package tvos.tv.hbbtv;

import android.content.Context;

import media.hbbtv.state.HbbtvState;

public class THbbtvManager {
    private static final THbbtvManager INSTANCE = new THbbtvManager();

    public static THbbtvManager getInstance(Context context) {
        return INSTANCE;
    }

    public HbbtvState getState() {
        return HbbtvState.EN_TCL_HBBTV_NO_EXIST;
    }

    public int getVersion() {
        return 0;
    }
}
