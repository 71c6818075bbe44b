package com.ralsadex.adsdk.info;

/**
 * One entry of a click's extra_map: key, value and the value's type.
 */
public class AdClickExtraInfo {
    private String key;
    private String value;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
