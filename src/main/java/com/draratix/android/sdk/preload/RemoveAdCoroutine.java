/*
 * Removes one ad. It logs the key, drops the key from PreloadCache.ads and runs
 * RemoveAdFilesCoroutine on the cache's coroutine context, then persists the entries map and the
 * ads map in that order. PreloadCache.clearAd runs it on the default dispatcher.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import obfuse.NPStringFog;

public final class RemoveAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the cache across the first two suspensions. Labels 1, 2 and 3 follow the file removal,
     * persistEntries and persistAds.
     */
    public Object savedCache;
    public int label;
    public final String key;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new RemoveAdCoroutine(key, cache, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // There is no try/rethrow wrapper here because nothing in this body throws a checked
        // exception.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        PreloadCache preloadCache;
        l1: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    preloadCache = (PreloadCache) this.savedCache;
                    ResultKt.throwOnFailure(result);
                    break l1;
                }
                preloadCache = (PreloadCache) this.savedCache;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), key));
                preloadCache = cache;
                // The ad leaves memory before its files are removed, and a later failing step does
                // not put it back.
                preloadCache.ads.remove(key);
                this.savedCache = preloadCache;
                this.label = 1;
                if (BuildersKt.withContext(preloadCache.coroutineScope.getCoroutineContext(),
                        new RemoveAdFilesCoroutine(preloadCache, key, null), this) == suspended) {
                    return suspended;
                }
            }
            this.savedCache = preloadCache;
            this.label = 2;
            // persistEntries writes whatever entries holds once RemoveAdFilesCoroutine has
            // finished.
            if (preloadCache.persistEntries(this) == suspended) {
                return suspended;
            }
        }
        // savedCache is cleared because nothing after persistAds needs it.
        this.savedCache = null;
        this.label = 3;
        if (preloadCache.persistAds(this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    public RemoveAdCoroutine(String key, PreloadCache cache, Continuation<? super RemoveAdCoroutine> completion) {
        super(2, (Continuation) completion);
        this.key = key;
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Returns a fresh copy with the same key and cache, so each start runs from label 0.
        return (Continuation<Unit>) (Continuation) new RemoveAdCoroutine(key, cache, (Continuation) completion);
    }
}
