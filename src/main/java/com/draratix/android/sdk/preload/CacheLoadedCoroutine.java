package com.draratix.android.sdk.preload;

import obfuse.NPStringFog;

/**
 * Tells the cache's listener, if one is set, that the cache has loaded.
 */
public final class CacheLoadedCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new CacheLoadedCoroutine(cache, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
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
            listener.onCacheLoaded();
        }
        return kotlin.q.a;
    }

    public CacheLoadedCoroutine(PreloadCache cache, kotlin.c.d<? super CacheLoadedCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new CacheLoadedCoroutine(cache, (kotlin.c.d) completion);
    }
}
