package com.draratix.android.sdk.preload;

import android.content.Context;
import android.util.DisplayMetrics;

import com.draratix.android.sdk.annotation.RetainMethodSignature;
import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.ImageLoader;
import com.draratix.android.sdk.utility.JsonUtils;
import com.draratix.android.sdk.utility.ScreenUtils;

import kotlinx.coroutines.aj;
import kotlinx.coroutines.ay;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Class that handles preloading VAST ads and MRAID offers.
 *
 * @param jsInterface the JavascriptInterface
 * @param analytics the analytics reporter passed to the ad parser
 * @param offerCache the cache containing preloaded offers
 * @param mraidStore the store containing preloaded MRAID offers
 * @param imageLoader the ImageLoader used to preload images
 * @param context the context of the application
 * @param displayMetrics the display's metrics
 * @param screenWidth the width in dp of the screen
 * @param screenHeight the height in dp of the screen
 * @param scope the CoroutineScope the preloading jobs are launched in
 */
public final class VastPreloader implements aj {

    public final com.draratix.android.sdk.core.js.JsEngine jsInterface;
    public final com.draratix.android.sdk.analytics.AnalyticsReporter analytics;
    public final PreloadApi offerCache;
    public final MraidStore mraidStore;
    public final ImageLoader imageLoader;
    public final int screenWidth;
    public final int screenHeight;
    public final aj scope;

    public VastPreloader(com.draratix.android.sdk.core.js.JsEngine jsInterface, com.draratix.android.sdk.analytics.AnalyticsReporter analytics,
                         PreloadApi offerCache, MraidStore mraidStore, ImageLoader imageLoader, Context context, DisplayMetrics displayMetrics,
                         int screenWidth, int screenHeight, aj scope) {
        this.jsInterface = jsInterface;
        this.analytics = analytics;
        this.offerCache = offerCache;
        this.mraidStore = mraidStore;
        this.imageLoader = imageLoader;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scope = scope;
        jsInterface.addJavascriptInterface(this, NPStringFog.decode(""));
    }

    public VastPreloader(com.draratix.android.sdk.core.js.JsEngine jsInterfaceParam, com.draratix.android.sdk.analytics.AnalyticsReporter analyticsParam, PreloadApi offerCacheParam,
                         MraidStore mraidStoreParam, ImageLoader imageLoaderParam, Context contextParam, DisplayMetrics displayMetricsParam, int screenWidthParam, int screenHeightParam, aj scopeParam, int defaultParamsMask) {
        // Each set bit of defaultParamsMask replaces the matching argument with its default.
        this(jsInterfaceParam, analyticsParam, offerCacheParam, mraidStoreParam, imageLoaderParam, contextParam,
                (defaultParamsMask & 0x40) != 0 ? contextParam.getResources().getDisplayMetrics() : displayMetricsParam,
                (defaultParamsMask & 0x80) != 0 ? ScreenUtils.pxToDp((defaultParamsMask & 0x40) != 0 ? contextParam.getResources().getDisplayMetrics().widthPixels : displayMetricsParam.widthPixels, contextParam) : screenWidthParam,
                (defaultParamsMask & 0x100) != 0 ? ScreenUtils.pxToDp((defaultParamsMask & 0x40) != 0 ? contextParam.getResources().getDisplayMetrics().heightPixels : displayMetricsParam.heightPixels, contextParam) : screenHeightParam,
                scopeParam);
    }

    /**
     * The context of the scope this preloader launches its jobs in.
     *
     * @return the scope's CoroutineContext
     */
    @Override
    public kotlin.c.g getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    /**
     * Caches an asset represented by the passed url for later use in the offer state.
     *
     * @param adId the id of the offer the asset belongs to
     * @param assetUrl remote url of the asset
     * @param hasTwoPartCreative whether the creative is two-part
     */
    @RetainMethodSignature
    public void cacheVastAssetForOffer(final String adId, final String assetUrl, final boolean hasTwoPartCreative) {
        DraraTixLog.d(NPStringFog.decode("") + adId + NPStringFog.decode("") + hasTwoPartCreative);
        kotlinx.coroutines.h.a(this, null, null, new CacheVastAssetJob(hasTwoPartCreative, this, adId, assetUrl, null), 3, null);
    }

    /**
     * Clears out a preloaded MRAID offer.
     *
     * @param offerId the offer ID of the offer to clear out
     */
    @RetainMethodSignature
    public void clearPreloadedMraid(String offerId) {
        mraidStore.clear(offerId, true);
    }

