/*
 * Registers itself with the JS engine as a JavaScript interface and turns most calls into
 * coroutine jobs launched in the supplied scope. Those methods return at once while cache, webview
 * and image work goes on. VAST offers live in the PreloadApi offer cache, MRAID offers in
 * MraidStore, and images go through ImageLoader. Each job body is a resumable state machine whose
 * state field records which suspending call is pending. clearPreloadedMraid runs directly on the
 * caller's thread, and resetVastCache blocks its caller until the cache refresh returns a Boolean.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;
import android.util.DisplayMetrics;

import com.draratix.android.sdk.analytics.AnalyticsReporter;
import com.draratix.android.sdk.annotation.RetainMethodSignature;
import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.ImageLoader;
import com.draratix.android.sdk.utility.JsonUtils;
import com.draratix.android.sdk.utility.ScreenUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
public final class VastPreloader implements CoroutineScope {

    /**
     * Used both to register this object and, in RetrieveVastOfferJob, to evaluate script that
     * reports offers back.
     */
    public final JsEngine jsInterface;
    public final AnalyticsReporter analytics;
    public final PreloadApi offerCache;
    public final MraidStore mraidStore;
    public final ImageLoader imageLoader;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Every launch uses this object as its scope, so the jobs inherit this scope's context and are
     * cancelled with it.
     */
    public final CoroutineScope scope;

    public VastPreloader(JsEngine jsInterface, AnalyticsReporter analytics,
                         PreloadApi offerCache, MraidStore mraidStore, ImageLoader imageLoader, Context context, DisplayMetrics displayMetrics,
                         int screenWidth, int screenHeight, CoroutineScope scope) {
        this.jsInterface = jsInterface;
        this.analytics = analytics;
        this.offerCache = offerCache;
        this.mraidStore = mraidStore;
        this.imageLoader = imageLoader;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scope = scope;
        // All fields are assigned before registration, so a JS call arriving right away finds them
        // set.
        jsInterface.addJavascriptInterface(this, NPStringFog.decode(""));
    }

    /**
     * For example, mask 0x1C0 takes the metrics from the context's resources and converts their
     * pixel width and height to dp with pxToDp. Mask 0x80 alone converts
     * displayMetricsParam.widthPixels and keeps the passed height, so displayMetricsParam must
     * then be non-null. Bits other than 0x40, 0x80 and 0x100 are ignored here.
     */
    public VastPreloader(JsEngine jsInterfaceParam, AnalyticsReporter analyticsParam, PreloadApi offerCacheParam,
                         MraidStore mraidStoreParam, ImageLoader imageLoaderParam, Context contextParam, DisplayMetrics displayMetricsParam, int screenWidthParam, int screenHeightParam, CoroutineScope scopeParam, int defaultParamsMask) {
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
    public CoroutineContext getCoroutineContext() {
        // Delegating here makes launch(this, EmptyCoroutineContext, ...) run each job in the
        // scope's own context.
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
        // The job built with a null completion only serves as a factory: the running coroutine is
        // a copy created through create with the launch's own continuation. The same holds for
        // every launch below.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheVastAssetJob(hasTwoPartCreative, this, adId, assetUrl, null));
    }

    /**
     * Clears out a preloaded MRAID offer.
     *
     * @param offerId the offer ID of the offer to clear out
     */
    @RetainMethodSignature
    public void clearPreloadedMraid(String offerId) {
        // Unlike the other offer methods this launches nothing, and it uses the same clear flag as
        // the MRAID job's replacement path.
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
        // Captures offerJson, offerId and the outer instance; it first writes the JSON fields into
        // the stored AdState, then updates the cache entry named by cacheKey.
        final class CommitVastOfferJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object savedObject;
            public Object savedJson;
            public Object savedAssetUrl;
            /**
             * 0 not started, 1 waiting on storeAd, 2 waiting on getEntry, 3 waiting on addEntry;
             * other values throw.
             */
            public int state;

            CommitVastOfferJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return new CommitVastOfferJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new CommitVastOfferJob((Continuation) p2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    String secondaryAssetKey = NPStringFog.decode("");
                    String assetUrl;
                    String offerJsonString;
                    VastPreloader preloader;
                    // Leaving this block with break resumed jumps to the entry update, so a resume
                    // in state 2 skips the offer steps and uses the saved url, JSON and preloader,
                    // with result as the loaded entry.
                    resumed:
                    {
                        AdState vastOffer;
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        throw new IllegalStateException(NPStringFog.decode(""));
                                    }
                                    ResultKt.throwOnFailure(result);
                                    return Unit.INSTANCE;
                                }
                                assetUrl = (String) savedAssetUrl;
                                offerJsonString = (String) savedJson;
                                preloader = (VastPreloader) savedObject;
                                ResultKt.throwOnFailure(result);
                                break resumed;
                            }
                            // Resuming from storeAd restores the AdState saved before the call and
                            // continues at the cacheKey check.
                            vastOffer = (AdState) savedObject;
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            vastOffer = VastPreloader.this.offerCache.getAd(offerId);
                            JSONObject json = new JSONObject(offerJson);
                            // getString and getInt throw JSONException when the key is missing,
                            // which ends the job before storeAd runs.
                            vastOffer.expiration = json.getString(NPStringFog.decode(""));
                            vastOffer.placementName = JsonUtils.optStringOrNull(json, NPStringFog.decode(""));
                            vastOffer.adType = JsonUtils.optStringOrNull(json, NPStringFog.decode(""));
                            vastOffer.version = json.getInt(NPStringFog.decode(""));
                            vastOffer.segmentId = json.getInt(NPStringFog.decode(""));
                            vastOffer.payload = JsonUtils.optStringOrNull(json, NPStringFog.decode(""));
                            vastOffer.cacheKey = JsonUtils.optStringOrNull(json, secondaryAssetKey);
                            CacheEntry asset = vastOffer.cache.findEntryForAsset(vastOffer.expiration);
                            if (asset != null) {
                                // optInt with default 0 stores 0 when the key is absent.
                                asset.segmentId = json.optInt("", 0);
                            }
                            PreloadApi offerCache = VastPreloader.this.offerCache;
                            // Saved before storeAd so a resume in state 1 can continue with the
                            // same AdState.
                            savedObject = vastOffer;
                            state = 1;
                            if (offerCache.storeAd(offerId, vastOffer, this) == suspended) {
                                return suspended;
                            }
                        }
                        // Without a cacheKey there is no entry to update, and the job ends once
                        // the offer is stored.
                        assetUrl = vastOffer.cacheKey;
                        if (assetUrl == null) {
                            return Unit.INSTANCE;
                        }
                        preloader = VastPreloader.this;
                        offerJsonString = offerJson;
                        PreloadApi offerCache = preloader.offerCache;
                        savedObject = preloader;
                        savedJson = offerJsonString;
                        savedAssetUrl = assetUrl;
                        state = 2;
                        // A value returned without suspending is copied into result, so both paths
                        // reach the entry update with result holding the entry.
                        Object loadedAsset = offerCache.getEntry(assetUrl, this);
                        if (loadedAsset == suspended) {
                            return suspended;
                        }
                        result = loadedAsset;
                    }
                    CacheEntry cachedAsset = (CacheEntry) result;
                    // Parsed again from the saved string, because the JSONObject from state 0 is
                    // not kept across suspensions.
                    JSONObject json = new JSONObject(offerJsonString);
                    cachedAsset.segmentId = json.optInt("");
                    // Read with the same key that filled cacheKey. For example, if it holds U, the
                    // offer's cacheKey is U, the entry fetched for U is renamed U and written back
                    // under U.
                    String url = JsonUtils.optStringOrNull(json, secondaryAssetKey);
                    if (url != null) {
                        cachedAsset.name = url;
                    }
                    PreloadApi offerCache = preloader.offerCache;
                    // The saved slots are cleared before the last suspension, so the job does not
                    // hold them while addEntry runs.
                    savedObject = null;
                    savedJson = null;
                    savedAssetUrl = null;
                    state = 3;
                    if (offerCache.addEntry(assetUrl, cachedAsset, this) == suspended) {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows checked exceptions such as JSONException without declaring them.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommitVastOfferJob(null));
    }

    /**
     * Stores a given mraid offer in memory.
     *
     * @param adJson the ad data to parse
     * @param offerId the ID of the offer to be preloaded
     * @param offerTimeoutSeconds the timeout for the preloaded offer
     * @param offer the content posted to the offer's webview
     */
    @RetainMethodSignature
    public void onMraidOfferToPreload(String adJson, String offerId, long offerTimeoutSeconds, String offer) {
        // Parsing, store lookup and the webview load all happen inside the launched job, not on
        // the calling thread.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnMraidOfferJob(adJson, this, offerId, offerTimeoutSeconds, offer, null));
    }

    /**
     * Preloads the image at the given url.
     */
    @RetainMethodSignature
    public void preloadPortraitImage(final String imageUrl, final int screenHeight, final int screenWidth, final Boolean disableBitmapCache) {
        final class PreloadPortraitImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public int state;

            PreloadPortraitImageJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return new PreloadPortraitImageJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new PreloadPortraitImageJob((Continuation) p2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (this.state) {
                    // Arrow cases do not fall through: when preloadImage finishes without
                    // suspending, control leaves the switch and returns Unit directly.
                    case 0 -> {
                        ResultKt.throwOnFailure(result);
                        ImageLoader imageLoader = VastPreloader.this.imageLoader;
                        this.state = 1;
                        // Only imageUrl reaches the loader.
                        if (imageLoader.preloadImage(imageUrl, this) == suspended) {
                            return suspended;
                        }
                    }
                    case 1 -> ResultKt.throwOnFailure(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreloadPortraitImageJob(null));
    }

    /**
     * Preloads the image at the given url.
     */
    @RetainMethodSignature
    public void preloadUIImage(final String url, final int height, final int width, final Float aspectRatio, final Boolean skipCache, final Integer maxHeight, final Integer maxWidth) {
        final class PreloadUIImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public int state;

            PreloadUIImageJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return new PreloadUIImageJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new PreloadUIImageJob((Continuation) p2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (this.state) {
                    case 0 -> {
                        ResultKt.throwOnFailure(result);
                        ImageLoader imageLoader = VastPreloader.this.imageLoader;
                        this.state = 1;
                        // Same flow as the portrait preload: only url reaches the loader.
                        if (imageLoader.preloadImage(url, this) == suspended) {
                            return suspended;
                        }
                    }
                    case 1 -> ResultKt.throwOnFailure(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreloadUIImageJob(null));
    }

    /**
     * Remove a VAST offer from memory.
     *
     * @param offerId id of the offer to remove
     */
    @RetainMethodSignature
    public void removeVastOffer(final String offerId) {
        final class RemoveVastOfferJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public int state;

            RemoveVastOfferJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return new RemoveVastOfferJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new RemoveVastOfferJob((Continuation) p2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (this.state) {
                    case 0 -> {
                        ResultKt.throwOnFailure(result);
                        PreloadApi offerCache = VastPreloader.this.offerCache;
                        this.state = 1;
                        // State is set to 1 first, so a resume after clearAd suspends only checks
                        // the result and ends.
                        if (offerCache.clearAd(offerId, this) == suspended) {
                            return suspended;
                        }
                    }
                    case 1 -> ResultKt.throwOnFailure(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveVastOfferJob(null));
    }

    /**
     * Clear the cache entirely.
     *
     * @return the result of resetting the cache
     */
    @RetainMethodSignature
    public boolean resetVastCache() throws InterruptedException {
        DraraTixLog.d(NPStringFog.decode(""));
        final class ResetVastCacheJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public int state;

            ResetVastCacheJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return new ResetVastCacheJob(completion);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                return new ResetVastCacheJob((Continuation) p2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (this.state) {
                    case 0 -> {
                        ResultKt.throwOnFailure(result);
                        PreloadApi preloadApi = VastPreloader.this.offerCache;
                        this.state = 1;
                        // The refresh result is kept in result and returned from this method,
                        // whether it arrives at once or through a later resume into state 1.
                        result = preloadApi.refreshCache(this);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    case 1 -> ResultKt.throwOnFailure(result);
                    default -> throw new IllegalStateException(NPStringFog.decode(""));
                }
                return result;
            }
        }
        // runBlocking holds the calling thread until the refresh finishes and returns the job's
        // value, which is cast to Boolean; it throws InterruptedException if that thread is
        // interrupted while waiting.
        return (Boolean) BuildersKt.runBlocking(Dispatchers.getDefault(), new ResetVastCacheJob(null));
    }

    /**
     * Updates the stored vast offer from the given json and reports it to the JS engine.
     *
     * @param offerJson the offer to retrieve
     */
    @RetainMethodSignature
    public void retrieveVastOffer(final String offerJson) {
        // The placement update and the JS report both happen in the launched job, so this returns
        // before either is done.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetrieveVastOfferJob(offerJson, this, null));
    }

}
