/*
 * Runs the preload module end to end as a caller would wire it, printing each step. It builds a
 * cache on the Default dispatcher backed by two example files, a bridge scope on the unconfined
 * dispatcher whose handler prints failed jobs, a store for MRAID offers, and the VastPreloader
 * over them all. It loads and stores ad states, drives the preloader's bridge calls while waiting
 * after each launched one with Coroutines.settle, and ends by resetting the cache and closing it.
 * It asserts nothing; its printed output is the result.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.analytics.AnalyticsReporter;
import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.network.NetworkClient;
import com.draratix.android.sdk.utility.FileStorageImpl;
import com.draratix.android.sdk.utility.ImageLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preload module as a caller joins it: run with `mvn -q test -Dtest=PreloadExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Prints reports instead of sending them, so failures show up in the run's output.
        AnalyticsReporter reporter = (type, message, level) -> System.out.println("reported " + type + ": " + message);
        List<String> scripts = new CopyOnWriteArrayList<>();
        JsEngine jsEngine = new JsEngine() {
            @Override
            public void addJavascriptInterface(Object bridge, String name) {
                System.out.println("js: registered " + bridge.getClass().getSimpleName());
            }

            @Override
            public Object evaluate(String script, Continuation<? super String> completion) {
                scripts.add(script);
                return "";
            }
        };
        // Returns Unit directly, so each preload completes without suspending.
        ImageLoader imageLoader = (url, completion) -> {
            System.out.println("image loader: " + url);
            return Unit.INSTANCE;
        };
        NetworkClient networkClient = new NetworkClient() {
        };

        // A supervisor job keeps one failed cache job from cancelling the others.
        CoroutineContext cacheContext = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault());
        CoroutineScope cacheScope = () -> cacheContext;
        PreloadCache cache = new PreloadCache(reporter, context, networkClient, new __MetaDataUtils(context),
                new FileStorageImpl("example_ads.json", reporter), new FileStorageImpl("example_entries.json", reporter),
                cacheScope, new ThreadAssert(), SupervisorKt.SupervisorJob(null));
        cache.setListener(new PreloadListener() {
            @Override
            public void onCacheLoaded() {
                System.out.println("listener: cache loaded");
            }

            @Override
            public void onAdStateStored(String json) {
                System.out.println("listener: stored " + json);
            }
        });
        Job bridgeJob = SupervisorKt.SupervisorJob(null);
        // Unconfined starts bridge work on the calling thread, and the handler prints any
        // exception a bridge job ends in instead of crashing the run.
        CoroutineContext bridgeContext = bridgeJob.plus(Dispatchers.getUnconfined()
                .plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((where, thrown) -> {
                    System.out.println("a bridge job ended in " + thrown);
                    return Unit.INSTANCE;
                })));
        CoroutineScope bridgeScope = () -> bridgeContext;
        MraidStore mraidStore = new MraidStore(context, bridgeScope);
        VastPreloader preloader = new VastPreloader(jsEngine, reporter, cache, mraidStore, imageLoader, context,
                null, 0, 0, bridgeScope, 0x40 | 0x80 | 0x100);
        // The preloader reads the screen size in dp when it is constructed.
        System.out.println("screen in dp: " + preloader.screenWidth + "x" + preloader.screenHeight);

        // loadCache reads the two example files and fires the listener's onCacheLoaded.
        Coroutines.await(cache::loadCache);
        System.out.println("loadCache: " + cache.getAds().size() + " ads");

        AdState banner = cache.getAd("banner");
        banner.adType = "banner";
        banner.payload = "<vast/>";
        Coroutines.await(completion -> cache.storeAd("banner", banner, completion));
        System.out.println("storeAd then getAds: " + cache.getAds().keySet());
        System.out.println("getAdReadyStates: " + Coroutines.await(cache::getAdReadyStates));

        // The bridge calls launch their work in the bridge scope and return at once, so settle
        // waits for it to end before the result is printed.
        preloader.commitVastOffer("{\"\": 7}", "offer-1");
        Coroutines.settle(bridgeJob);
        System.out.println("commitVastOffer: offer-1 version " + cache.getAds().get("offer-1").version);

        preloader.retrieveVastOffer("{\"\": \"offer-1\"}");
        Coroutines.settle(bridgeJob);
        System.out.println("retrieveVastOffer: evaluated " + scripts);

        preloader.onMraidOfferToPreload("{\"url\": \"https://example.com/mraid\", \"settings\": {\"id\": \"ad-1\", \"timeoutSeconds\": 30}}",
                "mraid-1", 30, "<html>offer</html>");
        System.out.println("onMraidOfferToPreload: preloaded " + mraidStore.offers.keySet());

        // Passing true takes the two-part path, which first cancels the offer's job.
        preloader.cacheVastAssetForOffer("offer-1", "https://example.com/video.mp4", true);
        Coroutines.settle(bridgeJob);

        preloader.preloadPortraitImage("https://example.com/portrait.png", 800, 480, false);
        Coroutines.settle(bridgeJob);

        // Removes the MRAID offer and destroys its WebView, so the printed key set is empty.
        preloader.clearPreloadedMraid("mraid-1");
        System.out.println("clearPreloadedMraid: preloaded " + mraidStore.offers.keySet());

        // resetVastCache refreshes the cache, so the ad count printed after it is zero.
        System.out.println("resetVastCache: " + preloader.resetVastCache() + ", " + cache.getAds().size() + " ads left");
        cache.close();
    }
}
