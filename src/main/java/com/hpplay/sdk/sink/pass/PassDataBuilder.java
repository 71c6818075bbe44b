package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.sdk.sink.pass.bean.HarassBean;

/**
 * The connect state (harass) the sink sends a local source when it lets in or refuses its cast.
 */
public class PassDataBuilder {

    public static String buildHarassData(Context context, String sessionID, HarassBean bean) {
        return PassMessageBuilder.buildMessage(context, sessionID, bean);
    }
}
