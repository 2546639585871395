/*
 * State 0 removes the entry stored under the hashed ad key and starts iterating its asset names,
 * and each asset's file is deleted under the hash of its name. When a deletion suspends, the
 * iterator is saved and the coroutine resumes in state 1, which restores it and goes on with the
 * next asset. With no entry for the key it ends at once.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

/**
 * Removes the cache entry of an ad key and deletes the files of its assets.
 */
public final class RemoveAdFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object savedIterator;
    public int label;
    public final PreloadCache cache;
    public final String key;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new RemoveAdFilesCoroutine(cache, key, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        Iterator<String> it;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            it = (Iterator<String>) this.savedIterator;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // The entry leaves the map before its files are deleted, so later lookups stop seeing
            // it even while deletions are still pending.
            CacheEntry entry = cache.entries.remove(PreloadCache.keyHasher.hash(key));
            if (entry == null) {
                return Unit.INSTANCE;
            }
            // urlSet is a concurrent key set, so its iterator does not throw if names are added or
            // removed while the files are being deleted.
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
        // Cleared once the loop ends so the finished coroutine no longer holds the iterator.
        this.savedIterator = null;
        return Unit.INSTANCE;
    }

    public RemoveAdFilesCoroutine(PreloadCache cache, String key, Continuation<? super RemoveAdFilesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RemoveAdFilesCoroutine(cache, key, (Continuation) completion);
    }
}
