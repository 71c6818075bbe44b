package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

/**
 * A URL or play list pushed over IM. With encryption on (en 1) the real push is in sbody; pc
 * carries pass data.
 */
public class NetCastUrlBean extends NetCastUserBean {
    public int en;
    public Integer headDuration;
    public String pc;
    public String playlist;
    public String prop_type;
    public String sbody;
    public Integer tailDuration;
    public String uri;

    public boolean isEncrypt() {
        return en == 1;
    }

    public static NetCastUrlBean formJSON(String json) {
        return json == null ? null : JsonBeanConverter.fromJson(json, NetCastUrlBean.class);
    }
}
