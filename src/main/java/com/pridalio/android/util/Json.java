/*
 * Copies each map's entries into a JSONObject in the map's iteration order, collects the objects
 * in one JSONArray in list order, and toString returns that array's text.
 */
package com.pridalio.android.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A list of maps as JSON array text, for log extras.
 */
public class Json {

    private final JSONArray array = new JSONArray();

    /**
     * Throws JSONException for a null key or a non-finite number.
     */
    public Json(List<? extends Map<String, ?>> list) throws JSONException {
        for (Map<String, ?> map : list) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // A null value stores no entry for that key.
                object.put(entry.getKey(), entry.getValue());
            }
            array.put(object);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
