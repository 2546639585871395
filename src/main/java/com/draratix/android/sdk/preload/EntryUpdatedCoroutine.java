package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;

import obfuse.NPStringFog;

/**
 * Marks an updated cache entry active and modified now, then persists the entries.
 */
public final class EntryUpdatedCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final CacheEntry entry;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new EntryUpdatedCoroutine(entry, cache, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.c.a.b.a();
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            kotlin.m.a(result);
        } else {
            kotlin.m.a(result);
            entry.active = true;
            entry.lastModified = System.currentTimeMillis();
            this.label = 1;
            if (cache.persistEntries(this) == suspended) {
                return suspended;
            }
        }
        return kotlin.q.a;
    }

    public EntryUpdatedCoroutine(CacheEntry entry, PreloadCache cache, kotlin.c.d<? super EntryUpdatedCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.entry = entry;
        this.cache = cache;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new EntryUpdatedCoroutine(entry, cache, (kotlin.c.d) completion);
    }
}
