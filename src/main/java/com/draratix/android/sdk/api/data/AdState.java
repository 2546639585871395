/*
 * AdState is a mutable record of one placement's preloaded ad, written to a flat JSON object by
 * toJson and rebuilt by fromJson. The cache reference is never written to JSON; fromJson takes it
 * as a parameter, so a rebuilt state is tied to the cache that reads it back.
 */
package com.draratix.android.sdk.api.data;

import com.draratix.android.sdk.preload.PreloadApi;
import com.draratix.android.sdk.utility.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The preload state of one ad, kept by the PreloadApi that it belongs to.
 */
public final class AdState {

    public String expiration;
    public String placementName;
    public String adType;
    public int version;
    public int segmentId;
    public String payload;
    public String cacheKey;
    // The cache this state belongs to, which holds the entries of its assets.
    public final PreloadApi cache;

    public AdState(String placementName, PreloadApi cache) {
        this.placementName = placementName;
        this.cache = cache;
    }

    public String toJson() throws JSONException {
        // putOpt skips null values, so a null string field leaves no key at all, while version and
        // segmentId are always written, even when they are 0.
        return new JSONObject()
                .putOpt("expiration", expiration)
                .putOpt("placementName", placementName)
                .putOpt("adType", adType)
                .put("version", version)
                .put("segmentId", segmentId)
                .putOpt("payload", payload)
                .putOpt("cacheKey", cacheKey)
                .toString();
    }

    // Reads back what toJson wrote.
    public static AdState fromJson(String json, PreloadApi cache) throws JSONException {
        JSONObject object = new JSONObject(json);
        AdState adState = new AdState(JsonUtils.optStringOrNull(object, "placementName"), cache);
        adState.expiration = JsonUtils.optStringOrNull(object, "expiration");
        adState.adType = JsonUtils.optStringOrNull(object, "adType");
        // optInt yields 0 for a missing or non-numeric key, so a state written without a version
        // reads back as version 0, the same as the field's default.
        adState.version = object.optInt("version");
        adState.segmentId = object.optInt("segmentId");
        adState.payload = JsonUtils.optStringOrNull(object, "payload");
        adState.cacheKey = JsonUtils.optStringOrNull(object, "cacheKey");
        return adState;
    }
}
