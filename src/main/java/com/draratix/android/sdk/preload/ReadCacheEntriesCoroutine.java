/*
 * State 0 asks cache.entryWriter to read its stored text; if that suspends, state 1 receives the
 * text as result. The text is one JSON object whose values are nested objects, not strings as with
 * ad states, and each one becomes a CacheEntry in a LinkedHashMap under its outer key. That map is
 * the coroutine's result, and it is empty when the read returns null.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.JsonUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads back the cache entries that persistEntries wrote, under the writer's own keys.
 */
public final class ReadCacheEntriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ReadCacheEntriesCoroutine(cache, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int label = this.label;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(NPStringFog.decode(""));
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // label is set before the read so that a resumption takes the state-1 branch and
                // uses the delivered text.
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
                    // Every field is read with an opt method, so a missing value falls back
                    // instead of throwing: 0 for lastModified and segmentId, and false for active,
                    // so an entry saved without its flag comes back inactive.
                    CacheEntry entry = new CacheEntry(curEntryState.optString(NPStringFog.decode("")));
                    entry.lastModified = curEntryState.optLong(NPStringFog.decode(""));
                    entry.segmentId = curEntryState.optInt(NPStringFog.decode(""));
                    entry.contentType = JsonUtils.optStringOrNull(curEntryState, NPStringFog.decode(""));
                    entry.active = curEntryState.optBoolean(NPStringFog.decode(""));
                    JSONArray urls = curEntryState.optJSONArray(NPStringFog.decode(""));
                    // A missing url array leaves urlSet empty; duplicate urls collapse because
                    // urlSet is a set, so an array of three urls with one repeated yields two.
                    for (int i = 0; urls != null && i < urls.length(); i++) {
                        entry.urlSet.add(urls.getString(i));
                    }
                    entries.put(key, entry);
                }
            }
            return entries;
        } catch (Throwable thrown) {
            // A JSONException from one malformed record passes on unchanged through rethrow and
            // ends the whole read rather than skipping that entry.
            throw rethrow(thrown);
        }
    }

    public ReadCacheEntriesCoroutine(PreloadCache cache, Continuation<? super ReadCacheEntriesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReadCacheEntriesCoroutine(cache, (Continuation) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
