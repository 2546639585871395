/*
 * A single-step suspend lambda: invoke builds a fresh instance bound to the same cache and runs
 * its body at once, and create does the same for coroutine builders. The body reads cache.listener
 * when it runs, not when it is built, so a listener set in between is the one that gets told.
 */
package com.draratix.android.sdk.preload;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

/**
 * Tells the cache's listener, if one is set, that the cache has loaded.
 */
public final class CacheLoadedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new CacheLoadedCoroutine(cache, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Nothing here ever sets label, so the body runs straight through without suspending; any
        // other label value throws.
        if (this.label != 0) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        ResultKt.throwOnFailure(result);
        PreloadListener listener = cache.listener;
        if (listener != null) {
            listener.onCacheLoaded();
        }
        return Unit.INSTANCE;
    }

    public CacheLoadedCoroutine(PreloadCache cache, Continuation<? super CacheLoadedCoroutine> completion) {
        // Arity 2 matches Function2's scope and continuation parameters.
        super(2, (Continuation) completion);
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CacheLoadedCoroutine(cache, (Continuation) completion);
    }
}
