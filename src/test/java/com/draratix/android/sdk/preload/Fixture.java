/*
 * Builds the preload objects for each test instance, wired to fakes that only record: the reporter
 * keeps error type names, the listener keeps events, the JS engine keeps bridges and scripts, and
 * the image loader keeps URLs. Bridge work runs in a supervisor scope whose handler collects
 * failures, so tests can wait on bridgeJob and then inspect failures. newCache and preloader build
 * fresh objects on each call, but every cache writes the same two files, so one cache can read
 * what another persisted.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.analytics.AnalyticsReporter;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.network.NetworkClient;
import com.draratix.android.sdk.utility.FileStorageImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import org.robolectric.RuntimeEnvironment;

/**
 * The module as the example joins it, with caller objects that record what reaches them.
 */
final class Fixture {

    static final String ADS = "test_ads.json";
    static final String ENTRIES = "test_entries.json";

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Thread-safe lists, because cache work runs on Default dispatcher threads while the test
     * thread reads them.
     */
    final List<String> errors = new CopyOnWriteArrayList<>();
    final List<String> events = new CopyOnWriteArrayList<>();
    final List<Object> bridges = new CopyOnWriteArrayList<>();
    final List<String> scripts = new CopyOnWriteArrayList<>();
    final List<String> images = new CopyOnWriteArrayList<>();
    // What the bridge's jobs ended in.
    final List<Throwable> failures = new CopyOnWriteArrayList<>();
    /**
     * Keeps only the error type's name, so tests compare plain lists such as
     * [CACHE_PERSIST_ERROR]; the message and level are dropped.
     */
    final AnalyticsReporter reporter = (type, message, level) -> errors.add(type.name());

    final Job bridgeJob = SupervisorKt.SupervisorJob(null);
    /**
     * The supervisor job keeps one failed bridge job from cancelling the rest, the unconfined
     * dispatcher starts launched work on the calling thread, and the handler records each uncaught
     * exception.
     */
    final CoroutineContext bridgeContext = bridgeJob.plus(Dispatchers.getUnconfined()
            .plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((where, thrown) -> {
                failures.add(thrown);
                return Unit.INSTANCE;
            })));
    final CoroutineScope bridgeScope = () -> bridgeContext;
    final MraidStore mraidStore = new MraidStore(context, bridgeScope);

    PreloadCache newCache() {
        // A fresh supervisor job for each cache keeps caches made by one fixture from sharing a
        // parent job.
        CoroutineContext cacheContext = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault());
        PreloadCache cache = new PreloadCache(reporter, context, new NetworkClient() {
        }, new __MetaDataUtils(context), new FileStorageImpl(ADS, reporter), new FileStorageImpl(ENTRIES, reporter),
                () -> cacheContext, new ThreadAssert(), SupervisorKt.SupervisorJob(null));
        cache.setListener(new PreloadListener() {
            @Override
            public void onCacheLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdStateStored(String json) {
                events.add("stored " + json);
            }
        });
        return cache;
    }

    VastPreloader preloader(PreloadCache cache) {
        JsEngine jsEngine = new JsEngine() {
            @Override
            public void addJavascriptInterface(Object bridge, String name) {
                bridges.add(bridge);
            }

            @Override
            public Object evaluate(String script, Continuation<? super String> completion) {
                scripts.add(script);
                return "";
            }
        };
        return new VastPreloader(jsEngine, reporter, cache, mraidStore, (url, completion) -> {
            images.add(url);
            return Unit.INSTANCE;
        }, context, null, 0, 0, bridgeScope, 0x40 | 0x80 | 0x100);
    }

    // A job of the cache's scope that runs until it is cancelled.
    static Job launchUntilCancelled(PreloadCache cache) {
        // A delay of Long.MAX_VALUE milliseconds never ends within a test, so the job finishes
        // only by cancellation; it is launched in the cache's own scope.
        return BuildersKt.launch(cache, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, completion) -> DelayKt.delay(Long.MAX_VALUE, completion));
    }

    /**
     * Resolves the same path that FileStorageImpl uses, so tests can check the persisted files
     * directly.
     */
    File file(String name) {
        return new File(context.getFilesDir(), name);
    }
}
