package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.JsonUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads back the cache entries that persistEntries wrote, under the writer's own keys.
 */
public final class ReadCacheEntriesCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ReadCacheEntriesCoroutine(cache, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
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
                this.label = 1;
                result = cache.entryWriter.read(cache.context, this);
                if (result == suspended) {
                    return suspended;
                }
            }
            Map<String, CacheEntry> entries = new LinkedHashMap<>();
            if (result != null) {
                JSONObject entryJSONState = new JSONObject((String) result);
                Iterator<String> keys = entryJSONState.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject curEntryState = entryJSONState.getJSONObject(key);
                    CacheEntry entry = new CacheEntry(curEntryState.optString(NPStringFog.decode("")));
                    entry.lastModified = curEntryState.optLong(NPStringFog.decode(""));
                    entry.segmentId = curEntryState.optInt(NPStringFog.decode(""));
                    entry.contentType = JsonUtils.optStringOrNull(curEntryState, NPStringFog.decode(""));
                    entry.active = curEntryState.optBoolean(NPStringFog.decode(""));
                    JSONArray urls = curEntryState.optJSONArray(NPStringFog.decode(""));
                    for (int i = 0; urls != null && i < urls.length(); i++) {
                        entry.urlSet.add(urls.getString(i));
                    }
                    entries.put(key, entry);
                }
            }
            return entries;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ReadCacheEntriesCoroutine(PreloadCache cache, kotlin.c.d<? super ReadCacheEntriesCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new ReadCacheEntriesCoroutine(cache, (kotlin.c.d) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
