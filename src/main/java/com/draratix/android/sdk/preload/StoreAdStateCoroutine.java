package com.draratix.android.sdk.preload;

import obfuse.NPStringFog;

/**
 * Hands the JSON of a stored ad state to the cache's listener, if one is set.
 */
public final class StoreAdStateCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final PreloadCache cache;
    public final String json;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new StoreAdStateCoroutine(cache, json, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.c.a.b.a();
        if (this.label != 0) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        kotlin.m.a(result);
        PreloadListener listener = cache.listener;
        if (listener != null) {
            listener.onAdStateStored(json);
        }
        return kotlin.q.a;
    }

    public StoreAdStateCoroutine(PreloadCache cache, String json, kotlin.c.d<? super StoreAdStateCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
        this.json = json;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new StoreAdStateCoroutine(cache, json, (kotlin.c.d) completion);
    }
}
