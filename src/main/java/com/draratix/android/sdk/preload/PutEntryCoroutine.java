/*
 * Stores a cache entry under the hex digest of its key, then writes the whole entries map to disk
 * through PreloadCache.persistEntries. PreloadCache.addEntry runs it on the default dispatcher.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.ByteToHexTransform;

import java.security.MessageDigest;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import obfuse.NPStringFog;

public final class PutEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the first run and 1 after persistEntries; any other value throws
     * IllegalStateException.
     */
    public int label;
    public final PreloadCache cache;
    public final String key;
    public final CacheEntry entry;

    @Override
    public Object invoke(Object scope, Object continuation) {
        // invoke runs a fresh copy, so the caller's continuation becomes that copy's completion
        // and its label starts at 0.
        return new PutEntryCoroutine(cache, key, entry, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
                Map<String, CacheEntry> entries = cache.entries;
                Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = key.getBytes(Charsets.UTF_8);
                byte[] digest = messageDigest.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                // put replaces any entry already stored under the same hash, including one that
                // AddAssetCoroutine has filled with asset URLs; the two entries are not merged.
                entries.put(ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform), entry);
                // Label 1 is set first so that, if persistEntries suspends, the resume only checks
                // its result and returns Unit.
                this.label = 1;
                if (cache.persistEntries(this) == suspended) {
                    return suspended;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PutEntryCoroutine(PreloadCache cache, String key, CacheEntry entry, Continuation<? super PutEntryCoroutine> completion) {
        super(2, (Continuation) completion);
        this.cache = cache;
        this.key = key;
        this.entry = entry;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PutEntryCoroutine(cache, key, entry, (Continuation) completion);
    }

    /**
     * Rethrows checked exceptions such as those from MessageDigest.getInstance unchanged, without
     * a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
