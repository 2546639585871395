/*
 * Records that an asset belongs to a cache entry, creating the entry when none exists, and then
 * passes the entry to EntryUpdatedCoroutine on the cache's coroutine context. The key is turned
 * into a hex digest with the same steps as PreloadCache.KeyHasher, so it finds entries stored by
 * the other writers of PreloadCache.entries. PreloadCache.addAssetReference runs this on the
 * default dispatcher while holding the cache mutex.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.utility.ByteToHexTransform;

import java.security.MessageDigest;
import java.util.concurrent.ConcurrentMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.coroutines.BuildersKt;

import obfuse.NPStringFog;

/**
 * Initializes the cache entry for a key as necessary and adds the asset to it.
 */
public final class AddAssetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine: 0 before the first run, 1 after the EntryUpdatedCoroutine
     * call; any other value throws IllegalStateException.
     */
    public int label;
    public final PreloadCache cache;
    public final String key;
    public final String assetName;

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each invocation runs a fresh copy bound to the given continuation, so the copy's label
        // starts at 0 and is not shared with this instance.
        return new AddAssetCoroutine(cache, key, assetName, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
                ConcurrentMap<String, CacheEntry> entries = cache.entries;
                Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = key.getBytes(Charsets.UTF_8);
                byte[] digest = messageDigest.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                // A limit of -1 means no truncation, so every digest byte appears in the key. The
                // hex form must match the other hashing sites exactly or lookups miss.
                String adKeyHash = ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform);
                CacheEntry entry = entries.get(adKeyHash);
                if (entry == null) {
                    entry = new CacheEntry(key);
                    // putIfAbsent settles a race with another creator: if a different entry got in
                    // first, that entry is used and this new one is dropped, so both assets end up
                    // in the same urlSet.
                    CacheEntry existing = entries.putIfAbsent(adKeyHash, entry);
                    if (existing != null) {
                        entry = existing;
                    }
                }
                entry.urlSet.add(assetName);
                // The label is set before the call so that, if it suspends, the resume lands in
                // the label-1 branch, which only checks the result.
                this.label = 1;
                Object updated = BuildersKt.withContext(cache.coroutineScope.getCoroutineContext(),
                        new EntryUpdatedCoroutine(entry, cache, null), this);
                // The ternary maps any finished result to Unit, so the comparison is true only
                // when withContext really suspended; the marker is then returned and the coroutine
                // is resumed later.
                if ((updated != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : updated) == suspended) {
                    return suspended;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AddAssetCoroutine(PreloadCache cache, String key, String assetName, Continuation<? super AddAssetCoroutine> completion) {
        super(2, (Continuation) completion);
        this.cache = cache;
        this.key = key;
        this.assetName = assetName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AddAssetCoroutine(cache, key, assetName, (Continuation) completion);
    }

    /**
     * Throws the given throwable unchanged while seeming to return one. This lets checked
     * exceptions such as those from MessageDigest.getInstance leave invokeSuspend without a throws
     * clause, because the generic cast is unchecked after erasure.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
