/*
 * Converts an Android Bundle into a JSONObject one key at a time. Nested Bundles are converted
 * recursively, and arrays and collections pass through JSONObject.wrap so they become JSON arrays.
 * Null values are left out, since put with null removes the key, and a key whose put throws
 * JSONException is logged and skipped.
 */
package com.media.atkit.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class BundleToJson {
    public static JSONObject convertBundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                Object value = bundle.get(key);
                if (value instanceof Bundle) {
                    value = convertBundleToJson((Bundle) value);
                } else if (value != null && (value.getClass().isArray() || value instanceof Collection)) {
                    value = JSONObject.wrap(value);
                }
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
