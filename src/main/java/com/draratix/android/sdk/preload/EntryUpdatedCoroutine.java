/*
 * A two-state suspend lambda bound to one CacheEntry and its PreloadCache. State 0 updates the
 * entry in memory and then calls persistEntries; if that suspends, the same instance is resumed
 * later in state 1, which only checks the result and finishes. invoke and create each build a
 * fresh instance with the same entry and cache.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.CacheEntry;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

/**
 * Marks an updated cache entry active and modified now, then persists the entries.
 */
public final class EntryUpdatedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final CacheEntry entry;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new EntryUpdatedCoroutine(entry, cache, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // The entry is changed before persisting, so the written data already carries the
            // active flag and the new time; lastModified is wall-clock milliseconds since the
            // epoch.
            entry.active = true;
            entry.lastModified = System.currentTimeMillis();
            // label must be 1 before the call, or a resumption would rerun state 0 and persist a
            // second time.
            this.label = 1;
            if (cache.persistEntries(this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    public EntryUpdatedCoroutine(CacheEntry entry, PreloadCache cache, Continuation<? super EntryUpdatedCoroutine> completion) {
        super(2, (Continuation) completion);
        this.entry = entry;
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new EntryUpdatedCoroutine(entry, cache, (Continuation) completion);
    }
}
