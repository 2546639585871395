package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.ByteToHexTransform;

import java.security.MessageDigest;
import java.util.Map;

import obfuse.NPStringFog;

public final class PutEntryCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final PreloadCache cache;
    public final String key;
    public final CacheEntry entry;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new PutEntryCoroutine(cache, key, entry, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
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
                Map<String, CacheEntry> entries = cache.entries;
                String s = key;
                kotlin.e.b.l.c(s, NPStringFog.decode(""));
                kotlin.e.b.l.c(s, NPStringFog.decode(""));
                MessageDigest instance = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = s.getBytes(kotlin.l.d.b);
                byte[] bs = instance.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                entries.put(kotlin.a.c.a(bs, NPStringFog.decode(""), null, null, 0, null, transform, 30, null), entry);
                PreloadCache preloadCache = cache;
                this.label = 1;
                if (preloadCache.persistEntries(this) == suspended) {
                    return suspended;
                }
            }
            return kotlin.q.a;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PutEntryCoroutine(PreloadCache cache, String key, CacheEntry entry, kotlin.c.d<? super PutEntryCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
        this.key = key;
        this.entry = entry;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new PutEntryCoroutine(cache, key, entry, (kotlin.c.d) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