    /**
     * Stores the vast offer with the given offerId.
     *
     * @param offerJson offer json to be preloaded
     * @param offerId the Id of the offer to be preloaded
     */
    @RetainMethodSignature
    public void commitVastOffer(final String offerJson, final String offerId) {
        DraraTixLog.d(NPStringFog.decode("") + offerJson + NPStringFog.decode("") + offerId);
        final class CommitVastOfferJob extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public Object savedObject;
            public Object savedJson;
            public Object savedAssetUrl;
            public int state;

            CommitVastOfferJob(kotlin.c.d completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.c.d create(Object value, kotlin.c.d completion) {
                return new CommitVastOfferJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new CommitVastOfferJob((kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspendCancellableCoroutine = kotlin.c.a.b.a();
                    String secondaryAssetKey = NPStringFog.decode("");
                    String assetUrl;
                    String offerJsonString;
                    VastPreloader preloader;
                    resumed:
                    {
                        AdState vastOffer;
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        throw new IllegalStateException(NPStringFog.decode(""));
                                    }
                                    kotlin.m.a(result);
                                    return kotlin.q.a;
                                }
                                assetUrl = (String) savedAssetUrl;
                                offerJsonString = (String) savedJson;
                                preloader = (VastPreloader) savedObject;
                                kotlin.m.a(result);
                                break resumed;
                            }
                            vastOffer = (AdState) savedObject;
                            kotlin.m.a(result);
                        } else {
                            kotlin.m.a(result);
                            vastOffer = VastPreloader.this.offerCache.getAd(offerId);
                            JSONObject json = new JSONObject(offerJson);
                            vastOffer.expiration = json.getString(NPStringFog.decode(""));
                            vastOffer.placementName = JsonUtils.optStringOrNull(json, NPStringFog.decode(""));
                            vastOffer.adType = JsonUtils.optStringOrNull(json, NPStringFog.decode(""));
                            vastOffer.version = json.getInt(NPStringFog.decode(""));
                            vastOffer.segmentId = json.getInt(NPStringFog.decode(""));
                            vastOffer.payload = JsonUtils.optStringOrNull(json, NPStringFog.decode(""));
                            vastOffer.cacheKey = JsonUtils.optStringOrNull(json, secondaryAssetKey);
                            CacheEntry asset = vastOffer.cache.findEntryForAsset(vastOffer.expiration);
                            if (asset != null) {
                                asset.segmentId = json.optInt("", 0);
                            }
                            PreloadApi offerStore = VastPreloader.this.offerCache;
                            savedObject = vastOffer;
                            state = 1;
                            if (offerStore.storeAd(offerId, vastOffer, this) == suspendCancellableCoroutine) {
                                return suspendCancellableCoroutine;
                            }
                        }
                        assetUrl = vastOffer.cacheKey;
                        if (assetUrl == null) {
                            return kotlin.q.a;
                        }
                        preloader = VastPreloader.this;
                        offerJsonString = offerJson;
                        PreloadApi assetStore = preloader.offerCache;
                        savedObject = preloader;
                        savedJson = offerJsonString;
                        savedAssetUrl = assetUrl;
                        state = 2;
                        Object loadedAsset = assetStore.getEntry(assetUrl, this);
                        if (loadedAsset == suspendCancellableCoroutine) {
                            return suspendCancellableCoroutine;
                        }
                        result = loadedAsset;
                    }
                    CacheEntry cachedAsset = (CacheEntry) result;
                    JSONObject json = new JSONObject(offerJsonString);
                    cachedAsset.segmentId = json.optInt("");
                    String url = JsonUtils.optStringOrNull(json, secondaryAssetKey);
                    if (url != null) {
                        cachedAsset.name = url;
                    }
                    PreloadApi assetStore = preloader.offerCache;
                    savedObject = null;
                    savedJson = null;
                    savedAssetUrl = null;
                    state = 3;
                    if (assetStore.addEntry(assetUrl, cachedAsset, this) == suspendCancellableCoroutine) {
                        return suspendCancellableCoroutine;
                    }
                    return kotlin.q.a;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions such as JSONException without declaring them.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        kotlinx.coroutines.h.a(this, null, null, new CommitVastOfferJob(null), 3, null);
    }

    /**
     * Stores a given mraid offer in memory.
     *
     * @param adId the ad data to parse
     * @param offerId the ID of the offer to be preloaded
     * @param offerTimeoutSeconds the timeout for the preloaded offer
     * @param offer the content posted to the offer's webview
     */
    @RetainMethodSignature
    public void onMraidOfferToPreload(String adId, String offerId, long offerTimeoutSeconds, String offer) {
        kotlinx.coroutines.h.a(this, null, null, new OnMraidOfferJob(adId, this, offerId, offerTimeoutSeconds, offer, null), 3, null);
    }

