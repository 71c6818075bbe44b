package com.hpplay.sdk.sink.jsonwrapper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The list of pass messages sent over the cloud in one go: a JSON array of strings, as
 * PublicCastClient.processPassMsg reads it on arrival.
 */
public class JsonParamBuilder {
    private final JSONArray params = new JSONArray();

    public void put(int index, String value) {
        try {
            params.put(index, value);
        } catch (JSONException e) {
            // only a negative index is refused
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
