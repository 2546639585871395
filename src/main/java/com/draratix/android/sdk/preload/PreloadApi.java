/*
 * Each method taking a Continuation is a Kotlin suspend function seen from Java: it returns either
 * its result directly or the coroutine-suspended marker, and in the second case the result arrives
 * later through the continuation. Methods without one, such as getAds, getAd and
 * findEntryForAsset, answer at once.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;

import java.io.Closeable;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONException;

/**
 * The preload cache: ad states, their cache entries and the files of their assets.
 */
public interface PreloadApi extends Closeable {

    void setListener(PreloadListener listener);

    Object refreshCache(Continuation<? super Boolean> completion);

    Map<String, AdState> getAds();

    AdState getAd(String placementName);

    /**
     * Declares JSONException on top of the suspend result, so Java callers must handle it.
     */
    Object storeAd(String placementName, AdState adState, Continuation<? super Unit> completion) throws JSONException;

    Object addEntry(String key, CacheEntry entry, Continuation<? super Unit> completion);

    CacheEntry findEntryForAsset(String assetUrl);

    Object getEntry(String assetName, Continuation<? super CacheEntry> completion);

    Object addAssetReference(String adKey, String assetName, Continuation<? super Unit> completion);

    Object clearAd(String adKey, Continuation<? super Unit> completion);

    Object cancelJobs(String adKey, Continuation<? super Unit> completion);

    Object readAssetFile(String assetName, Context context, Continuation<? super String> completion);

    Object prepareAsset(String assetUrl, Continuation<? super Unit> completion);

    Object setEntryInactive(String adKey, Continuation<? super Unit> completion);

    Object getAdReadyStates(Continuation<? super Map<String, Boolean>> completion);

    Object loadCache(Continuation<? super Unit> completion);

    final class DefaultImpls {

        // Each set bit of defaults replaces the matching argument with its default: adKey null cancels every job.
        public static Object cancelJobs$default(PreloadApi api, String adKey, Continuation completion, int defaults, Object unused) {
            // Bit 1 of defaults selects the default for adKey: defaults 1 calls cancelJobs(null,
            // completion), while defaults 0 passes adKey through. The last parameter is not read.
            return api.cancelJobs((defaults & 1) != 0 ? null : adKey, completion);
        }
    }
}
