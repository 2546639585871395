package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.utility.DraraTixLog;

import obfuse.NPStringFog;

public final class RemoveAdCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public Object savedCache;
    public int label;
    public final String key;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new RemoveAdCoroutine(key, cache, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.c.a.b.a();
        int label = this.label;
        PreloadCache preloadCache;
        l1: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        kotlin.m.a(result);
                        return kotlin.q.a;
                    }
                    preloadCache = (PreloadCache) this.savedCache;
                    kotlin.m.a(result);
                    break l1;
                }
                preloadCache = (PreloadCache) this.savedCache;
                kotlin.m.a(result);
            } else {
                kotlin.m.a(result);
                DraraTixLog.d(kotlin.e.b.l.a(NPStringFog.decode(""), (Object) key));
                AdState adState = cache.ads.get(key);
                preloadCache = cache;
                preloadCache.ads.remove(key);
                this.savedCache = preloadCache;
                this.label = 1;
                if (kotlinx.coroutines.h.a(preloadCache.coroutineScope.getCoroutineContext(),
                        new RemoveAdFilesCoroutine(preloadCache, key, null), this) == suspended) {
                    return suspended;
                }
            }
            this.savedCache = preloadCache;
            this.label = 2;
            if (preloadCache.persistEntries(this) == suspended) {
                return suspended;
            }
        }
        this.savedCache = null;
        this.label = 3;
        if (preloadCache.persistAds(this) == suspended) {
            return suspended;
        }
        return kotlin.q.a;
    }

    public RemoveAdCoroutine(String key, PreloadCache cache, kotlin.c.d<? super RemoveAdCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.key = key;
        this.cache = cache;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new RemoveAdCoroutine(key, cache, (kotlin.c.d) completion);
    }
}
