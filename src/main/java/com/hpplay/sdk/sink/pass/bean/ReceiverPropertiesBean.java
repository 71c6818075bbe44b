/*
 * Plain holder for four int receiver properties, serialized with JsonBeanConverter; the class sets
 * no manifestVer, so it keeps whatever BaseBean gives it.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class ReceiverPropertiesBean extends BaseBean {
    public int isSupport;
    public int player;
    public int playMode;
    public int rotateAngle;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }

    /**
     * Lists the four fields only; manifestVer is not included.
     */
    @Override
    public String toString() {
        return "ReceiverPropertiesBean{" +
                "isSupport=" + isSupport +
                ", player=" + player +
                ", playMode=" + playMode +
                ", rotateAngle=" + rotateAngle +
                '}';
    }
}
