package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.ByteToHexTransform;

import java.security.MessageDigest;
import java.util.concurrent.ConcurrentMap;

import obfuse.NPStringFog;

/**
 * Initializes the cache entry for a key as necessary and adds the asset to it.
 */
public final class AddAssetCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final PreloadCache cache;
    public final String key;
    public final String assetName;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new AddAssetCoroutine(cache, key, assetName, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object suspended = kotlin.c.a.b.a();
            int label = this.label;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(NPStringFog.decode(""));
                }
                kotlin.m.a(result);
            } else {
                kotlin.m.a(result);
                ConcurrentMap<String, CacheEntry> entries = cache.entries;
                String s = key;
                kotlin.e.b.l.c(s, NPStringFog.decode(""));
                kotlin.e.b.l.c(s, NPStringFog.decode(""));
                MessageDigest msgDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = s.getBytes(kotlin.l.d.b);
                byte[] digested = msgDigest.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                String adKeyHash = kotlin.a.c.a(digested, NPStringFog.decode(""), null, null, 0, null, transform, 30, null);
                String entryName = key;
                CacheEntry entry = entries.get(adKeyHash);
                if (entry == null) {
                    entry = new CacheEntry(entryName);
                    CacheEntry existing = entries.putIfAbsent(adKeyHash, entry);
                    if (existing != null) {
                        entry = existing;
                    }
                }
                entry.urlSet.add(assetName);
                PreloadCache preloadCache = cache;
                this.label = 1;
                Object updated = kotlinx.coroutines.h.a(preloadCache.coroutineScope.getCoroutineContext(),
                        new EntryUpdatedCoroutine(entry, preloadCache, null), this);
                if ((updated != kotlin.c.a.b.a() ? kotlin.q.a : updated) == suspended) {
                    return suspended;
                }
            }
            return kotlin.q.a;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AddAssetCoroutine(PreloadCache cache, String key, String assetName, kotlin.c.d<? super AddAssetCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
        this.key = key;
        this.assetName = assetName;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new AddAssetCoroutine(cache, key, assetName, (kotlin.c.d) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
