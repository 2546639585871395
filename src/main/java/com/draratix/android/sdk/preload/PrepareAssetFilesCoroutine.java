package com.draratix.android.sdk.preload;

import obfuse.NPStringFog;

/**
 * Deletes the stale file of an asset, named by its hash, before its entry goes.
 */
public final class PrepareAssetFilesCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final String hash;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new PrepareAssetFilesCoroutine(hash, cache, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.c.a.b.a();
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            kotlin.m.a(result);
        } else {
            kotlin.m.a(result);
            PreloadStore store = cache.store;
            this.label = 1;
            if (store.deleteFile(hash, this) == suspended) {
                return suspended;
            }
        }
        return kotlin.q.a;
    }

    public PrepareAssetFilesCoroutine(String hash, PreloadCache cache, kotlin.c.d<? super PrepareAssetFilesCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.hash = hash;
        this.cache = cache;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new PrepareAssetFilesCoroutine(hash, cache, (kotlin.c.d) completion);
    }
}
