package com.hpplay.sdk.sink.pass;

import android.content.Context;
import com.hpplay.sdk.sink.pass.bean.HarassBean;

public class PassDataBuilder {
    public PassDataBuilder() {
    }
    public static String buildHarassData(Context p0, String p1, HarassBean p2) {
        return null;
    }
}