    /**
     * Preloads the image at the given url.
     */
    @RetainMethodSignature
    public void preloadPortraitImage(final String imageUrl, final int screenHeight, final int screenWidth, final Boolean disableBitmapCache) {
        final class PreloadPortraitImageJob extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int state;

            PreloadPortraitImageJob(kotlin.c.d completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.c.d create(Object value, kotlin.c.d completion) {
                return new PreloadPortraitImageJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new PreloadPortraitImageJob((kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspendCancellableCoroutine = kotlin.c.a.b.a();
                switch (this.state) {
                    case 0 -> {
                        kotlin.m.a(result);
                        ImageLoader imageLoader = VastPreloader.this.imageLoader;
                        String url = imageUrl;
                        this.state = 1;
                        if (imageLoader.preloadImage(url, this) == suspendCancellableCoroutine) {
                            return suspendCancellableCoroutine;
                        }
                    }
                    case 1 -> kotlin.m.a(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return kotlin.q.a;
            }
        }
        kotlinx.coroutines.h.a(this, null, null, new PreloadPortraitImageJob(null), 3, null);
    }

    /**
     * Preloads the image at the given url.
     */
    @RetainMethodSignature
    public void preloadUIImage(final String url, final int height, final int width, final Float aspectRatio, final Boolean skipCache, final Integer maxHeight, final Integer maxWidth) {
        final class PreloadUIImageJob extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int state;

            PreloadUIImageJob(kotlin.c.d completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.c.d create(Object value, kotlin.c.d completion) {
                return new PreloadUIImageJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new PreloadUIImageJob((kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspendCancellableCoroutine = kotlin.c.a.b.a();
                switch (this.state) {
                    case 0 -> {
                        kotlin.m.a(result);
                        ImageLoader imageLoader = VastPreloader.this.imageLoader;
                        String imageUrl = url;
                        this.state = 1;
                        if (imageLoader.preloadImage(imageUrl, this) == suspendCancellableCoroutine) {
                            return suspendCancellableCoroutine;
                        }
                    }
                    case 1 -> kotlin.m.a(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return kotlin.q.a;
            }
        }
        kotlinx.coroutines.h.a(this, null, null, new PreloadUIImageJob(null), 3, null);
    }

    /**
     * Remove a VAST offer from memory.
     *
     * @param offerId id of the offer to remove
     */
    @RetainMethodSignature
    public void removeVastOffer(final String offerId) {
        final class RemoveVastOfferJob extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int state;

            RemoveVastOfferJob(kotlin.c.d completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.c.d create(Object value, kotlin.c.d completion) {
                return new RemoveVastOfferJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new RemoveVastOfferJob((kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspendCancellableCoroutine = kotlin.c.a.b.a();
                switch (this.state) {
                    case 0 -> {
                        kotlin.m.a(result);
                        PreloadApi offerCache = VastPreloader.this.offerCache;
                        String id = offerId;
                        this.state = 1;
                        if (offerCache.clearAd(id, this) == suspendCancellableCoroutine) {
                            return suspendCancellableCoroutine;
                        }
                    }
                    case 1 -> kotlin.m.a(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return kotlin.q.a;
            }
        }
        kotlinx.coroutines.h.a(this, null, null, new RemoveVastOfferJob(null), 3, null);
    }

    /**
     * Clear the cache entirely.
     *
     * @return the result of resetting the cache
     */
    @RetainMethodSignature
    public boolean resetVastCache() throws InterruptedException {
        DraraTixLog.d(NPStringFog.decode(""));
        final class ResetVastCacheJob extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int state;

            ResetVastCacheJob(kotlin.c.d completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.c.d create(Object value, kotlin.c.d completion) {
                return new ResetVastCacheJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new ResetVastCacheJob((kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspendCancellableCoroutine = kotlin.c.a.b.a();
                switch (this.state) {
                    case 0 -> {
                        kotlin.m.a(result);
                        PreloadApi preloadApi = VastPreloader.this.offerCache;
                        this.state = 1;
                        result = preloadApi.refreshCache(this);
                        if (result == suspendCancellableCoroutine) {
                            return suspendCancellableCoroutine;
                        }
                    }
                    case 1 -> kotlin.m.a(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return result;
            }
        }
        return (Boolean) kotlinx.coroutines.h.a(ay.c(), new ResetVastCacheJob(null));
    }

    /**
     * Updates the stored vast offer from the given json and reports it to the JS engine.
     *
     * @param offerJson the offer to retrieve
     */
    @RetainMethodSignature
    public void retrieveVastOffer(final String offerJson) {
        kotlinx.coroutines.h.a(this, null, null, new RetrieveVastOfferJob(offerJson, this, null), 3, null);
    }

}
