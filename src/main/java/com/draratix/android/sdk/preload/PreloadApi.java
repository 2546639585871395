package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;

import java.io.Closeable;
import java.util.Map;

import org.json.JSONException;

/**
 * The preload cache: ad states, their cache entries and the files of their assets.
 */
public interface PreloadApi extends Closeable {

    void setListener(PreloadListener listener);

    Object refreshCache(kotlin.c.d<? super Boolean> completion);

    Map<String, AdState> getAds();

    AdState getAd(String placementName);

    Object storeAd(String placementName, AdState adState, kotlin.c.d<? super kotlin.q> completion) throws JSONException;

    Object addEntry(String key, CacheEntry entry, kotlin.c.d<? super kotlin.q> completion);

    CacheEntry findEntryForAsset(String assetUrl);

    Object getEntry(String assetName, kotlin.c.d<? super CacheEntry> completion);

    Object addAssetReference(String adKey, String assetName, kotlin.c.d<? super kotlin.q> completion);

    Object clearAd(String adKey, kotlin.c.d<? super kotlin.q> completion);

    Object cancelJobs(String adKey, kotlin.c.d<? super kotlin.q> completion);

    Object readAssetFile(String assetName, Context context, kotlin.c.d<? super String> completion);

    Object prepareAsset(String assetUrl, kotlin.c.d<? super kotlin.q> completion);

    Object setEntryInactive(String adKey, kotlin.c.d<? super kotlin.q> completion);

    Object getAdReadyStates(kotlin.c.d<? super Map<String, Boolean>> completion);

    Object loadCache(kotlin.c.d<? super kotlin.q> completion);

    final class DefaultImpls {

        // Each set bit of defaults replaces the matching argument with its default: adKey null cancels every job.
        public static Object cancelJobs$default(PreloadApi api, String adKey, kotlin.c.d completion, int defaults, Object unused) {
            return api.cancelJobs((defaults & 1) != 0 ? null : adKey, completion);
        }
    }
}
