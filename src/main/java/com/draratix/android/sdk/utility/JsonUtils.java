package com.draratix.android.sdk.utility;

import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    // The value under key as a string, or null where there is none or it is JSON null.
    public static String optStringOrNull(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
