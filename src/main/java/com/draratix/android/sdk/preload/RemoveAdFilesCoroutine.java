package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;

import java.util.Iterator;

import obfuse.NPStringFog;

/**
 * Removes the cache entry of an ad key and deletes the files of its assets.
 */
public final class RemoveAdFilesCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public Object savedIterator;
    public int label;
    public final PreloadCache cache;
    public final String key;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new RemoveAdFilesCoroutine(cache, key, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.c.a.b.a();
        int label = this.label;
        Iterator<String> it;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            it = (Iterator<String>) this.savedIterator;
            kotlin.m.a(result);
        } else {
            kotlin.m.a(result);
            CacheEntry entry = cache.entries.remove(PreloadCache.keyHasher.hash(key));
            if (entry == null) {
                return kotlin.q.a;
            }
            it = entry.urlSet.iterator();
        }
        while (it.hasNext()) {
            String assetName = it.next();
            this.savedIterator = it;
            this.label = 1;
            if (cache.store.deleteFile(PreloadCache.keyHasher.hash(assetName), this) == suspended) {
                return suspended;
            }
        }
        this.savedIterator = null;
        return kotlin.q.a;
    }

    public RemoveAdFilesCoroutine(PreloadCache cache, String key, kotlin.c.d<? super RemoveAdFilesCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new RemoveAdFilesCoroutine(cache, key, (kotlin.c.d) completion);
    }
}
