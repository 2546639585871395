/*
 * A two-state suspend lambda: state 0 takes the PreloadStore from the cache and asks it to delete
 * the file named hash; if that suspends, resumption lands in state 1, which only checks the
 * result. The name is used as given, so callers pass an already hashed asset name, unlike
 * RemoveAdFilesCoroutine, which hashes names itself.
 */
package com.draratix.android.sdk.preload;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

/**
 * Deletes the stale file of an asset, named by its hash, before its entry goes.
 */
public final class PrepareAssetFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String hash;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new PrepareAssetFilesCoroutine(hash, cache, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
            PreloadStore store = cache.store;
            // Set before the call so that a resumed run skips the deletion instead of repeating
            // it.
            this.label = 1;
            // The Boolean answer is dropped, so a file that could not be deleted does not fail
            // this coroutine.
            if (store.deleteFile(hash, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    public PrepareAssetFilesCoroutine(String hash, PreloadCache cache, Continuation<? super PrepareAssetFilesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.hash = hash;
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PrepareAssetFilesCoroutine(hash, cache, (Continuation) completion);
    }
}
