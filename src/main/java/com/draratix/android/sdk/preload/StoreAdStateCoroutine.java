/*
 * A single-step suspend lambda carrying one JSON string: invoke and create build fresh instances
 * with the same cache and json, and the body reads cache.listener when it runs and passes the
 * string on unchanged. With no listener set the string is dropped and the coroutine still
 * completes with Unit.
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
 * Hands the JSON of a stored ad state to the cache's listener, if one is set.
 */
public final class StoreAdStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PreloadCache cache;
    public final String json;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new StoreAdStateCoroutine(cache, json, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Nothing sets label, so the body never suspends and any nonzero value throws.
        if (this.label != 0) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        // throwOnFailure rethrows a failure the coroutine was resumed with before the listener is
        // touched.
        ResultKt.throwOnFailure(result);
        PreloadListener listener = cache.listener;
        if (listener != null) {
            listener.onAdStateStored(json);
        }
        return Unit.INSTANCE;
    }

    public StoreAdStateCoroutine(PreloadCache cache, String json, Continuation<? super StoreAdStateCoroutine> completion) {
        super(2, (Continuation) completion);
        this.cache = cache;
        this.json = json;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new StoreAdStateCoroutine(cache, json, (Continuation) completion);
    }
}
